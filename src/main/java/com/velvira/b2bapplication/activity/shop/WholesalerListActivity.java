/*
 * Lists shops of the opposite type in the same category as the logged-in shop: a Wholesale shop
 * sees Retail shops and a Retail shop sees Wholesale shops. onCreate reads catId and shop_type
 * from the session's "shop" JSON and titles the toolbar with the "type" extra sent by the caller.
 * When the network is up it calls getShopData, which fetches the list and hands it to a
 * ShopAdapter.
 */
package com.velvira.b2bapplication.activity.shop;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.adapter.ShopAdapter;
import com.velvira.b2bapplication.model.ShopDataModel;
import com.velvira.b2bapplication.network.APIService;
import com.velvira.b2bapplication.network.RetrofitClientInstance;
import com.velvira.b2bapplication.session.SessionManager;
import com.velvira.b2bapplication.utils.Common;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WholesalerListActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private SessionManager session;
    /**
     * shopType holds the type to search for, which is the opposite of the shop's own; it stays
     * null when shop_type is neither "Wholesale" nor "Retail".
     */
    private String catId, shopType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wholesaler_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title comes from the caller's "type" extra, for example "Shop List" or "Wholesaler
        // List".
        actionBar.setTitle(getIntent().getStringExtra("type"));
        Common.changeToolbarFont(toolbar, WholesalerListActivity.this);
        Common.setSystemBarColor(this, R.color.black);
        // The toolbar's up arrow just closes this screen.
        toolbar.setNavigationOnClickListener(view -> finish());
        recyclerView = findViewById(R.id.recyclerView);
        session = new SessionManager(WholesalerListActivity.this);
        try {
            JSONObject jsonObject = new JSONObject(session.getString("shop"));
            catId = jsonObject.getString("catId");
            if (jsonObject.getString("shop_type").equals("Wholesale")) {
                shopType = "Retail";
            } else if (jsonObject.getString("shop_type").equals("Retail")) {
                shopType = "Wholesale";
            }
            // Without a network only a message is shown, and the list stays empty.
            if (Common.isNetwork(WholesalerListActivity.this)) {
                getShopData(catId, shopType);
            } else {
                Common.showMessage(WholesalerListActivity.this, "Please check your internet connection and try again later");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, queries shops by category and type, and closes the dialog when the
     * reply or failure arrives. A non-successful response only closes the dialog.
     */
    public void getShopData(String catId, String shopType) {
        Common.showProgressDialog(WholesalerListActivity.this);
        APIService apiService = RetrofitClientInstance.getRetrofitInstance().create(APIService.class);
        apiService.getShopdata(catId, shopType).enqueue(new Callback<List<ShopDataModel>>() {
            @Override
            public void onResponse(Call<List<ShopDataModel>> call, Response<List<ShopDataModel>> response) {
                Common.closeProgressDialog();
                if (response.isSuccessful()) {
                    List<ShopDataModel> list = response.body();
                    if (list.size() > 0) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(WholesalerListActivity.this, LinearLayoutManager.VERTICAL, false));
                        recyclerView.setAdapter(new ShopAdapter(WholesalerListActivity.this, list));
                    } else {
                        recyclerView.setLayoutManager(new LinearLayoutManager(WholesalerListActivity.this, LinearLayoutManager.VERTICAL, false));
                        recyclerView.setAdapter(new ShopAdapter(WholesalerListActivity.this, list));
                        Common.showMessage(WholesalerListActivity.this, "Data not found");

                    }
                }

            }

            @Override
            public void onFailure(Call<List<ShopDataModel>> call, Throwable t) {
                Common.closeProgressDialog();
                // Network failures get a short toast rather than the message used for an empty
                // list.
                Toast.makeText(WholesalerListActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
