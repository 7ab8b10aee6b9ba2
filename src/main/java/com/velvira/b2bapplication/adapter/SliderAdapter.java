/*
 * Feeds remote images to an auto image slider, taking each page's file name from one of two
 * sources picked by the activity argument: "list" reads a list of shopImage objects, and any other
 * value reads the "shop_image" key of a JSONArray entry. The type argument picks the URL prefix,
 * with "banner" using the banner base and anything else the shop image base. Each constructor
 * fills only its own source, so pass "list" only to the list constructor. getCount and
 * onBindViewHolder branch the same way, which keeps each position inside the chosen source.
 */
package com.velvira.b2bapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.model.shopImage;
import com.velvira.b2bapplication.network.APIUrl;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

import org.json.JSONArray;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {
    Context context;
    /**
     * Set only by the JSON constructor; stays null otherwise.
     */
    JSONArray jarray;
    String type;
    /**
     * Set only by the list constructor; stays null otherwise.
     */
    private List<shopImage> shopImageArrayList;
    /**
     * Compared with equals in every bind and count, so it must not be null.
     */
    private String activity;


    public SliderAdapter(Context context,JSONArray jarray,String type,String activity) {
        this.context = context;
        this.jarray = jarray;
        this.type=type;
        this.activity=activity;
    }


    public SliderAdapter(Context context,String type,List<shopImage> shopImageArrayList,String activity) {
        this.context = context;
        this.type=type;
        this.shopImageArrayList=shopImageArrayList;
        this.activity=activity;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated without a parent; the holder then looks up the ImageView inside it.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {

        // Must pick the same source as getCount, or positions can fall outside it.
        if(activity.equals("list")){

            try{
                String image=shopImageArrayList.get(position).getShop_image();

                // For example, type "banner" with image "a.jpg" loads BANNER_IMAGE_URL + "a.jpg".
                if(type.equals("banner")){
                    Glide.with(viewHolder.itemView)
                            .load(APIUrl.BANNER_IMAGE_URL+image)
                            .into(viewHolder.imageViewBackground);

                }else{
                    Glide.with(viewHolder.itemView)
                            .load(APIUrl.SHOP_IMAGE_URL+image)
                            .into(viewHolder.imageViewBackground);
                }

            }catch (Exception e){
                // Lookup or load errors are printed, so one bad entry does not stop the slider.
                e.printStackTrace();
            }

        }else{

            try{

                // A missing key or non-object entry throws JSONException, which the catch below
                // absorbs, and no image is loaded for that page.
                String image=jarray.getJSONObject(position).getString("shop_image");
                if(type.equals("banner")){
                    Glide.with(viewHolder.itemView)
                            .load(APIUrl.BANNER_IMAGE_URL+image)
                            .into(viewHolder.imageViewBackground);
                }else{
                    Glide.with(viewHolder.itemView)
                            .load(APIUrl.SHOP_IMAGE_URL+image)
                            .into(viewHolder.imageViewBackground);
                }


            }catch (Exception e){

            }

        }

    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        if(activity.equals("list")){
            // Size of the list source; the slider asks for this many pages.
            return shopImageArrayList.size();
        }else{
           return jarray.length();
        }

    }

    /**
     * Keeps the root view for Glide.with and the ImageView as the load target.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            this.itemView = itemView;
        }
    }

}
