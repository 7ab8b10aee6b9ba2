/*
 * Shows categories from a JSONArray as a strip of cards where one card is selected at a time. The
 * selected index is kept in pos. A tap stores the new index, rebinds all rows so the old and new
 * cards repaint, and then reports the category's catId through OnItemClick. Colours are chosen at
 * bind time by comparing each position with pos, so the highlight follows the data rather than the
 * recycled views.
 */
package com.velvira.b2bapplication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.R;

import org.json.JSONArray;

public class CategoryHorizontalAdapter extends RecyclerView.Adapter<CategoryHorizontalAdapter.CategoryHolder> {
    private Context context;
    JSONArray jarray;
    OnItemClick itemClick;
    /**
     * Starts at 0, so the first category is shown as selected before any tap.
     */
    private int pos=0;

    public void setOnItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface OnItemClick {
        public void itemClick(long catId);
    }

    public CategoryHorizontalAdapter(Context _context, JSONArray list) {

        this.context = _context;
        jarray = list;


    }

    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_horizontal_category, parent, false);
        return new CategoryHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {


        try {

            holder.txt_category.setText(jarray.getJSONObject(position).getString("catName"));

        } catch (Exception e) {
        }
        holder.cardview.setOnClickListener((v)->{
            try
            {

                // pos is set before notifyDataSetChanged so that the rebind sees the new
                // selection. For example, tapping row 3 while pos is 0 repaints row 0 in the plain
                // colours and row 3 in the highlight colours.
                pos=position;
                notifyDataSetChanged();
                // If "catId" cannot be read, the exception is swallowed after the highlight has
                // already moved, and no callback is made.
                long catId=jarray.getJSONObject(position).getLong("catId");
                itemClick.itemClick(catId);
            }
            catch (Exception e){}

        });
        // Both branches set both the card and text colours. A recycled card that was highlighted
        // is therefore reset when it is bound to an unselected position.
        if(pos==position)
        {
            holder.cardview.setCardBackgroundColor(Color.parseColor("#e94044"));
            holder.txt_category.setTextColor(Color.parseColor("#FFFFFF"));

        }
        else
        {
            holder.txt_category.setTextColor(Color.parseColor("#223137"));
            holder.cardview.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
        }

    }

    @Override
    public int getItemCount() {
        return jarray.length();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder

    {

        TextView txt_category;
        CardView cardview;
        public CategoryHolder(View itemView) {
            super(itemView);
            txt_category = itemView.findViewById(R.id.txt_category);
            cardview = itemView.findViewById(R.id.cardview);

        }


    }


}
