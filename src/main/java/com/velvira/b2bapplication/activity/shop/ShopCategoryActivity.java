/*
 * Manages a shop's own list of product categories. It loads the categories, adds a new one through
 * a dialog and deletes one after a confirmation alert. onCreate reads the shop id from the
 * session's "shop" JSON and stops early if it cannot. saveShopCategory and deleteCategory reload
 * the list through getShopCategory on success, and that callback closes the progress dialog they
 * leave open. The dialog field is shared: showCustomDialog sets it, and the save and delete
 * callbacks dismiss it.
 */
package com.velvira.b2bapplication.activity.shop;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.adapter.ShopCategoryAdapter;
import com.velvira.b2bapplication.model.AppResponce;
import com.velvira.b2bapplication.model.CategoryModel;
import com.velvira.b2bapplication.model.ShopCategoryModel;
import com.velvira.b2bapplication.network.APIService;
import com.velvira.b2bapplication.network.RetrofitClientInstance;
import com.velvira.b2bapplication.session.SessionManager;
import com.velvira.b2bapplication.utils.Common;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopCategoryActivity extends AppCompatActivity implements ShopCategoryAdapter.OnItemClick {

    RecyclerView recyclerViewCategory;
    private SessionManager session;
    private String shop_id;
    /**
     * Holds the parsed session record; only shop_regId is read from it, in onCreate.
     */
    private JSONObject jsonObject;
    /**
     * The most recently opened add-category dialog. It stays null until the floating button is
     * first pressed, which is why deleteCategory checks it before dismissing.
     */
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_category);

        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        Common.setSystemBarColor(this,R.color.black);
        toolbar.setNavigationOnClickListener(view -> finish());

        recyclerViewCategory=findViewById(R.id.recyclerViewCategory);
        FloatingActionButton actionButton=findViewById(R.id.fab);
        actionButton.setOnClickListener(view -> {
            showCustomDialog();
        });

        session=new SessionManager(this);
        try{
            // Same session record as the other shop screens: shop_regId inside the stored "shop"
            // JSON. Without it nothing is requested and the list stays empty.
            jsonObject = new JSONObject(session.getString("shop"));
            shop_id = jsonObject.getString("shop_regId");
        }catch (Exception e){ return; }

        // Reached only when shop_id was read, because a parse failure returns from onCreate before
        // this point.
        if(Common.isNetwork(this))
        {
            Common.showProgressDialog(this);
           getShopCategory(Long.parseLong(shop_id));
        }else
            Common.showMessage(this,"Please connect to internet & try again later");

    }

     /**
      * Callers must open the progress dialog first, because both callbacks close it. Each
      * successful reply rebuilds the list with a new adapter whose item taps reach itemClick.
      */
     public void getShopCategory(long shopId)
    {
        RetrofitClientInstance.getRetrofitInstance().create(APIService.class).getShopCategory(shopId).enqueue(new Callback<List<CategoryModel>>() {
            @Override
            public void onResponse(Call<List<CategoryModel>> call, Response<List<CategoryModel>> response) {
                Common.closeProgressDialog();
                if (response.isSuccessful()) {
                    List<CategoryModel> shopcategoryItems = response.body();
                    // An empty reply still installs an empty adapter, so a deleted last category
                    // disappears from the screen, and then a message is shown.
                    if (shopcategoryItems.size() > 0) {
                        recyclerViewCategory.setLayoutManager(new LinearLayoutManager(ShopCategoryActivity.this, LinearLayoutManager.VERTICAL, false));
                        ShopCategoryAdapter shopCategoryAdapter= new ShopCategoryAdapter(ShopCategoryActivity.this,shopcategoryItems);
                        shopCategoryAdapter.setItemClick(ShopCategoryActivity.this::itemClick);
                        recyclerViewCategory.setAdapter(shopCategoryAdapter);
                    } else {
                        recyclerViewCategory.setLayoutManager(new LinearLayoutManager(ShopCategoryActivity.this, LinearLayoutManager.VERTICAL, false));
                        ShopCategoryAdapter shopCategoryAdapter= new ShopCategoryAdapter(ShopCategoryActivity.this,shopcategoryItems);
                        shopCategoryAdapter.setItemClick(ShopCategoryActivity.this::itemClick);
                        recyclerViewCategory.setAdapter(shopCategoryAdapter);
                        Common.showMessage(ShopCategoryActivity.this,"Data not found of given category");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CategoryModel>> call, Throwable t) {
                Common.closeProgressDialog();
                Toast.makeText(ShopCategoryActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the progress dialog before sending. On success the add dialog is dismissed and the
     * list is reloaded, and the reload's callbacks close the progress dialog. Any other outcome
     * closes the progress dialog here and shows a toast.
     */
    public void saveShopCategory(ShopCategoryModel shopCategoryModel)
    {
        Common.showProgressDialog(this);
        RetrofitClientInstance.getRetrofitInstance().create(APIService.class).saveCategory(shopCategoryModel).enqueue(new Callback<AppResponce>() {
            @Override
            public void onResponse(Call<AppResponce> call, Response<AppResponce> response) {

                if (response.isSuccessful() && response.body().status){
                    dialog.dismiss();
                    getShopCategory(Long.parseLong(shop_id));
                }else
                {
                    Common.closeProgressDialog();
                    Toast.makeText(ShopCategoryActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AppResponce> call, Throwable t) {
                Common.closeProgressDialog();
                Toast.makeText(ShopCategoryActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Expects showAlertDialog to have opened the progress dialog. On success it leaves that dialog
     * open for getShopCategory to close.
     */
    public void deleteCategory(long cat_id)
    {
        RetrofitClientInstance.getRetrofitInstance().create(APIService.class).deleteShopCategory(cat_id).enqueue(new Callback<AppResponce>() {
            @Override
            public void onResponse(Call<AppResponce> call, Response<AppResponce> response) {
                if (response.isSuccessful() && response.body().status){
                    // the add dialog may never have been opened when deleting from the list
                    if (dialog != null)
                        dialog.dismiss();
                    getShopCategory(Long.parseLong(shop_id));
                }else
                {
                    Common.closeProgressDialog();
                    Toast.makeText(ShopCategoryActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AppResponce> call, Throwable t) {
                Common.closeProgressDialog();
                Toast.makeText(ShopCategoryActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores the new dialog in the field so that the save and delete callbacks can dismiss it
     * later. It is not cancelable, so only its buttons close it.
     */
    private void showCustomDialog() {
         dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_category);
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText categoryEditText =dialog.findViewById(R.id.et_category);
        Button btn_submit=dialog.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener((view)-> {
            if (Common.isNetwork(this)) {

                // The form is submitted only while the button's text is not "DELETE". With that
                // text, a tap does nothing beyond the network check.
                if (!btn_submit.getText().equals("DELETE")) {
                    String category_name = categoryEditText.getText().toString();
                    // An empty name keeps the dialog open and shows a prompt instead of sending.
                    if (category_name.equals("")) {
                        Common.showMessage(this, "Please enter category name");
                    } else {

                        ShopCategoryModel shopCategoryModel = new ShopCategoryModel();
                        // The shop id is sent as a number here, so a shop_id that does not parse
                        // would throw inside this click handler.
                        shopCategoryModel.setShopId(Long.parseLong(shop_id));
                        shopCategoryModel.setCatName(category_name);
                        saveShopCategory(shopCategoryModel);
                        // Dismissed as soon as the request is queued; the outcome is reported by
                        // saveShopCategory's callbacks.
                        dialog.dismiss();
                    }

                }

            }else
                Common.showMessage(this,"Please check your internet connection and try again later.");
        });

        dialog.findViewById(R.id.btn_cancel).setOnClickListener((view)-> {
            dialog.dismiss();
        });

        // Only the width and height are changed to WRAP_CONTENT; the other copied window
        // attributes keep their values. They are applied after show(), once the window is on
        // screen.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Called by ShopCategoryAdapter when a category row is tapped; only the category's catId is
     * passed to the confirmation step.
     */
    @Override
    public void itemClick(CategoryModel item) {
        showAlertDialog(item.catId);
    }

    private void showAlertDialog(long catid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.Theme_MaterialComponents_BottomSheetDialog1);
        builder.setTitle("Confirmation Alert");
        builder.setMessage("Are you sure ? You want to delete !");
        // Inside these lambdas, dialog is the alert's own DialogInterface parameter, which hides
        // the activity's dialog field.
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.cancel();

            if(Common.isNetwork(this))
            {
                Common.showProgressDialog(this);
                deleteCategory(catid);
            }else
                Common.showMessage(this,"Please connect to internet & try again later");

        });

        builder.setNegativeButton("CANCEL", (dialog, which) -> {
            dialog.cancel();
        });
        // Not cancelable, so the user must choose OK or CANCEL to close the alert.
        builder.setCancelable(false);
        builder.show();
    }

}
