/*
 * Shows shop images in a RecyclerView, one adapter_shop_images row for each ImagesModel. Each
 * row's image URL is APIUrl.SHOP_IMAGE_URL followed by the model's shop_image value, and it is
 * handed to Common.displayImageOriginal with the adapter's Context. A tap on the image passes that
 * row's ImagesModel to the OnItemClick callback, so setOnItemClick has to be called before the
 * user can tap a row.
 */
package com.velvira.b2bapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.model.ImagesModel;
import com.velvira.b2bapplication.network.APIUrl;
import com.velvira.b2bapplication.utils.Common;

import java.util.List;

public class AdapterShopImages extends RecyclerView.Adapter<AdapterShopImages.ImageHolder> {
    private Context context;
    /**
     * The caller's list is kept by reference. After the caller changes it, the caller must notify
     * this adapter so that getItemCount and the bound rows agree.
     */
    List<ImagesModel> imageList;
    private OnItemClick onItemClick;


    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        public void itemClick(ImagesModel imagesModel);
    }

    public AdapterShopImages(Context _context, List<ImagesModel> list) {

        this.context = _context;
        imageList = list;


    }

    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shop_images, parent, false);
        return new ImageHolder(v);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {


        // Any exception while binding is swallowed, such as an index outside the list. The
        // recycled holder then keeps the image and listener it had before.
        try {
            String img = APIUrl.SHOP_IMAGE_URL + imageList.get(position).getShop_image();
            Common.displayImageOriginal(context, holder.catImageView, img);

            holder.catImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is the index captured when the row was bound. For example, a row
                    // bound at index 2 always reports imageList.get(2) when tapped.
                    onItemClick.itemClick(imageList.get(position));
                }
            });

        } catch (Exception e) {
        }


    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public class ImageHolder extends RecyclerView.ViewHolder

    {

        ImageView catImageView;
        LinearLayout layout_parant;
        public ImageHolder(View itemView) {
            super(itemView);

            catImageView = itemView.findViewById(R.id.cat_image);

            layout_parant = itemView.findViewById(R.id.layout_parant);

        }


    }


}
