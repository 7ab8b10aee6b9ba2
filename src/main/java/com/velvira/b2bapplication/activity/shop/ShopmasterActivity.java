/*
 * Runs the shop owner's home screen: a navigation drawer, a three-tab panel (details, reviews,
 * products) and an open/closed switch in the toolbar. onCreate reads the stored "shop" JSON from
 * the session, fills the drawer header and fetches the shop's details with type "normal", which
 * fills the slider, the product list, the text fields and the switch. Moving the switch calls
 * updateShopStatus. A successful change refetches the details with type "update", which refreshes
 * only the status text and the switch. The isTouched flag is set by onUserInteraction and cleared
 * before each programmatic setChecked, so switch changes driven by the server do not send a status
 * update back.
 */
package com.velvira.b2bapplication.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.MainActivity;
import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.activity.ChangePasswordActivity;
import com.velvira.b2bapplication.adapter.NavigationAdapter;
import com.velvira.b2bapplication.adapter.ShopProductCategoryAdapter;
import com.velvira.b2bapplication.adapter.SliderAdapter;
import com.velvira.b2bapplication.model.CategoryModel;
import com.velvira.b2bapplication.model.Navigation;
import com.velvira.b2bapplication.model.NormalResponse;
import com.velvira.b2bapplication.model.ProductData;
import com.velvira.b2bapplication.model.ShopDataModel;
import com.velvira.b2bapplication.model.UpdateShopStatus;
import com.velvira.b2bapplication.model.shopImage;
import com.velvira.b2bapplication.network.APIService;
import com.velvira.b2bapplication.network.RetrofitClientInstance;
import com.velvira.b2bapplication.session.SessionManager;
import com.velvira.b2bapplication.utils.Common;
import com.velvira.b2bapplication.utils.LineItemDecoration;
import com.google.android.material.navigation.NavigationView;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopmasterActivity extends AppCompatActivity implements NavigationAdapter.onNavigationClick {
    private RecyclerView recyclerView, recyclerViewProduct;
    private NavigationAdapter adapter;
    private ArrayList<Navigation> navigationArrayList;
    private NavigationView navigationView;
    List<CategoryModel> clist;
    private Switch switch_of;
    private DrawerLayout drawer;
    private LinearLayout ll_details, ll_review, ll_product;
    private TextView tv_details, tv_review, tv_product;
    private SessionManager session;
    private JSONObject jsonObject;
    /**
     * Set to true by onUserInteraction and cleared by getShopDetails and updateShopStatus; the
     * switch listener sends an update only while it is true, so setChecked calls made from a
     * server response do not loop back into updateShopStatus.
     */
    private boolean isTouched = false;
    private SliderView sliderView;
    private TextView tv_shop_name, tv_mobile, tv_address, tv_category, tv_status;
    /**
     * Parsed from the session's "shop_regId" string in onCreate and reused by updateShopStatus to
     * refetch the details after a status change.
     */
    private Long shop_id;

    /**
     * Order matters here: views are looked up first, then the session JSON is read because both
     * the drawer header and the network call need it. The drawer items are built after that,
     * because the extra "Shop List" or "Wholesaler List" entry depends on shop_type from the same
     * JSON.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopmaster);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        Common.setSystemBarColor(this, R.color.black);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // Used as the selection state of the extra drawer entry inserted below, so that entry
        // starts unselected.
        Boolean isSelected = false;

        View view = navigationView.getHeaderView(0);

        recyclerView = view.findViewById(R.id.recyclerView);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_mail = view.findViewById(R.id.tv_mail);
        sliderView = findViewById(R.id.imageSlider);
        tv_shop_name = findViewById(R.id.tv_shop_name);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_address = findViewById(R.id.tv_address);
        tv_category = findViewById(R.id.tv_category);
        tv_status = findViewById(R.id.tv_status);
        ll_details = findViewById(R.id.ll_details);
        ll_review = findViewById(R.id.ll_review);
        ll_product = findViewById(R.id.ll_product);
        tv_details = findViewById(R.id.tv_details);
        tv_review = findViewById(R.id.tv_review);
        tv_product = findViewById(R.id.tv_product);
        recyclerViewProduct = findViewById(R.id.recyclerViewProduct);
        navigationArrayList = new ArrayList<>();
        switch_of = toolbar.findViewById(R.id.switch_of);
        clist = new ArrayList<>();

        session = new SessionManager(ShopmasterActivity.this);
        try {
            // The "shop" session string holds the logged-in shop as JSON; any missing key throws
            // JSONException and skips the rest of this block, including the details fetch.
            jsonObject = new JSONObject(session.getString("shop"));
            tv_name.setText(jsonObject.getString("shop_owner_name"));
            tv_mail.setText(jsonObject.getString("email"));
            shop_id = Long.parseLong(jsonObject.getString("shop_regId"));
            session.addString("smobile", jsonObject.getString("mobile_no"));
            getShopDetails(shop_id, "normal");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both branches send the same request with only the status word changed: "Open" when
        // checked and "Close" when unchecked. With no network only a message is shown, and the
        // switch stays where the user left it.
        switch_of.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isTouched) {
                if (isChecked) {
                    if (Common.isNetwork(ShopmasterActivity.this)) {
                        try {
                            updateShopStatus(new UpdateShopStatus(jsonObject.getString("shop_regId"), "Open"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Common.showMessage(ShopmasterActivity.this, "Please check your internet connection");
                    }
                } else {
                    if (Common.isNetwork(ShopmasterActivity.this)) {
                        try {
                            updateShopStatus(new UpdateShopStatus(jsonObject.getString("shop_regId"), "Close"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Common.showMessage(ShopmasterActivity.this, "Please check your internet connection");
                    }
                }
            }
        });

        try {
            // Icons are matched to the JSON entries by index, so entry i gets iconList.get(i); the
            // array from Common.getNavigationItemsShop must not have more than these seven
            // entries.
            ArrayList<Integer> iconList = new ArrayList<>();
            iconList.add(R.drawable.ic_home_black_24dp);
            iconList.add(R.drawable.ic_dashboard);
            iconList.add(R.drawable.ic_gift);
            iconList.add(R.drawable.ic_add_a_photo_black_24dp);
            iconList.add(R.drawable.ic_counter);
            iconList.add(R.drawable.ic_settings_black_24dp);
            iconList.add(R.drawable.img_logout);
            JSONArray array = new JSONArray(Common.getNavigationItemsShop());

            for (int i = 0; i < array.length(); i++) {

                navigationArrayList.add(new Navigation(array.getJSONObject(i).getString("name"),
                        array.getJSONObject(i).getBoolean("isSelected"),
                        iconList.get(i)));
            }
            // The extra entry goes in at index 3 and shifts later items down by one; for example,
            // items A,B,C,D become A,B,C,Shop List,D for a Wholesale shop. A Wholesale shop is
            // offered the shop list and a Retail shop the wholesaler list; any other shop_type
            // adds nothing.
            if (jsonObject.getString("shop_type").equals("Wholesale")) {
                navigationArrayList.add(3, new Navigation("Shop List", isSelected, R.drawable.ic_shop));
            }
            if (jsonObject.getString("shop_type").equals("Retail")) {
                navigationArrayList.add(3, new Navigation("Wholesaler List", isSelected, R.drawable.ic_shop));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        adapter = new NavigationAdapter(ShopmasterActivity.this, navigationArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineItemDecoration(this, LinearLayout.VERTICAL));
        recyclerView.setAdapter(adapter);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                ShopmasterActivity.this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        // Registering the toggle as a drawer listener and calling syncState makes the toolbar's
        // drawer icon follow the drawer's open state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // The details tab is the one shown first.
        shopDetails();

        tv_details.setOnClickListener(view1 -> shopDetails());
        tv_review.setOnClickListener(view1 -> shopReview());
        tv_product.setOnClickListener(view1 -> shopProduct());

    }

    /**
     * Marks only the tapped row as selected, then rebuilds the adapter so the drawer redraws with
     * that highlight. It then closes the drawer and opens the screen that matches the row's name.
     * Names are matched exactly, so a name with no match here only changes the highlight.
     */
    @Override
    public void navigationClick(String text, int pos) {

        for (int j = 0; j < navigationArrayList.size(); j++) {
            if (j == pos) {
                navigationArrayList.get(j).setSelected(true);
            } else {
                navigationArrayList.get(j).setSelected(false);
            }
        }
        adapter = new NavigationAdapter(this, navigationArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        drawer.closeDrawer(GravityCompat.START);
        // The row's name, not pos, picks the screen, since inserting the extra entry at index 3
        // moves the position of every later row.
        String label = navigationArrayList.get(pos).getName();
        if (label.equals("Category")) {
            startActivity(new Intent(ShopmasterActivity.this, ShopCategoryActivity.class));
        }
        if (label.equals("Photo")) {
            startActivity(new Intent(ShopmasterActivity.this, ShopImageActivity.class));
        }
        if (label.equals("Product")) {
            startActivity(new Intent(ShopmasterActivity.this, ShopProductActivity.class));
        }
        if (label.equals("Change Password")) {
            startActivity(new Intent(ShopmasterActivity.this, ChangePasswordActivity.class));
        }
        // Both list entries open the same activity; the "type" extra becomes its toolbar title and
        // decides nothing else there.
        if (label.equals("Wholesaler List")) {
            startActivity(new Intent(ShopmasterActivity.this, WholesalerListActivity.class).putExtra("type", "Wholesaler List"));
        }
        if (label.equals("Shop List")) {
            startActivity(new Intent(ShopmasterActivity.this, WholesalerListActivity.class).putExtra("type", "Shop List"));
        }
        if (label.equals("Post Job")) {
            startActivity(new Intent(ShopmasterActivity.this, PostJobActivity.class));
        }
        // Logout asks for confirmation first instead of acting at once.
        if (label.equals("Logout")) {
            showAlertDialog();
        }
    }

    /**
     * The three tab methods follow one pattern: the chosen tab's label is coloured #e94044 and the
     * other two #223137. Only the chosen tab's layout is visible; the other two are GONE.
     */
    void shopDetails() {
        tv_details.setTextColor(Color.parseColor("#e94044"));
        tv_review.setTextColor(Color.parseColor("#223137"));
        tv_product.setTextColor(Color.parseColor("#223137"));
        ll_details.setVisibility(View.VISIBLE);
        ll_review.setVisibility(View.GONE);
        ll_product.setVisibility(View.GONE);
    }

    void shopReview() {
        tv_details.setTextColor(Color.parseColor("#223137"));
        tv_review.setTextColor(Color.parseColor("#e94044"));
        tv_product.setTextColor(Color.parseColor("#223137"));
        ll_details.setVisibility(View.GONE);
        ll_review.setVisibility(View.VISIBLE);
        ll_product.setVisibility(View.GONE);
    }

    void shopProduct() {
        tv_details.setTextColor(Color.parseColor("#223137"));
        tv_review.setTextColor(Color.parseColor("#223137"));
        tv_product.setTextColor(Color.parseColor("#e94044"));
        ll_details.setVisibility(View.GONE);
        ll_review.setVisibility(View.GONE);
        ll_product.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches one shop by id and keeps a progress dialog up until the reply or failure arrives.
     * With type "normal" it fills every part of the screen, with "update" it refreshes only the
     * status text and the switch, and any other type changes nothing on screen. A non-successful
     * response leaves the screen as it was.
     */
    void getShopDetails(long sid, String type) {
        Common.showProgressDialog(ShopmasterActivity.this);
        APIService apiService = RetrofitClientInstance.getRetrofitInstance().create(APIService.class);
        apiService.getShopDetails(sid).enqueue(new Callback<ShopDataModel>() {
            @Override
            public void onResponse(Call<ShopDataModel> call, Response<ShopDataModel> response) {
                Common.closeProgressDialog();
                if (response.isSuccessful()) {
                    // Cleared before the setChecked calls below, so the listener ignores the
                    // change that the server's status makes to the switch.
                    isTouched = false;
                    if (type.equals("normal")) {
                        List<shopImage> imageList = response.body().getImg_paths();
                        // The slider is configured only when there are images; with an empty list
                        // it keeps whatever adapter it had before.
                        if (imageList.size() > 0) {
                            SliderAdapter adapter = new SliderAdapter(ShopmasterActivity.this, "shopimage", imageList, "list");
                            sliderView.setSliderAdapter(adapter);
                            sliderView.setIndicatorAnimation(IndicatorAnimations.WORM); //set indicator animation
                            sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                            sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
                            sliderView.setIndicatorSelectedColor(Color.WHITE);
                            sliderView.setIndicatorUnselectedColor(Color.GRAY);
                            sliderView.setScrollTimeInSec(4); //set scroll delay in seconds
                            sliderView.startAutoCycle();
                        }
                        List<ProductData> list = response.body().getProducts();
                        // Likewise, the product list is set only when there is at least one
                        // product.
                        if (list.size() > 0) {
                            recyclerViewProduct.setLayoutManager(new LinearLayoutManager(ShopmasterActivity.this, LinearLayoutManager.VERTICAL, false));
                            recyclerViewProduct.setAdapter(new ShopProductCategoryAdapter(ShopmasterActivity.this, list, "user"));
                        }
                        // The text fields are filled even when the image or product lists are
                        // empty.
                        tv_shop_name.setText(response.body().getShop_name());
                        tv_mobile.setText(response.body().getMobile_no());
                        tv_address.setText(response.body().getAddress());
                        tv_category.setText(response.body().getCatName());
                        tv_status.setText(response.body().getShop_status());
                        // Only the exact string "Open" checks the switch; any other status,
                        // including a different casing, unchecks it.
                        if (response.body().getShop_status().equals("Open")) {
                            switch_of.setChecked(true);
                        } else {
                            switch_of.setChecked(false);
                        }
                    } else if (type.equals("update")) {

                        tv_status.setText(response.body().getShop_status());
                        if (response.body().getShop_status().equals("Open")) {
                            switch_of.setChecked(true);
                        } else {
                            switch_of.setChecked(false);
                        }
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
     * Called by the framework for any touch, key or trackball event on this activity, so any user
     * action re-arms isTouched, not just a tap on the switch.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        isTouched = true;
    }

    /**
     * Sends the new status. If the server answers "true" in its status field, it shows a message
     * and refetches with type "update" so the switch and status text match the server. On any
     * other answer, or on failure, the switch keeps the position the user gave it.
     */
    void updateShopStatus(UpdateShopStatus shopStatus) {
        // Cleared at once, so a listener call that is not preceded by a new user interaction sends
        // nothing.
        isTouched = false;
        Common.showProgressDialog(this);
        APIService apiService = RetrofitClientInstance.getRetrofitInstance().create(APIService.class);
        apiService.changeStatus(shopStatus).enqueue(new Callback<NormalResponse>() {
            @Override
            public void onResponse(Call<NormalResponse> call, Response<NormalResponse> response) {
                Common.closeProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("true")) {
                        Common.showMessage(ShopmasterActivity.this, "Shop status is changed");
                        getShopDetails(shop_id, "update");
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalResponse> call, Throwable t) {
                Common.closeProgressDialog();
                t.printStackTrace();
            }
        });
    }

    /**
     * Asks for confirmation before logging out. On OK it clears the "auth" flag, calls
     * session.logout, opens MainActivity and finishes this activity so that Back does not return
     * here.
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_MaterialComponents_BottomSheetDialog1);
        builder.setTitle("Confirmation Alert");
        builder.setMessage("Are you sure ? You want to logout !");
        builder.setPositiveButton("OK", (dialog, id) -> {

            dialog.cancel();
            session.addBoolean("auth", false);
            session.logout();
            startActivity(new Intent(ShopmasterActivity.this, MainActivity.class));
            finish();
        });

        builder.setNegativeButton("CANCEL", (dialog, id) -> {

            dialog.cancel();
        });
        // With cancelable set to false, only the two buttons can close the dialog; Back and
        // touches outside it do not.
        builder.setCancelable(false);
        builder.show();//create and show the alert dialog


    }
}
