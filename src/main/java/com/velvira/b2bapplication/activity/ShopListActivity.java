/*
 * Lists shops for a category and lets the user switch categories from a horizontal strip. The
 * starting category id comes from the "catId" extra, defaulting to 0, and the strip is built from
 * a JSON array string in the "category" extra. Both the first load and each strip tap go through a
 * network check and then getShopData, which fetches the shops asynchronously and replaces the shop
 * list's adapter. Switching categories therefore swaps the whole list rather than appending to it.
 */
package com.velvira.b2bapplication.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.adapter.CategoryHorizontalAdapter;
import com.velvira.b2bapplication.adapter.ShopAdapter;
import com.velvira.b2bapplication.model.ShopDataModel;
import com.velvira.b2bapplication.network.APIService;
import com.velvira.b2bapplication.network.RetrofitClientInstance;
import com.velvira.b2bapplication.utils.Common;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopListActivity extends AppCompatActivity implements CategoryHorizontalAdapter.OnItemClick {

    private RecyclerView recyclerViewShop,recyclerViewCategory;
    /**
     * Category array parsed from the intent; it is only read while building the strip.
     */
    JSONArray jarray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Shop List");
        Common.changeToolbarFont(toolbar, ShopListActivity.this);
        Common.setSystemBarColor(ShopListActivity.this, R.color.black);
        toolbar.setNavigationOnClickListener(v -> finish());

        long catId = getIntent().getLongExtra("catId",0);

        try {

            // The category strip is built from the "category" JSON string. If it is missing (the
            // home data has not loaded) or parsing fails, the strip gets no adapter but the shop
            // list still loads.
            jarray = new JSONArray(getIntent().getStringExtra("category"));

            Log.e("jarray", jarray.toString());

            recyclerViewCategory = findViewById(R.id.recyclerViewCategory);
            recyclerViewCategory.setLayoutManager(new LinearLayoutManager(ShopListActivity.this, RecyclerView.HORIZONTAL, false));

            CategoryHorizontalAdapter adapter = new CategoryHorizontalAdapter(this, jarray);

            // The adapter reports the tapped category's id to this activity's itemClick.
            adapter.setOnItemClick(this::itemClick);
            recyclerViewCategory.setAdapter(adapter);

        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        recyclerViewShop = findViewById(R.id.recyclerViewShop);
        recyclerViewShop.setLayoutManager(new LinearLayoutManager(ShopListActivity.this,RecyclerView.VERTICAL,false));
        // With no connection nothing is requested and the shop list stays without an adapter.
        if (Common.isNetwork(this)) {
            getShopData(catId);
        } else {
            Common.showMessage(this, "Please connect to internet & try again later");
        }
    }

    /**
     * Shows a progress dialog, then enqueues the request; Retrofit delivers onResponse or
     * onFailure on the Android main thread, and both callbacks close the dialog first.
     */
    public  void  getShopData(long cat_id){
        Common.showProgressDialog(ShopListActivity.this);
        APIService service = RetrofitClientInstance.getRetrofitInstance().create(APIService.class);
        Call<List<ShopDataModel>> call = service.getShopdata(cat_id);
        call.enqueue(new Callback<List<ShopDataModel>>() {
            @Override
            public void onResponse(Call<List<ShopDataModel>> call, Response<List<ShopDataModel>> response) {
                Common.closeProgressDialog();
                // An unsuccessful HTTP status closes the dialog but leaves the previous list in
                // place and shows no message.
                if(response.isSuccessful()){
                    List<ShopDataModel> list = response.body();
                    if(list.size()>0){
                        recyclerViewShop.setLayoutManager(new LinearLayoutManager(ShopListActivity.this, RecyclerView.VERTICAL, false));
                        recyclerViewShop.setAdapter(new ShopAdapter(ShopListActivity.this, list));
                    }else{
                        recyclerViewShop.setLayoutManager(new LinearLayoutManager(ShopListActivity.this, RecyclerView.VERTICAL, false));
                        recyclerViewShop.setAdapter(new ShopAdapter(ShopListActivity.this, list));
                        Common.showMessage(ShopListActivity.this,"Data not found of given category");
                    }

                }

            }

            @Override
            public void onFailure(Call<List<ShopDataModel>> call, Throwable t) {
                Common.closeProgressDialog();
                Toast.makeText(ShopListActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void itemClick(long id) {
        if (Common.isNetwork(this)) {
            getShopData(id);
        } else {
            Common.showMessage(this, "Please connect to internet & try again later");
        }
    }
}
