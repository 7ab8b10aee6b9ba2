/*
 * Lists a shop's categories (CategoryModel) by name, each with a delete icon. Tapping the icon
 * sends that row's CategoryModel to the listener set with setItemClick. The adapter does not
 * change its own list, so the row disappears only after the listener's owner removes the item and
 * notifies the adapter.
 */
package com.velvira.b2bapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.model.CategoryModel;

import java.util.List;

public class ShopCategoryAdapter extends RecyclerView.Adapter<ShopCategoryAdapter.CategoryHolder> {
    private Context context;
    List<CategoryModel> categoryList;
    OnItemClick itemClick;

    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface OnItemClick {
        public void itemClick(CategoryModel categoryModel);
    }

    public ShopCategoryAdapter(Context _context, List<CategoryModel> list) {

        this.context = _context;
        categoryList = list;


    }

    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shop_category, parent, false);
        return new CategoryHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {


        try {

            // catName is read directly as a field. Any exception while setting it is swallowed,
            // and the row keeps its previous text.
            holder.txtname.setText(categoryList.get(position).catName);

        } catch (Exception e) {
        }
        // The listener is attached outside the first try, so the delete icon still responds on a
        // row whose name failed to bind.
        holder.img_delete.setOnClickListener((v) -> {
            try {
                // If setItemClick was never called, the NullPointerException is caught and the tap
                // does nothing.
                itemClick.itemClick(categoryList.get(position));

            } catch (Exception e) {
            }


        });

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder

    {

        TextView txtname;
        LinearLayout layout_parant;
        ImageView img_delete;

        public CategoryHolder(View itemView) {
            super(itemView);

            txtname = itemView.findViewById(R.id.txtname);

            layout_parant = itemView.findViewById(R.id.layout_parant);
            img_delete = itemView.findViewById(R.id.img_delete);


        }


    }


}
