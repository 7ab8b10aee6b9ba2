/*
 * Shows products (Products) as rows with the name, the price with its unit, and a delete icon.
 * ShopProductCategoryAdapter creates it for each of its rows. A userType of "user" hides the
 * delete icon. Otherwise a tap on the icon passes that row's Products to the OnItemClick listener,
 * which the owner supplies through setOnItemClick.
 */
package com.velvira.b2bapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.model.Products;

import java.util.List;

public class ShopProductAdapter extends RecyclerView.Adapter<ShopProductAdapter.ProductHolder> {
    private Context context;
    private List<Products> productsList;
    private OnItemClick itemClick;
    private String userType;

    public ShopProductAdapter(Context context, List<Products> productsList, String userType) {
        this.context = context;
        this.productsList = productsList;
        this.userType = userType;
    }

    public void setOnItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface OnItemClick {
        public void itemClick(Products products);
    }

    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shop_product, parent, false);
        return new ProductHolder(v);
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, final int position) {
        try {

            // A null userType throws here, and the catch then skips the whole row, including its
            // name and price.
            if(userType.equals("user"))
                holder.img_delete.setVisibility(View.GONE);
            holder.txtname.setText(productsList.get(position).product_name);
            // Produces text such as "120 / kg" from prouct_price and getUnit. Concatenation turns
            // a null unit into the text "null".
            holder.txtprice.setText(productsList.get(position).prouct_price+" / "+productsList.get(position).getUnit());
            // A null itemClick makes this tap throw outside the try block, because the lambda runs
            // later when the icon is tapped.
            holder.img_delete.setOnClickListener((v) -> {
                itemClick.itemClick(productsList.get(position));
            });
        } catch (Exception e) {
            // Errors are only printed, so the row keeps whatever a recycled holder showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return productsList.size();
    }

    public class ProductHolder extends RecyclerView.ViewHolder

    {

        TextView txtname, txtprice;
        ImageView img_delete;

        public ProductHolder(View itemView) {
            super(itemView);
            img_delete=itemView.findViewById(R.id.img_delete);
            txtname = itemView.findViewById(R.id.txtname);
            txtprice = itemView.findViewById(R.id.txtprice);

        }


    }
}
