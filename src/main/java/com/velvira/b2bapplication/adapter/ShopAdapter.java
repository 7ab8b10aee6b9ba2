/*
 * Shows shops (ShopDataModel) as cards with the name, mobile number, address, category name,
 * status and first image. A tapped card opens ShopDetailsActivity. The whole model is serialized
 * to JSON with Gson and passed as the "shop" extra, so the details screen receives the shop's data
 * directly rather than an id. Binding here has no try/catch, so any exception from the model
 * getters goes up to RecyclerView during layout.
 */
package com.velvira.b2bapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.activity.ShopDetailsActivity;
import com.velvira.b2bapplication.model.ShopDataModel;
import com.velvira.b2bapplication.network.APIUrl;
import com.velvira.b2bapplication.utils.Common;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopHolder> {
    private Context context;
    List<ShopDataModel> ShopList;

    public ShopAdapter(Context _context, List<ShopDataModel> list) {

        this.context = _context;
        ShopList = list;


    }

    @Override
    public ShopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shop, parent, false);
        return new ShopHolder(v);
    }

    @Override
    public void onBindViewHolder(ShopHolder holder, int position) {
        // Five star slots are shown. No rating value is set here, so the bar keeps the rating from
        // the layout.
        holder.rb_shop.setNumStars(5);
        holder.txt_shopname.setText(ShopList.get(position).getShop_name());
        holder.txt_mobileno.setText(ShopList.get(position).getMobile_no());
        holder.txt_address.setText(ShopList.get(position).getAddress());
        holder.txt_category.setText(ShopList.get(position).getCatName());
        holder.tv_status.setText(ShopList.get(position).getShop_status());

        // Only the first image path is used; a shop with no images shows none.
        String img = ShopList.get(position).getImg_paths().isEmpty() ? null
                : APIUrl.SHOP_IMAGE_URL + ShopList.get(position).getImg_paths().get(0).getShop_image();
        // The call is made with null as well, which leaves it to Common.displayImageOriginal to
        // decide how a shop without images appears.
        Common.displayImageOriginal(context, holder.img_shop, img);

        holder.layout_parant.setOnClickListener((v) -> {
            // create a new Gson instance using Gson.Builder
            // you can set a bunch of options on it
            Gson gson = new GsonBuilder()
                    .create();

            // Serialization happens at tap time, so it reflects the list item as it is then, not
            // as it was when bound.
            String json = gson.toJson(ShopList.get(position));
            Intent intent = new Intent(context, ShopDetailsActivity.class);
            // The extra is a plain String. The receiving screen has to parse it back using the
            // same field names Gson wrote.
            intent.putExtra("shop", json);
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return ShopList.size();
    }

    public class ShopHolder extends RecyclerView.ViewHolder

    {

        private RatingBar rb_shop;
        private LinearLayout layout_parant;
        private ImageView img_shop;

        TextView txt_shopname, txt_mobileno, txt_address, txt_category,tv_status;

        public ShopHolder(View itemView) {
            super(itemView);
            rb_shop = itemView.findViewById(R.id.rb_shop);

            layout_parant = itemView.findViewById(R.id.layout_parant);
            img_shop = itemView.findViewById(R.id.img_shop);
            txt_shopname = itemView.findViewById(R.id.txt_shopname);
            txt_mobileno = itemView.findViewById(R.id.txt_mobileno);
            txt_address = itemView.findViewById(R.id.txt_address);
            txt_category = itemView.findViewById(R.id.txt_category);
            tv_status=itemView.findViewById(R.id.tv_status);

        }


    }


}
