/*
 * Searches for shops by a typed key and lists the matching shops. A search can be started in two
 * ways: the search icon in the toolbar or the keyboard's search action. Both reject an empty
 * field, check the network, hide the keyboard and pass the text to getShopData. getShopData opens
 * the progress dialog itself, fetches the results and replaces the list's adapter.
 */
package com.velvira.b2bapplication.activity.shop;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.velvira.b2bapplication.utils.Common;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {
    private EditText et_search;
    private RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);

        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title is blank because the toolbar holds the search field (et_search) instead.
        actionBar.setTitle("");
        Common.changeToolbarFont(toolbar,this);
        Common.setSystemBarColor(this,R.color.black);

        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        // The search field lives inside the toolbar layout, so it is looked up through the
        // toolbar.
        et_search=toolbar.findViewById(R.id.et_search);
        recyclerView=findViewById(R.id.recyclerView);

        Common.setSystemBarColor(this,R.color.black);

        toolbar.findViewById(R.id.iv_search).setOnClickListener(view -> {
            if (Common.isNetwork(this))
            {
                // Only an exactly empty field is rejected; text made only of spaces is still sent
                // as the search key.
                if (et_search.getText().toString().equals(""))
                {
                    Common.showMessage(this, "Please enter something to search.");
                }else {
                        Common.hideKeyboard(SearchActivity.this);
                        getShopData(et_search.getText().toString());
                }

            }else
                Common.showMessage(this, "Please check your internet connection and try again later.");
        });

        // i is the IME action id. Only IME_ACTION_SEARCH is handled here; any other action returns
        // false so the system's default handling still runs.
        et_search.setOnEditorActionListener((textView, i, keyEvent) -> {
            boolean handled = false;
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                if (Common.isNetwork(this))
                {
                    // Here the keyboard is hidden before the empty check, whereas the icon's
                    // handler hides it only when a search actually starts.
                    Common.hideKeyboard(SearchActivity.this);
                    if (et_search.getText().toString().equals(""))
                    {
                        Common.showMessage(this, "Please enter something to search.");
                    }else {
                        getShopData(et_search.getText().toString());
                    }

                }else
                    Common.showMessage(this, "Please check your internet connection and try again later.");
                // Set even when the field is empty or there is no network, so the search key press
                // is always consumed once it has been handled here.
                handled = true;
            }
            return handled;
        });

    }

    /**
     * Unlike the loaders in the other shop screens, this method opens the progress dialog itself,
     * so callers must not open one first. Both callbacks close it.
     */
    public void getShopData(String key)
    {
        Common.showProgressDialog(this);
        RetrofitClientInstance.getRetrofitInstance().create(APIService.class).getShopdata(key).enqueue(new Callback<List<ShopDataModel>>() {
            @Override
            public void onResponse(Call<List<ShopDataModel>> call, Response<List<ShopDataModel>> response) {
                Common.closeProgressDialog();
                if (response.isSuccessful()) {
                    List<ShopDataModel> shopList = response.body();
                    // An empty result still installs a new, empty adapter so the previous search's
                    // shops disappear, and then a message is shown. An unsuccessful HTTP response
                    // only closes the dialog and leaves the old results in place.
                    if (shopList.size() > 0) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false));
                        ShopAdapter shopAdapter = new ShopAdapter(SearchActivity.this,shopList);
                        recyclerView.setAdapter(shopAdapter);
                    } else {
                        recyclerView.setLayoutManager(new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false));
                        ShopAdapter shopAdapter = new ShopAdapter(SearchActivity.this,shopList);
                        recyclerView.setAdapter(shopAdapter);
                        Common.showMessage(SearchActivity.this,"Data not found of given category");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ShopDataModel>> call, Throwable t) {
                Common.closeProgressDialog();
                // A network failure keeps whatever list is already shown and reports the error
                // with a short toast.
                Toast.makeText(SearchActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
