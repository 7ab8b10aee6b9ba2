/*
 * Shows a shop's products grouped by category, adds products through a form dialog and deletes
 * them after a confirmation. The shop id comes from a JSON object stored in the session under
 * "shop". On creation, two requests start together: getShopCategory fills categoryModelList, which
 * decides whether the add dialog may open and fills its spinner, and getShopDetails builds the
 * product list. A successful add or delete calls getShopDetails again to refresh the screen. A
 * progress dialog from Common is opened by getShopDetails and by the delete confirmation, and each
 * request callback closes it.
 */
package com.velvira.b2bapplication.activity.shop;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.adapter.ShopProductAdapter;
import com.velvira.b2bapplication.adapter.ShopProductCategoryAdapter;
import com.velvira.b2bapplication.model.AppResponce;
import com.velvira.b2bapplication.model.CategoryModel;
import com.velvira.b2bapplication.model.NormalResponse;
import com.velvira.b2bapplication.model.ProductData;
import com.velvira.b2bapplication.model.Products;
import com.velvira.b2bapplication.model.ShopDataModel;
import com.velvira.b2bapplication.network.APIService;
import com.velvira.b2bapplication.network.RetrofitClientInstance;
import com.velvira.b2bapplication.session.SessionManager;
import com.velvira.b2bapplication.utils.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopProductActivity extends AppCompatActivity implements ShopProductAdapter.OnItemClick {

    private RecyclerView recyclerViewCategory;
    private SessionManager session;
    /**
     * Starts empty and is replaced whole by the server's list. Until that response arrives, the
     * add button only shows a message.
     */
    private List<CategoryModel> categoryModelList;
    /**
     * Kept as text from the session JSON and parsed with Long.parseLong before each request. It is
     * also sent as text in new products.
     */
    private String shop_id;
    /**
     * Category id for the product being added. Opening the dialog presets it and the spinner
     * updates it; the submit handler reads it.
     */
    private long cat_id;
    private JSONObject jsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);

        // Enabling Up / Back navigation
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Product List");
        Common.changeToolbarFont(toolbar, this);
        Common.setSystemBarColor(this, R.color.black);

        // The Up arrow closes this activity and returns to the previous screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        categoryModelList = new ArrayList<>();
        session = new SessionManager(this);
        recyclerViewCategory = findViewById(R.id.recyclerViewCategory);

        try {
            // If the stored text is not JSON or has no "shop_regId", the JSONException is caught
            // here. No request is made and shop_id stays null.
            jsonObject = new JSONObject(session.getString("shop"));
            shop_id = jsonObject.getString("shop_regId");

            // Both requests are asynchronous, so either one may finish first; nothing here depends
            // on their order.
            if (Common.isNetwork(this)) {
                getShopCategory(Long.parseLong(shop_id));
                getShopDetails(Long.parseLong(shop_id));
            } else
                Common.showMessage(this, "Please check your internet connection");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog needs at least one category for its spinner. With none loaded yet, or
                // none on the server, only a message is shown.
                if (categoryModelList.size() > 0)
                    showCustomDialog();
                else
                    Common.showMessage(ShopProductActivity.this, "Please add Category in Category Master");
            }
        });
    }

    private void showCustomDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_product);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText etProduct = dialog.findViewById(R.id.et_product);
        final EditText etPrice = dialog.findViewById(R.id.et_price);
        final EditText etUnit = dialog.findViewById(R.id.et_unit);

        Spinner spCategory = dialog.findViewById(R.id.sp_category);
        // Spinner labels follow the order of categoryModelList, so position i in the spinner
        // matches element i of the list.
        String[] itemsCategory = new String[categoryModelList.size()];
        for (int i = 0; i < categoryModelList.size(); i++) {
            itemsCategory[i] = categoryModelList.get(i).catName;
        }
        // Presets cat_id to the first category, which the spinner shows first. Submitting without
        // touching the spinner then still sends a valid id.
        if (categoryModelList.size() > 0)
            cat_id = categoryModelList.get(0).catId;

        ArrayAdapter<CharSequence> adapterCategory = new ArrayAdapter<CharSequence>(this, R.layout.spinner_dropdown, R.id.tv_name, itemsCategory);

        spCategory.setAdapter(adapterCategory);
        spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The listener is attached only to sp_category, so this case is the one that runs.
                switch (adapterView.getId()) {
                    case R.id.sp_category:
                        String category = String.valueOf(adapterView.getAdapter().getItem(i));
                        // Maps the chosen label back to an id by comparing names. The loop does
                        // not stop at a match, so with categories {1,"Fruit"} and {5,"Fruit"}
                        // cat_id ends as 5.
                        for (int j = 0; j < categoryModelList.size(); j++) {
                            if (category.equals(categoryModelList.get(j).catName))
                                cat_id = categoryModelList.get(j).catId;
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The price text must parse as a double. Empty or non-numeric text gets a message and the
        // dialog stays open.
        dialog.findViewById(R.id.btn_submit).setOnClickListener(view -> {
            // Without a network the message is shown and the dialog stays open, so the typed
            // values are kept for another try.
            if (Common.isNetwork(ShopProductActivity.this)) {
                Products products = new Products();
                products.setPcat_id(cat_id);
                products.setProduct_name(etProduct.getText().toString());
                try {
                    products.setProuct_price(Double.parseDouble(etPrice.getText().toString()));
                } catch (NumberFormatException e) {
                    Common.showMessage(ShopProductActivity.this, "Please enter valid price");
                    return;
                }
                products.setUnit(etUnit.getText().toString());
                // The product is linked to the shop loaded in onCreate.
                products.setShop_regId(shop_id);

                addProduct(products);
                // addProduct only queues the request, so the dialog closes before the server
                // answers. The result arrives later as a message.
                dialog.dismiss();
            } else
                Common.showMessage(ShopProductActivity.this, "Please check your internet connection and try again later.");
        });

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(view -> dialog.dismiss());

        // Copies the window's current attributes, then sets both sizes to wrap the dialog's
        // content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.show();
        // Applied after show(), once the dialog's window has been shown.
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Posts the new product. Only a successful response whose status is the string "true" counts
     * as added, and it triggers a reload of the product list.
     */
    void addProduct(Products products) {
        RetrofitClientInstance.getRetrofitInstance().create(APIService.class).addProduct(products).enqueue(new Callback<NormalResponse>() {
            @Override
            public void onResponse(Call<NormalResponse> call, Response<NormalResponse> response) {
                Common.closeProgressDialog();

                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("true")) {
                        Common.showMessage(ShopProductActivity.this, "Product added successfully.");
                        try {
                            // Any exception from parsing shop_id or starting the reload is caught
                            // and printed, so the success message still stands.
                            getShopDetails(Long.parseLong(shop_id));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else
                        Common.showMessage(ShopProductActivity.this, "Something went wrong.");
                }
            }

            @Override
            public void onFailure(Call<NormalResponse> call, Throwable t) {
                Common.closeProgressDialog();
                Common.showMessage(ShopProductActivity.this, "Server error occurred, please try after some time.");
            }
        });
    }

    /**
     * The parameter shop_id shadows the field of the same name. An unsuccessful response leaves
     * the current list in place.
     */
    public void getShopCategory(long shop_id) {
        RetrofitClientInstance.getRetrofitInstance().create(APIService.class).getShopCategory(shop_id).enqueue(new Callback<List<CategoryModel>>() {
            @Override
            public void onResponse(Call<List<CategoryModel>> call, Response<List<CategoryModel>> response) {
                Common.closeProgressDialog();
                if (response.isSuccessful()) {
                    // Replaces the list reference rather than copying into it. Later spinner
                    // builds and add-button checks use this new list.
                    categoryModelList = response.body();
                }
            }

            @Override
            public void onFailure(Call<List<CategoryModel>> call, Throwable t) {
                Common.closeProgressDialog();
                Toast.makeText(ShopProductActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the progress dialog first, so every refresh, including those after an add or a delete,
     * covers the screen until the response arrives.
     */
    void getShopDetails(long shopId) {
        Common.showProgressDialog(this);
        RetrofitClientInstance.getRetrofitInstance().create(APIService.class).getShopDetails(shopId).enqueue(new Callback<ShopDataModel>() {
            @Override
            public void onResponse(Call<ShopDataModel> call, Response<ShopDataModel> response) {
                Common.closeProgressDialog();
                if (response.isSuccessful()) {
                    ShopDataModel shopDataModel = response.body();
                    List<ProductData> productDataList = shopDataModel.getProducts();
                    // A new adapter in "master" mode is built on each load and set only when the
                    // response has products. With none, whatever adapter the list already had
                    // stays in place.
                    if (productDataList.size() > 0) {
                        ShopProductCategoryAdapter productCategoryAdapter = new ShopProductCategoryAdapter(ShopProductActivity.this, productDataList, "master");
                        // Clicks on products inside the category adapter come back to itemClick,
                        // which starts the delete confirmation.
                        productCategoryAdapter.setOnItemClick(ShopProductActivity.this::itemClick);
                        recyclerViewCategory.setLayoutManager(new LinearLayoutManager(ShopProductActivity.this, RecyclerView.VERTICAL, false));
                        recyclerViewCategory.setAdapter(productCategoryAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<ShopDataModel> call, Throwable t) {
                Common.closeProgressDialog();
                t.printStackTrace();
            }
        });
    }

    /**
     * Deletes one product by id, then reloads the product list. The progress dialog opened in
     * showAlertDialog is closed by the getShopDetails callback on success, or here otherwise.
     */
    public void deleteProduct(long id){
        RetrofitClientInstance.getRetrofitInstance()
                .create(APIService.class).deleteProduct(id).enqueue(new Callback<AppResponce>() {
            @Override
            public void onResponse(Call<AppResponce> call, Response<AppResponce> response) {
                // This response reports status as a boolean field, while addProduct compares a
                // text status with "true".
                if (response.isSuccessful() && response.body().status) {
                    getShopDetails(Long.parseLong(shop_id));
                } else {
                    Common.closeProgressDialog();
                    Toast.makeText(ShopProductActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<AppResponce> call, Throwable t) {
                Common.closeProgressDialog();
                Toast.makeText(ShopProductActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for confirmation before deleting the product with this id. Because the dialog is not
     * cancelable, only its two buttons close it.
     */
    private void showAlertDialog(long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_MaterialComponents_BottomSheetDialog1);
        builder.setTitle("Confirmation Alert");
        builder.setMessage("Are you sure ? You want to delete !");
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.cancel();
            if (Common.isNetwork(ShopProductActivity.this)) {
                // Opened here and closed either by deleteProduct's error paths or by the
                // getShopDetails callback that follows a successful delete.
                Common.showProgressDialog(ShopProductActivity.this);
                deleteProduct(id);
            } else
                Common.showMessage(ShopProductActivity.this, "Please connect to internet & try again later");
        });
        builder.setNegativeButton("CANCEL", (dialog, which) -> dialog.cancel());
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Called through the category adapter's click callback. Only the clicked product's id is
     * passed on to the confirmation dialog.
     */
    @Override
    public void itemClick(Products products) {
        showAlertDialog(products.product_id);
    }
}
