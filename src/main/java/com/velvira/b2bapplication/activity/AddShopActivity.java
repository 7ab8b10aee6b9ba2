/*
 * Registers a new shop in two server steps. onCreate wires the form and, when online, calls
 * getCategoryData, which fills the shared categoryModelList and the spinner from the same response
 * so their positions line up. The submit button checks each field in a fixed order and stops at
 * the first problem with a message. It then builds a ShopDataModel from the form and the chosen
 * category and hands it to addShop. addShop posts it and, on a true status, opens the payment
 * screen and closes this one; each request shows a progress dialog that both of its callbacks
 * close.
 */
package com.velvira.b2bapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.activity.shop.ShopPaymentActivity;
import com.velvira.b2bapplication.model.AppResponce;
import com.velvira.b2bapplication.model.CategoryModel;
import com.velvira.b2bapplication.model.ShopDataModel;
import com.velvira.b2bapplication.network.APIService;
import com.velvira.b2bapplication.network.RetrofitClientInstance;
import com.velvira.b2bapplication.utils.Common;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shop registration form. A registered shop goes on to ShopPaymentActivity with its new id.
 */
public class AddShopActivity extends AppCompatActivity {

    /**
     * The form's inputs, read only when submit is pressed; their text is sent exactly as typed,
     * without trimming.
     */
    private EditText et_shop_name, et_owner_name, et_mobile, et_email, et_address, et_password;
    private Spinner sp_category;
    private RadioGroup radio_group_type;
    /**
     * Spinner entries in the same order as this list, so the selected position picks the
     * category.
     */
    private List<CategoryModel> categoryModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shop);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Register Shop");
        Common.changeToolbarFont(toolbar, this);
        Common.setSystemBarColor(this, R.color.black);
        toolbar.setNavigationOnClickListener(view -> finish());

        et_shop_name = findViewById(R.id.et_shop_name);
        et_owner_name = findViewById(R.id.et_owner_name);
        et_mobile = findViewById(R.id.et_mobile);
        et_email = findViewById(R.id.et_email);
        et_address = findViewById(R.id.et_address);
        et_password = findViewById(R.id.et_password);
        sp_category = findViewById(R.id.sp_category);
        radio_group_type = findViewById(R.id.radio_group_type);
        // Starts empty, so submit is refused with the category message until a category list has
        // arrived; a failed or offline load leaves it empty.
        categoryModelList = new ArrayList<>();

        // Without a connection the categories are never requested, and nothing here retries the
        // load later, so the form cannot be submitted until the screen is reopened.
        if (Common.isNetwork(this)) {
            getCategoryData();
        } else {
            Common.showMessage(this, "Please check your internet connection and try again later.");
        }

        // The connection is checked again on every tap, since it may have changed since the screen
        // opened.
        findViewById(R.id.btn_submit).setOnClickListener(view -> {
            if (Common.isNetwork(this)) {
                // Only an empty field fails; a field of spaces passes, so "  " is accepted as a
                // shop name.
                if (et_shop_name.getText().toString().equals("")) {
                    Common.showMessage(this, "Please enter shop name");
                } else if (et_owner_name.getText().toString().equals("")) {
                    Common.showMessage(this, "Please enter owner name");
                } else if (et_mobile.getText().toString().equals("")) {
                    Common.showMessage(this, "Please enter your mobile no.");
                } else if (et_email.getText().toString().equals("")) {
                    Common.showMessage(this, "Please enter your email");
                } else if (et_address.getText().toString().equals("")) {
                    Common.showMessage(this, "Please enter address");
                } else if (categoryModelList.size() == 0) {
                    Common.showMessage(this, "Please select category");
                } else if (radio_group_type.getCheckedRadioButtonId() == -1) {
                    Common.showMessage(this, "Please select shop type");
                } else if (et_password.getText().toString().equals("")) {
                    Common.showMessage(this, "Please enter your password");
                } else {
                    // The spinner's position indexes the list directly, which works because
                    // getCategoryData built the spinner entries in list order; with two
                    // categories, position 1 picks the second model.
                    CategoryModel category = categoryModelList.get(sp_category.getSelectedItemPosition());
                    ShopDataModel shopDataModel = new ShopDataModel();
                    shopDataModel.setShop_name(et_shop_name.getText().toString());
                    shopDataModel.setShop_owner_name(et_owner_name.getText().toString());
                    shopDataModel.setMobile_no(et_mobile.getText().toString());
                    shopDataModel.setEmail(et_email.getText().toString());
                    shopDataModel.setAddress(et_address.getText().toString());
                    shopDataModel.setCatId(category.getCatId());
                    shopDataModel.setCatName(category.getCatName());
                    // Any checked button other than radio_wholesale is sent as Retail.
                    if (radio_group_type.getCheckedRadioButtonId() == R.id.radio_wholesale)
                        shopDataModel.setShop_type("Wholesale");
                    else
                        shopDataModel.setShop_type("Retail");
                    shopDataModel.setPassword(et_password.getText().toString());
                    addShop(shopDataModel);
                }
            } else {
                Common.showMessage(this, "Please check your internet connection and try again later.");
            }
        });
    }

    /**
     * Runs asynchronously through Retrofit's enqueue, so the callbacks fire later; until then
     * categoryModelList keeps its old contents and submit still sees its old size.
     */
    void getCategoryData() {
        Common.showProgressDialog(this);
        APIService apiService = RetrofitClientInstance.getRetrofitInstance().create(APIService.class);
        apiService.getCategoryData().enqueue(new Callback<List<CategoryModel>>() {
            @Override
            public void onResponse(Call<List<CategoryModel>> call, Response<List<CategoryModel>> response) {
                Common.closeProgressDialog();
                if (response.isSuccessful()) {
                    // The response list replaces the initial empty one, so later validation and
                    // the position lookup use the server's order.
                    categoryModelList = response.body();
                    // Names are copied index for index, so entry i of the spinner is
                    // categoryModelList.get(i).
                    String[] itemsCategory = new String[categoryModelList.size()];
                    for (int i = 0; i < categoryModelList.size(); i++) {
                        itemsCategory[i] = categoryModelList.get(i).getCatName();
                    }
                    ArrayAdapter<CharSequence> adapterCategory = new ArrayAdapter<CharSequence>(AddShopActivity.this, R.layout.spinner_dropdown, R.id.tv_name, itemsCategory);
                    sp_category.setAdapter(adapterCategory);
                } else {
                    Common.showMessage(AddShopActivity.this, "Server error occurred, please try after some time.");
                }
            }

            @Override
            public void onFailure(Call<List<CategoryModel>> call, Throwable t) {
                Common.closeProgressDialog();
                Toast.makeText(AddShopActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The ShopDataModel carries the password and form fields as entered; the server decides
     * whether the shop is accepted and returns its id.
     */
    void addShop(ShopDataModel shopDataModel) {
        Common.showProgressDialog(this);
        APIService apiService = RetrofitClientInstance.getRetrofitInstance().create(APIService.class);
        apiService.addShop(shopDataModel).enqueue(new Callback<AppResponce>() {
            @Override
            public void onResponse(Call<AppResponce> call, Response<AppResponce> response) {
                Common.closeProgressDialog();
                if (response.isSuccessful()) {
                    AppResponce responce = response.body();
                    // A true status is required before moving on; otherwise the server's own
                    // message explains the refusal and the form stays filled in.
                    if (responce.status) {
                        // The payment screen sends this id as the shop's reg_id.
                        Intent intent = new Intent(AddShopActivity.this, ShopPaymentActivity.class);
                        intent.putExtra("id", responce.getId());
                        startActivity(intent);
                        // finish removes the form from the back stack, so pressing back on the
                        // payment screen does not return to an already submitted form.
                        finish();
                    } else {
                        Common.showMessage(AddShopActivity.this, responce.getMessage());
                    }
                } else {
                    Common.showMessage(AddShopActivity.this, "Server error occurred, please try after some time.");
                }
            }

            // Retrofit calls onFailure when no usable response arrives, such as on a network
            // error; the dialog is closed on this path as well.
            @Override
            public void onFailure(Call<AppResponce> call, Throwable t) {
                Common.closeProgressDialog();
                Toast.makeText(AddShopActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
