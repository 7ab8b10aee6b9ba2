/*
 * Renders a JSONArray of categories as rows with a name and an image, and opens ShopListActivity
 * for the tapped category. Each element is read as a JSON object with "catName", "image" and
 * "catId" keys. The image URL is APIUrl.CATEGORY_IMAGE_URL followed by the "image" value. The
 * click passes the next screen the chosen catId as a long under "catId", and the whole array as a
 * JSON string under "category".
 */
package com.velvira.b2bapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.activity.ShopListActivity;
import com.velvira.b2bapplication.network.APIUrl;
import com.velvira.b2bapplication.utils.Common;

import org.json.JSONArray;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    private Context context;
    JSONArray jarray;

    public CategoryAdapter(Context _context, JSONArray list) {

        this.context = _context;
        jarray = list;


    }

    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_retailer, parent, false);
        return new CategoryHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {


        // A missing key or a non-object element throws JSONException here. It is swallowed, so the
        // name or image may stay empty or keep what a recycled row showed.
        try {


            holder.txtname.setText(jarray.getJSONObject(position).getString("catName"));
            String img = APIUrl.CATEGORY_IMAGE_URL + jarray.getJSONObject(position).getString("image");
            Common.displayImageOriginal(context, holder.catImageView, img);

        } catch (Exception e) {
        }
        // The listener is set outside the first try, so every row gets one even when reading its
        // name or image failed.
        holder.layout_parant.setOnClickListener((v)->{
            try
            { Intent intent = new Intent(context, ShopListActivity.class);
                // If "catId" is absent or not numeric, getLong throws. The catch then skips
                // startActivity, so the tap does nothing.
                long catId=jarray.getJSONObject(position).getLong("catId");
                intent.putExtra("category", jarray.toString());
                intent.putExtra("catId",catId);
                context.startActivity(intent);
            }
            catch (Exception e){}

        });

    }

    @Override
    public int getItemCount() {
        // Every element counted here is read with getJSONObject. A non-object entry still takes a
        // row, but that row shows no data.
        return jarray.length();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder

    {

        TextView txtname;
        ImageView catImageView;
        LinearLayout layout_parant;
        public CategoryHolder(View itemView) {
            super(itemView);

            txtname = itemView.findViewById(R.id.txtname);
            catImageView = itemView.findViewById(R.id.cat_image);
            layout_parant = itemView.findViewById(R.id.layout_parant);

        }


    }


}
