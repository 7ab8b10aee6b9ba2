/*
 * Shows one shop described by a JSON string passed in the "shop" intent extra. onCreate parses
 * that JSON into category groups of products for a vertical list. It then fills the header text
 * views and an auto-cycling image slider, and, on first creation only, attaches a details fragment
 * built from selected shop fields. Three tab labels switch which of three containers is visible,
 * with the details tab selected at start. The parsed jsonObject is shared by both parsing blocks
 * and the fragment step, so the first block must run before the others.
 */
package com.velvira.b2bapplication.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.activity.shop.ShopDetailsFragment;
import com.velvira.b2bapplication.adapter.ShopProductCategoryAdapter;
import com.velvira.b2bapplication.adapter.SliderAdapter;
import com.velvira.b2bapplication.model.ProductData;
import com.velvira.b2bapplication.model.Products;
import com.velvira.b2bapplication.utils.Common;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailsActivity extends AppCompatActivity {

    /**
     * Parsed shop payload; it stays null if parsing fails at the first step, which the fragment
     * step checks before use.
     */
    private JSONObject jsonObject ;
    /**
     * Each tab label pairs with the container of the same suffix; the three select methods recolor
     * the labels and show only the matching container.
     */
    private TextView tv_details, tv_review,tv_product;
    private LinearLayout ll_review,ll_product,ll_details;

    private RecyclerView recyclerView;
    private List<ProductData> productDataList;
    /**
     * Working list for one category's products; it is replaced with a new list for each category
     * during parsing.
     */
    private List<Products> products;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Shop Details");
        Common.changeToolbarFont(toolbar, ShopDetailsActivity.this);
        Common.setSystemBarColor(ShopDetailsActivity.this, R.color.black);
        toolbar.setNavigationOnClickListener(v -> finish());

        products = new ArrayList<>();
        productDataList = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);

        try {
            jsonObject = new JSONObject(getIntent().getStringExtra("shop"));

            // Each element is a category object holding catId as a string, catName and its own
            // nested "products" array; for example {"catId":"3","catName":"A","products":[...]}
            // becomes one ProductData with id 3.
            JSONArray jsonArray = jsonObject.getJSONArray("products");

            for(int i= 0; i<jsonArray.length(); i++){

                ProductData productData = new ProductData();
                productData.setCatId(Long.parseLong(jsonArray.getJSONObject(i).getString("catId")));
                productData.setCatName(jsonArray.getJSONObject(i).getString("catName"));

                // A fresh list per category is needed; reusing one list would make every
                // ProductData point at the same list, which grows with every category.
                products = new ArrayList<>();

                JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("products");
                for(int j= 0; j<jsonArray1.length();j++){
                    Products products1 = new Products();
                    products1.setUnit(jsonArray1.getJSONObject(j).getString("unit"));
                    products1.setProuct_price(jsonArray1.getJSONObject(j).getDouble("prouct_price"));
                    products1.setProduct_name(jsonArray1.getJSONObject(j).getString("product_name"));
                    products1.setProduct_id(jsonArray1.getJSONObject(j).getLong("product_id"));
                    products1.setPcat_id(jsonArray1.getJSONObject(j).getLong("pcat_id"));
                    products.add(products1);
                }

                productData.setProducts(products);

                productDataList.add(productData);

            }

            // The adapter is attached only after the whole loop finishes; a JSONException partway
            // jumps to the catch, so partially parsed categories are never shown, and with zero
            // categories no adapter is set.
            if(productDataList.size()>0) {
                recyclerView.setLayoutManager(new LinearLayoutManager(ShopDetailsActivity.this, RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(new ShopProductCategoryAdapter(ShopDetailsActivity.this, productDataList,"user"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextView tv_shop_name = findViewById(R.id.tv_shop_name);
        TextView tv_mobile = findViewById(R.id.tv_mobile);
        TextView tv_address = findViewById(R.id.tv_address);
        TextView tv_category = findViewById(R.id.tv_category);
        TextView tv_status = findViewById(R.id.tv_status);
        ll_details  = findViewById(R.id.ll_details);
        ll_review  = findViewById(R.id.ll_review);
        ll_product  = findViewById(R.id.ll_product);
        tv_details = findViewById(R.id.tv_details);
        tv_review = findViewById(R.id.tv_review);
        tv_product = findViewById(R.id.tv_product);

        // Fields are read in order, so a missing key stops at that field; for example, no
        // "shop_status" leaves the slider unconfigured while the earlier text views keep their
        // values.
        try {
            tv_shop_name.setText(jsonObject.getString("shop_name"));
            tv_mobile.setText(jsonObject.getString("mobile_no"));
            tv_address.setText(jsonObject.getString("address"));
            tv_category.setText(jsonObject.getString("catName"));
            tv_status.setText(jsonObject.getString("shop_status"));

            SliderView sliderView = findViewById(R.id.imageSlider);
            // Slider images come from the shop's "img_paths" array.
            sliderView.setSliderAdapter(new SliderAdapter(this, jsonObject.getJSONArray("img_paths"), "shopimage",""));
            sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
            sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
            sliderView.setIndicatorSelectedColor(Color.WHITE);
            sliderView.setIndicatorUnselectedColor(Color.GRAY);
            sliderView.setScrollTimeInSec(4);
            sliderView.startAutoCycle();

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // A null savedInstanceState means a fresh start; on recreation the fragment manager
        // restores the earlier fragment, so adding again would stack a second copy in ll_details.
        if (savedInstanceState == null && jsonObject != null) {
            Bundle args = new Bundle();
            // optString does not throw on absent keys, so a missing field does not abort building
            // the fragment arguments.
            for (String key : new String[]{"shop_name", "shop_owner_name", "address", "catName", "email", "mobile_no"})
                args.putString(key, jsonObject.optString(key));
            ShopDetailsFragment fragment = new ShopDetailsFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.ll_details, fragment).commit();
        }

        // Puts the screen into the details-tab state before any tap.
        shopDetails();

        tv_details.setOnClickListener(v -> shopDetails());

        tv_review.setOnClickListener(v -> shopReview());

        tv_product.setOnClickListener(v -> shopProduct());
    }
    /**
     * Each of the three select methods gives its own label the accent color, resets the other two
     * labels to the base color and makes only its container VISIBLE; GONE on the others removes
     * them from the layout instead of leaving blank space.
     */
    void shopDetails(){
        tv_details.setTextColor(Color.parseColor("#e94044"));
        tv_review.setTextColor(Color.parseColor("#223137"));
        tv_product.setTextColor(Color.parseColor("#223137"));
        ll_details.setVisibility(View.VISIBLE);
        ll_review.setVisibility(View.GONE);
        ll_product.setVisibility(View.GONE);
    }

    void shopReview(){
        tv_details.setTextColor(Color.parseColor("#223137"));
        tv_review.setTextColor(Color.parseColor("#e94044"));
        tv_product.setTextColor(Color.parseColor("#223137"));
        ll_details.setVisibility(View.GONE);
        ll_review.setVisibility(View.VISIBLE);
        ll_product.setVisibility(View.GONE);
    }

    void shopProduct(){
        tv_details.setTextColor(Color.parseColor("#223137"));
        tv_review.setTextColor(Color.parseColor("#223137"));
        tv_product.setTextColor(Color.parseColor("#e94044"));
        ll_details.setVisibility(View.GONE);
        ll_review.setVisibility(View.GONE);
        ll_product.setVisibility(View.VISIBLE);
    }

}
