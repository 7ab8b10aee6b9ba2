/*
 * Shows a shop's products grouped by category. Each outer row holds the category name and a nested
 * vertical RecyclerView of that category's products. The outer adapter stores userType and the
 * product click listener and passes both to a new ShopProductAdapter on every bind, so delete taps
 * from any nested row reach one listener. setOnItemClick should be called before the rows are
 * bound, because the listener is copied into each inner adapter at bind time.
 */
package com.velvira.b2bapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.model.ProductData;

import java.util.List;

public class ShopProductCategoryAdapter extends RecyclerView.Adapter<ShopProductCategoryAdapter.ProductCategoryHolder> {
    private Context context;
    private List<ProductData> productDataList;
    /**
     * Uses ShopProductAdapter's callback type, so a tap delivers the Products item, not its
     * category.
     */
    private ShopProductAdapter.OnItemClick itemClick;
    private String userType;

    public ShopProductCategoryAdapter(Context _context, List<ProductData> productDataList, String userType) {

        this.context = _context;
        this.productDataList = productDataList;
        this.userType = userType;
    }

    public void setOnItemClick(ShopProductAdapter.OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public ProductCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shop_catrgory_product, parent, false);
        return new ProductCategoryHolder(v);
    }

    @Override
    public void onBindViewHolder(ProductCategoryHolder holder, int position) {
        try {

            holder.txtcatname.setText(productDataList.get(position).catName);
            // A new inner adapter and layout manager are created on every bind. A recycled outer
            // row is thereby pointed at the current category's products instead of keeping the old
            // ones.
            ShopProductAdapter shopProductAdapter = new ShopProductAdapter(context, productDataList.get(position).getProducts(), userType);
            shopProductAdapter.setOnItemClick(itemClick);
            holder.list_product.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            holder.list_product.setAdapter(shopProductAdapter);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // Counts categories, not products. The products are counted by each inner adapter.
        return productDataList.size();
    }

    public class ProductCategoryHolder extends RecyclerView.ViewHolder

    {

        RecyclerView list_product;
        TextView txtcatname;
        LinearLayout layout_parant;

        public ProductCategoryHolder(View itemView) {
            super(itemView);
            list_product = itemView.findViewById(R.id.list_product);
            txtcatname = itemView.findViewById(R.id.txtcatname);
            layout_parant = itemView.findViewById(R.id.layout_parant);
        }
    }
}
