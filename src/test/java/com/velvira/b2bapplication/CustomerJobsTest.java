/*
 * Walks the customer's jobs through the real screens, each test starting from a launched home,
 * with StandIn started and stopped around every test. Lists are read only after StandIn.loaded
 * lays them out, and rows are found by adapter position; reloaded waits for a new adapter when a
 * tap fetches again. Drawer rows are picked by their visible name, so these tests follow the
 * labels in Common.getNavigationItems rather than row positions. Failure paths switch
 * StandIn.failing on and off within a test.
 */
package com.velvira.b2bapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.smarteist.autoimageslider.SliderView;
import com.velvira.b2bapplication.activity.AboutUsActivity;
import com.velvira.b2bapplication.activity.AccountActivity;
import com.velvira.b2bapplication.activity.CategoryActivity;
import com.velvira.b2bapplication.activity.ChangePasswordActivity;
import com.velvira.b2bapplication.activity.FAQActivity;
import com.velvira.b2bapplication.activity.JobSearchActivity;
import com.velvira.b2bapplication.activity.LoginActivity;
import com.velvira.b2bapplication.activity.PrivacyPolicyActivity;
import com.velvira.b2bapplication.activity.SettingActivity;
import com.velvira.b2bapplication.activity.ShopDetailsActivity;
import com.velvira.b2bapplication.activity.ShopListActivity;
import com.velvira.b2bapplication.activity.TermsConditionActivity;
import com.velvira.b2bapplication.activity.shop.SearchActivity;
import com.velvira.b2bapplication.activity.shop.ShopReviewFragment;
import com.velvira.b2bapplication.utils.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** The customer's jobs (3 to 10), each walked from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    /**
     * Every test needs StandIn running before home launches, because home asks it for its data.
     */
    @Before
    public void setUp() {
        StandIn.start();
    }

    /**
     * Common keeps the dialog in a static field that outlives the test's activity, so it is closed
     * before StandIn stops.
     */
    @After
    public void tearDown() {
        Common.closeProgressDialog(); // the app's one dialog, left showing if a test stopped mid-request
        StandIn.stop();
    }

    /** Home, once its data has arrived (tiles, category JSON and shop list are set together). */
    private static MainActivity home() {
        MainActivity home = StandIn.launch();
        StandIn.loaded(home.findViewById(R.id.recyclerViewShop));
        return home;
    }

    /** Taps the drawer row with this name. */
    private static void drawer(MainActivity home, String name) {
        // The rows come from the header's list, laid out first so each position has a holder.
        NavigationView nav = home.findViewById(R.id.nav_view);
        RecyclerView rows = StandIn.loaded(nav.getHeaderView(0).findViewById(R.id.recyclerView));
        // Matches on row text, so a reordered drawer still works, and a missing name fails the
        // test instead of tapping nothing.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (text(row, R.id.tv_navigation_item).equals(name)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + name);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, the root of the whole window.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * A position that is not laid out has no holder, so this throws a NullPointerException; that
     * is why the strip is scrolled before position 4 is read.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the list gets a new adapter (a reload) and lays it out. */
    private static RecyclerView reloaded(RecyclerView list, RecyclerView.Adapter<?> before) {
        // A tap that reloads sets a new adapter, so comparing against the old one tells the reload
        // apart from the first load.
        StandIn.waitUntil(() -> list.getAdapter() != before);
        return StandIn.loaded(list);
    }

    /**
     * Robolectric removes the intent it returns, so each call sees only the screen started by the
     * latest tap.
     */
    private static String openedScreen(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Each of the nine customer rows opens its screen, and Back with the drawer open only closes
     * the drawer.
     */
    @Test
    public void drawerEntriesOpenTheirScreensAndBackClosesTheOpenDrawer() {
        MainActivity home = home();
        // LinkedHashMap keeps insertion order, which follows the drawer order.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("Near by Shop", ShopListActivity.class);
        screens.put("Shop by Category", CategoryActivity.class);
        screens.put("Settings", SettingActivity.class);
        screens.put("Search Jobs", JobSearchActivity.class);
        screens.put("About Us", AboutUsActivity.class);
        screens.put("FAQ", FAQActivity.class);
        screens.put("Privacy & Policy", PrivacyPolicyActivity.class);
        screens.put("Terms & Conditions", TermsConditionActivity.class);
        screens.put("Sign in/Sign up", LoginActivity.class);
        NavigationView nav = home.findViewById(R.id.nav_view);
        RecyclerView rows = StandIn.loaded(nav.getHeaderView(0).findViewById(R.id.recyclerView));
        // Nine rows, one per entry in Common.getNavigationItems.
        assertEquals(9, rows.getAdapter().getItemCount());

        for (Map.Entry<String, Class<?>> entry : screens.entrySet()) {
            drawer(home, entry.getKey());
            assertEquals(entry.getKey(), entry.getValue().getName(), openedScreen(home));
        }

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open closes it and leaves home running, as the last assertion
        // checks.
        home.onBackPressed();
        // The close is animated: let its time pass, then draw a frame, as the screen would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = home.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
    }

    /**
     * Second home tile: the list screen shows that tile's category, and a tap in its category
     * strip reloads the shop list.
     */
    @Test
    public void categoryTileOpensItsShopsAndTheStripReloadsForTheTappedCategory() {
        MainActivity home = home();
        home.findViewById(R.id.layout_second).performClick();
        ShopListActivity list = StandIn.next(home);
        RecyclerView shops = StandIn.loaded(list.findViewById(R.id.recyclerViewShop));
        RecyclerView strip = StandIn.loaded(list.findViewById(R.id.recyclerViewCategory));

        // The strip lists all five categories, while the shop list holds only the one shop of the
        // tile's category.
        assertEquals(5, strip.getAdapter().getItemCount());
        assertEquals(1, shops.getAdapter().getItemCount());
        assertEquals("Spark Electronics", text(row(shops, 0), R.id.txt_shopname));

        assertEquals("Grocery", text(row(strip, 0), R.id.txt_category));
        // Tapping Grocery at strip position 0 replaces the adapter with that category's two shops.
        row(strip, 0).performClick();
        reloaded(shops, shops.getAdapter());
        assertEquals(2, shops.getAdapter().getItemCount());
        assertEquals("Sunrise Provisions", text(row(shops, 0), R.id.txt_shopname));
        assertEquals("Harbor Wholesale Grocers", text(row(shops, 1), R.id.txt_shopname));

        // Position 4 is off screen until scrolled, so without scrolling it would have no holder.
        strip.scrollToPosition(4);
        StandIn.loaded(strip);
        assertEquals("Stationery", text(row(strip, 4), R.id.txt_category));
        row(strip, 4).performClick();
        reloaded(shops, shops.getAdapter());
        // A category with no shops gives an empty adapter and the not-found message rather than
        // keeping the old list.
        assertEquals(0, shops.getAdapter().getItemCount());
        assertEquals("Data not found of given category", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Home without its data: the tiles do nothing, View all still opens the full list, and a
     * server with three categories still lists the shops.
     */
    @Test
    public void withoutTheHomeDataTilesWaitAndViewAllAndFewerThanFourCategoriesStillShowTheShops() {
        StandIn.failing(true);
        MainActivity failed = StandIn.launch();
        StandIn.quiet();
        // No category data arrived, so tapping the first tile must start no screen.
        failed.findViewById(R.id.layout_first).performClick();
        assertNull(shadowOf(failed).getNextStartedActivity());
        StandIn.failing(false);
        // Failing is switched off before View all, so the list screen it opens loads all four
        // shops.
        failed.findViewById(R.id.viewall_shop).performClick();
        ShopListActivity all = StandIn.next(failed);
        assertEquals(4, StandIn.loaded(all.findViewById(R.id.recyclerViewShop)).getAdapter().getItemCount());

        // Removes the categories at indexes 3 and 4, leaving three; a fresh home must still show
        // all four shops with fewer than four categories.
        StandIn.table("categories").subList(3, 5).clear(); // the server now has three
        assertEquals(4, home().<RecyclerView>findViewById(R.id.recyclerViewShop).getAdapter().getItemCount());
    }

    /**
     * Both ways into the category list show all five categories in server order, and a tap opens
     * that category's shops.
     */
    @Test
    public void viewAllAndShopByCategoryListEveryCategoryAndATapOpensItsShops() {
        MainActivity home = home();
        drawer(home, "Shop by Category");
        CategoryActivity fromDrawer = StandIn.next(home);
        assertEquals(5, StandIn.loaded(fromDrawer.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        home.findViewById(R.id.view_all_category).performClick();
        CategoryActivity all = StandIn.next(home);
        RecyclerView categories = StandIn.loaded(all.findViewById(R.id.recyclerView));
        String[] names = {"Grocery", "Electronics", "Clothing", "Hardware", "Stationery"};
        assertEquals(names.length, categories.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++)
            assertEquals(names[i], text(row(categories, i), R.id.txtname));

        // Position 2 is the third category, Clothing, whose single shop is checked below.
        row(categories, 2).findViewById(R.id.layout_parant).performClick();
        ShopListActivity list = StandIn.next(all);
        RecyclerView shops = StandIn.loaded(list.findViewById(R.id.recyclerViewShop));
        assertEquals(1, shops.getAdapter().getItemCount());
        assertEquals("Loom and Thread Traders", text(row(shops, 0), R.id.txt_shopname));
    }

    /**
     * Shop card to details: header texts, slider, products grouped by product category, the review
     * fragment inside its panel, and three tabs that each show only their own panel.
     */
    @Test
    public void shopCardOpensItsDetailsWithPhotosProductsTabsAndFragments() {
        MainActivity home = home();
        row(home.findViewById(R.id.recyclerViewShop), 0).findViewById(R.id.layout_parant).performClick();
        ShopDetailsActivity details = StandIn.next(home);

        assertEquals("Sunrise Provisions", text(details, R.id.tv_shop_name));
        assertEquals("9876543210", text(details, R.id.tv_mobile));
        assertEquals("12 Market Road, Pune", text(details, R.id.tv_address));
        assertEquals("Grocery", text(details, R.id.tv_category));
        assertEquals("Open", text(details, R.id.tv_status));
        assertEquals(1, ((SliderView) details.findViewById(R.id.imageSlider)).getChildCount());

        RecyclerView groups = StandIn.loaded(details.findViewById(R.id.recyclerView));
        // Products come in two groups, whose inner lists hold two products and one product.
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals("Rice and Grains", text(row(groups, 0), R.id.txtcatname));
        assertEquals(2, ((RecyclerView) row(groups, 0).findViewById(R.id.list_product)).getAdapter().getItemCount());
        assertEquals("Spices", text(row(groups, 1), R.id.txtcatname));
        assertEquals(1, ((RecyclerView) row(groups, 1).findViewById(R.id.list_product)).getAdapter().getItemCount());

        View panelDetails = details.findViewById(R.id.ll_details);
        assertEquals("Sunrise Provisions", text(panelDetails, R.id.txtname));
        assertEquals("12 Market Road, Pune", text(panelDetails, R.id.txt_address));
        // The details panel writes the mobile number with the +(91)- prefix, unlike the header.
        assertEquals("+(91)-9876543210", text(panelDetails, R.id.txt_mobileno));
        assertEquals("Grocery", text(panelDetails, R.id.txt_type));
        View panelReview = details.findViewById(R.id.ll_review);
        // The review fragment must sit inside the review panel, so showing that panel shows the
        // reviews.
        ShopReviewFragment review = (ShopReviewFragment) details.getSupportFragmentManager().findFragmentById(R.id.fragment_review);
        assertEquals(panelReview, review.getView().getParent());

        int[] tabs = {R.id.tv_review, R.id.tv_product, R.id.tv_details};
        int[] panels = {R.id.ll_review, R.id.ll_product, R.id.ll_details};
        // For each tab only the panel at the same index is VISIBLE and the other two are GONE, so
        // the tabs and panels arrays must stay in matching order.
        for (int tab = 0; tab < tabs.length; tab++) {
            details.findViewById(tabs[tab]).performClick();
            for (int panel = 0; panel < panels.length; panel++)
                assertEquals(tab == panel ? View.VISIBLE : View.GONE, details.findViewById(panels[panel]).getVisibility());
        }
    }

    /**
     * Search refuses empty text and sets no adapter, while part of a shop name finds that shop.
     */
    @Test
    public void toolbarSearchFindsAShopByNameAndRefusesEmptyText() {
        MainActivity home = home();
        home.findViewById(R.id.iv_search).performClick();
        SearchActivity search = StandIn.next(home);
        EditText text = search.findViewById(R.id.et_search);
        RecyclerView results = search.findViewById(R.id.recyclerView);

        search.findViewById(R.id.iv_search).performClick();
        assertEquals("Please enter something to search.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, results.getAdapter());

        // Part of the name is enough to match exactly one shop.
        text.setText("Harbor");
        search.findViewById(R.id.iv_search).performClick();
        StandIn.loaded(results);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Harbor Wholesale Grocers", text(row(results, 0), R.id.txt_shopname));
    }

    /**
     * Job search lists the four jobs in order, each with its posting shop, its formatted date and
     * no delete button.
     */
    @Test
    public void searchJobsListsEveryPostedJobWithItsShopAndDate() {
        MainActivity home = home();
        drawer(home, "Search Jobs");
        JobSearchActivity jobs = StandIn.next(home);
        RecyclerView list = StandIn.loaded(jobs.findViewById(R.id.recyclerView));

        // Seed jobs 1-4, one a shop, in order.
        String[] titles = {"Counter Assistant", "Delivery Driver", "Repair Technician", "Store Keeper"};
        String[] shops = {"Sunrise Provisions", "Harbor Wholesale Grocers", "Spark Electronics", "Loom and Thread Traders"};
        String[] dates = {"2024-02-01", "2024-02-03", "2024-02-05", "2024-02-07"};
        assertEquals(titles.length, list.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            View job = row(list, i);
            assertEquals(titles[i], text(job, R.id.tv_title));
            assertEquals(shops[i], text(job, R.id.tv_postedby));
            // Dates are compared through Common.changeDateFormat, so the row must show the dd MMM
            // yyyy form of the server's yyyy-MM-dd value.
            assertEquals(Common.changeDateFormat(dates[i]), text(job, R.id.tv_date));
            // The delete icon stays hidden on the customer's list.
            assertEquals(View.GONE, job.findViewById(R.id.img_delete).getVisibility());
        }
    }

    /**
     * Settings: the account and change-password rows are checked only for the screen they start;
     * the four text pages are opened and must show non-blank text.
     */
    @Test
    public void settingsRowsOpenTheirScreensAndTheTextPagesShowTheirText() {
        MainActivity home = home();
        drawer(home, "Settings");
        SettingActivity settings = StandIn.next(home);

        settings.findViewById(R.id.ll_account).performClick();
        // openedScreen removes each started intent, so the second check sees only the
        // change-password start.
        assertEquals(AccountActivity.class.getName(), openedScreen(settings));
        settings.findViewById(R.id.ll_change_password).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), openedScreen(settings));

        int[] rows = {R.id.ll_faq, R.id.ll_privacy, R.id.ll_terms_conditions, R.id.ll_about_us};
        Class<?>[] pages = {FAQActivity.class, PrivacyPolicyActivity.class, TermsConditionActivity.class, AboutUsActivity.class};
        int[] texts = {R.id.tv_faq, R.id.tv_privacy_policy_1, R.id.tv_terms_1, R.id.tv_about_us};
        // rows, pages and texts are parallel arrays: entry i taps a row, expects a page class and
        // reads that page's text view.
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            Activity page = StandIn.next(settings);
            assertEquals(pages[i], page.getClass());
            assertTrue(pages[i].getSimpleName(), text(page, texts[i]).trim().length() > 0);
        }
    }
}
