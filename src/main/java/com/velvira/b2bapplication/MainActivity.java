/*
 * Home screen of the app: it builds a navigation drawer from a JSON list of items, sets up an
 * image slider, and loads the home page data from the server once when the activity is created.
 * onCreate wires the views and listeners, then getHomeData enqueues a Retrofit call. A successful
 * response fills the shared fields clist and categoryJson, the four category tiles, the top
 * banners and the shop list. Tile taps, the two "view all" links and some drawer entries later
 * read clist and categoryJson to build their intents. Drawer item taps come back through
 * navigationClick, which marks the tapped item as selected and picks a screen by its title.
 */
package com.velvira.b2bapplication;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.activity.AboutUsActivity;
import com.velvira.b2bapplication.activity.AddShopActivity;
import com.velvira.b2bapplication.activity.CategoryActivity;
import com.velvira.b2bapplication.activity.FAQActivity;
import com.velvira.b2bapplication.activity.JobSearchActivity;
import com.velvira.b2bapplication.activity.LoginActivity;
import com.velvira.b2bapplication.activity.PrivacyPolicyActivity;
import com.velvira.b2bapplication.activity.SettingActivity;
import com.velvira.b2bapplication.activity.ShopListActivity;
import com.velvira.b2bapplication.activity.TermsConditionActivity;
import com.velvira.b2bapplication.activity.shop.SearchActivity;
import com.velvira.b2bapplication.adapter.NavigationAdapter;
import com.velvira.b2bapplication.adapter.ShopAdapter;
import com.velvira.b2bapplication.adapter.SliderAdapter;
import com.velvira.b2bapplication.model.CategoryModel;
import com.velvira.b2bapplication.model.HomePageModel;
import com.velvira.b2bapplication.model.Navigation;
import com.velvira.b2bapplication.network.APIService;
import com.velvira.b2bapplication.network.APIUrl;
import com.velvira.b2bapplication.network.RetrofitClientInstance;
import com.velvira.b2bapplication.utils.Common;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the drawer adapter's click callback and as the click listener for the four category
 * tiles, which onClick tells apart by view id.
 */
public class MainActivity extends AppCompatActivity implements NavigationAdapter.onNavigationClick, View.OnClickListener {

    private DrawerLayout drawer;
    private NavigationView navigationView;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewShop,recyclerViewRetailer;
    private NavigationAdapter adapter;
    TextView viewall_shop, lbl_cfirst ,txt_csecond,txt_cthird,txt_fourth,view_all_category;
    ImageView image_second,img_first,img_three,img_fourth;
    private ArrayList<Navigation> navigationArrayList;
    private ArrayList<CategoryModel> cateList;
    /**
     * Gson JSON of the category list from the last successful home response; it stays null until
     * then, so intents built earlier carry a null extra.
     */
    String categoryJson;

    SliderView sliderView;
    LinearLayout layout_first,layout_second,layout_third,layout_fourth;
    HomePageModel homePage_obj;
    Gson gson;
    /**
     * Starts as an empty list so that onClick's size guard works before any response arrives; a
     * successful response replaces it with the response's category list.
     */
    List<CategoryModel> clist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below can find its views.
        setContentView(R.layout.activity_main);



        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        Common.setSystemBarColor(this, R.color.black);

        drawer = findViewById(R.id.drawer_layout);

        navigationView = findViewById(R.id.nav_view);
        // The drawer's item list sits inside the navigation header, so it is looked up through
        // header view 0 rather than the activity layout.
        View header = navigationView.getHeaderView(0);
        recyclerView = header.findViewById(R.id.recyclerView);
        recyclerViewShop = findViewById(R.id.recyclerViewShop);
        viewall_shop = findViewById(R.id.viewall_shop);
        view_all_category = findViewById(R.id.view_all_category);
        lbl_cfirst = findViewById(R.id.lbl_cfirst);
        txt_csecond = findViewById(R.id.txt_csecond);
        txt_cthird = findViewById(R.id.txt_cthird);
        txt_fourth = findViewById(R.id.txt_fourth);
        image_second = findViewById(R.id.image_second);
        img_first = findViewById(R.id.img_first);
        img_three = findViewById(R.id.img_three);
        img_fourth = findViewById(R.id.img_fourth);

        layout_first = findViewById(R.id.layout_first);
        layout_second = findViewById(R.id.layout_second);
        layout_third = findViewById(R.id.layout_third);
        layout_fourth = findViewById(R.id.layout_fourth);
        // The four tiles share this activity as their listener; onClick uses the view id to pick
        // the category index.
        layout_first.setOnClickListener(MainActivity.this);
        layout_second.setOnClickListener(MainActivity.this);
        layout_third.setOnClickListener(MainActivity.this);
        layout_fourth.setOnClickListener(MainActivity.this);

        gson = new Gson();
        navigationArrayList = new ArrayList<>();
        clist = new ArrayList<>();


        // The search icon and the search field only open SearchActivity; nothing is typed or
        // searched on this screen.
        toolbar.findViewById(R.id.ll_add_shop).setOnClickListener(view -> startActivity(new Intent(this, AddShopActivity.class)));
        toolbar.findViewById(R.id.iv_search).setOnClickListener(view -> startActivity(new Intent(this, SearchActivity.class)));
        toolbar.findViewById(R.id.et_search).setOnClickListener(view -> startActivity(new Intent(this, SearchActivity.class)));

        // Icons are matched to drawer items by position: JSON item i gets images.get(i). The JSON
        // list must therefore follow this order and have at most nine entries, because a tenth
        // would throw IndexOutOfBoundsException, which the JSONException catch below does not
        // handle.
        ArrayList<Integer> images = new ArrayList<>();
        images.add(R.drawable.ic_home_black_24dp);
        images.add(R.drawable.ic_dashboard);
        images.add(R.drawable.ic_shop);
        images.add(R.drawable.ic_job);
        images.add(R.drawable.ic_error_outline);
        images.add(R.drawable.ic_help);
        images.add(R.drawable.ic_shield);
        images.add(R.drawable.ic_terms_and_conditions);
        images.add(R.drawable.img_logout);

        try {
            JSONArray jsonArray = new JSONArray(Common.getNavigationItems());
            for (int i = 0; i < jsonArray.length(); i++) {
                // If one object fails to parse, the items added before it stay in the list and the
                // rest are skipped.
                navigationArrayList.add(new Navigation(jsonArray.getJSONObject(i).getString("name"), jsonArray.getJSONObject(i).getBoolean("isSelected"), images.get(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The slider is only configured here and gets no adapter yet; one is attached after
            // the home response arrives. Until then it has nothing to cycle through, and after
            // that it moves back and forth every 4 seconds.
            sliderView = findViewById(R.id.imageSlider);
            sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
            sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
            sliderView.setIndicatorSelectedColor(Color.WHITE);
            sliderView.setIndicatorUnselectedColor(Color.GRAY);
            sliderView.setScrollTimeInSec(4);
            sliderView.startAutoCycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is created after the list is filled, so the drawer shows every parsed item
        // when it first opens.
        adapter = new NavigationAdapter(this, navigationArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The toggle ties the toolbar's drawer icon to the drawer, and syncState makes the icon
        // match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        ImageView appLogo = header.findViewById(R.id.image);

        viewall_shop.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, ShopListActivity.class);
            // ShopListActivity receives the categories under "category", while CategoryActivity
            // below receives the same JSON under "json".
            intent.putExtra("category", categoryJson);
            startActivity(intent);
        });
        view_all_category.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, CategoryActivity.class);
            intent.putExtra("json", categoryJson);
            startActivity(intent);
        });


        roundedImage(appLogo);
        // The network is checked only once, here; without a connection a message is shown and
        // nothing retries the load.
        if (Common.isNetwork(MainActivity.this)) {
            getHomeData();
        } else {
            Common.showMessage(MainActivity.this, "Please connect to internet & try again later");
        }
    }

    /**
     * Draws the launcher icon into a new bitmap of the same size, keeping only a rounded
     * rectangle, and sets it on the given view. The icon is used as the paint's shader, so
     * drawRoundRect copies its pixels only inside the rounded shape and leaves the corners
     * transparent. The cast requires the launcher mipmap to load as a BitmapDrawable.
     */
    void roundedImage(ImageView ivLogo) {

        // get bitmap from drawable resource
        Bitmap originalBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();

        // Initialize a new BitmapShader instance
        BitmapShader shader = new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // Initialize a new Paint instance to draw the Bitmap on Canvas
        Paint paint = new Paint();
        // Anti-aliasing smooths the curved edges of the corners.
        paint.setAntiAlias(true);
        paint.setShader(shader);

        // Create a bitmap of original bitmap size
        Bitmap outputBitmap = Bitmap.createBitmap(
                originalBitmap.getWidth(),
                originalBitmap.getHeight(),
                originalBitmap.getConfig()
        );

        // Initialize a new Canvas instance
        Canvas c = new Canvas(outputBitmap);
        // The corner radius is 20 pixels on both axes, with no density scaling; on a 192-pixel
        // icon each corner curve takes about 10% of a side.
        c.drawRoundRect(new RectF(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight()), 20, 20, paint);

        ivLogo.setImageBitmap(outputBitmap);

    }

    /**
     * Marks only the tapped position as selected, redraws the list, closes the drawer, then starts
     * a screen based on the item's title. Titles must match these exact strings. A title that
     * matches none of them, such as the first item, only closes the drawer. The checks are
     * separate ifs, but the titles all differ, so at most one screen starts.
     */
    @Override
    public void navigationClick(String n, int position) {

        for (int i = 0; i < navigationArrayList.size(); i++) {
            if (i == position)
                navigationArrayList.get(i).setSelected(true);
            else
                navigationArrayList.get(i).setSelected(false);
        }

        // Replacing the adapter and layout manager redraws every row with the new selection flags.
        adapter = new NavigationAdapter(this, navigationArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        drawer.closeDrawer(GravityCompat.START);

        String navTitle = navigationArrayList.get(position).getName();
        if (navTitle.equals("Settings"))
            startActivity(new Intent(this, SettingActivity.class));
        if (navTitle.equals("Sign in/Sign up"))
            startActivity(new Intent(this, LoginActivity.class));
        // Uses the same extras as the "view all" shop link, so both paths open the list with the
        // same data.
        if (navTitle.equals("Near by Shop")) {
            Intent intent = new Intent(MainActivity.this, ShopListActivity.class);
            intent.putExtra("category", categoryJson);
            startActivity(intent);
        }
        if (navTitle.equals("Shop by Category")) {
            Intent intent = new Intent(MainActivity.this, CategoryActivity.class);
            intent.putExtra("json", categoryJson);
            startActivity(intent);
        }
        if (navTitle.equals("Search Jobs"))
            startActivity(new Intent(this, JobSearchActivity.class));
        if (navTitle.equals("FAQ"))
            startActivity(new Intent(this, FAQActivity.class));
        if (navTitle.equals("About Us"))
            startActivity(new Intent(this, AboutUsActivity.class));
        if (navTitle.equals("Privacy & Policy"))
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
        if (navTitle.equals("Terms & Conditions"))
            startActivity(new Intent(this, TermsConditionActivity.class));
    }

    @Override
    public void onBackPressed() {
        // When the drawer is open, Back closes it instead of leaving the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else
            super.onBackPressed();
    }


    /**
     * Shows a progress dialog and then loads the home data asynchronously; each callback path
     * closes the dialog first. With Retrofit's default Android setup the callbacks run on the main
     * thread, which lets them update views directly.
     */
    public void getHomeData() {
        Common.showProgressDialog(MainActivity.this);
        APIService apiService = RetrofitClientInstance.getRetrofitInstance().create(APIService.class);
        Call<HomePageModel> call = apiService.getHomePagedata();
        call.enqueue(new Callback<HomePageModel>() {
            @Override
            public void onResponse(Call<HomePageModel> call, Response<HomePageModel> response) {
                Common.closeProgressDialog();
                // On a non-2xx response the dialog closes and nothing else happens: no message is
                // shown and the screen keeps its empty tiles and slider.
                if (response.isSuccessful()) {
                    homePage_obj = response.body();

                    clist = homePage_obj.getCategory();
                    // Serializes the same category list that clist points to, so the tile indexes
                    // and the JSON passed to other screens describe the same categories.
                    categoryJson = gson.toJson(homePage_obj.getCategory());
                    // The four tiles need four categories. With fewer they stay empty, and the
                    // banners and shop list below are still set.
                    if (clist.size() >= 4) {
                        lbl_cfirst.setText(clist.get(0).getCatName());
                        txt_csecond.setText(clist.get(1).getCatName());
                        txt_cthird.setText(clist.get(2).getCatName());
                        txt_fourth.setText(clist.get(3).getCatName());

                        // Each image URL is the category image base URL followed by the category's
                        // image value.
                        String path1 = APIUrl.CATEGORY_IMAGE_URL + clist.get(0).getImage();
                        Common.displayImageOriginal(MainActivity.this, img_first, path1);

                        String path2 = APIUrl.CATEGORY_IMAGE_URL + clist.get(1).getImage();
                        Common.displayImageOriginal(MainActivity.this, image_second, path2);

                        String path3 = APIUrl.CATEGORY_IMAGE_URL + clist.get(2).getImage();
                        Common.displayImageOriginal(MainActivity.this, img_three, path3);


                        String path4 = APIUrl.CATEGORY_IMAGE_URL + clist.get(3).getImage();
                        Common.displayImageOriginal(MainActivity.this, img_fourth, path4);
                    }


                    try {
                        // The banner list is turned into JSON with Gson and then parsed back into
                        // a JSONArray, because SliderAdapter takes a JSONArray. Any exception is
                        // swallowed, which leaves the slider without an adapter while the shop
                        // list below still loads.
                        JSONArray array = new JSONArray(gson.toJson(homePage_obj.getBannerTop()));
                        SliderAdapter adapter = new SliderAdapter(MainActivity.this, array, "banner", "");
                        sliderView.setSliderAdapter(adapter);
                    } catch (Exception e) {
                    }

                    // Recycler View Shop List
                    RecyclerView.LayoutManager shopListManager = new LinearLayoutManager(MainActivity.this, RecyclerView.VERTICAL, false);
                    recyclerViewShop.setLayoutManager(shopListManager);
                    recyclerViewShop.setAdapter(new ShopAdapter(MainActivity.this, homePage_obj.getShopList()));

                }

            }

            @Override
            public void onFailure(Call<HomePageModel> call, Throwable t) {
                Common.closeProgressDialog();
                Toast.makeText(MainActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tile opens the shop list filtered to its category, with the full category list as
        // JSON. The tiles are filled only by a successful home response with four categories;
        // until then a tap does nothing.
        if (clist.size() < 4)
            return;
        // layout_first to layout_fourth map to category indexes 0 to 3, matching the order in
        // which the tiles were filled in getHomeData.
        switch (v.getId()) {
            case R.id.layout_first:

                Intent intent1 = new Intent(MainActivity.this, ShopListActivity.class);
                // catId selects the category for the shop list, and the full category JSON goes
                // along with it, as in the "view all" link.
                intent1.putExtra("catId", clist.get(0).getCatId());
                intent1.putExtra("category", categoryJson);
                startActivity(intent1);
                break;
            case R.id.layout_second:
                Intent intent2 = new Intent(MainActivity.this, ShopListActivity.class);
                intent2.putExtra("catId", clist.get(1).getCatId());
                intent2.putExtra("category", categoryJson);
                startActivity(intent2);
                break;
            case R.id.layout_third:
                Intent intent3 = new Intent(MainActivity.this, ShopListActivity.class);
                intent3.putExtra("catId", clist.get(2).getCatId());
                intent3.putExtra("category", categoryJson);
                startActivity(intent3);
                break;
            case R.id.layout_fourth:
                Intent intent4 = new Intent(MainActivity.this, ShopListActivity.class);
                intent4.putExtra("catId", clist.get(3).getCatId());
                intent4.putExtra("category", categoryJson);
                startActivity(intent4);
                break;
        }
    }
}
