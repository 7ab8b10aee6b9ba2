/*
 * Robolectric tests drive the shop owner's screens against a local HTTP server that StandIn starts
 * before each test and stops after it. Each test signs a shop in through the login screen,
 * launches the app through its splash screen, and taps drawer rows to open screens. It then checks
 * lists, toasts and dialogs. Answers arrive on the main looper, so every action that sends a
 * request is followed by quiet() before asserting. StandIn.failing redirects calls so they fail,
 * letting a test check the error path and then retry the same action.
 */
package com.velvira.b2bapplication;

import static com.velvira.b2bapplication.StandIn.quiet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.smarteist.autoimageslider.SliderView;
import com.velvira.b2bapplication.activity.shop.ShopmasterActivity;
import com.velvira.b2bapplication.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ShopOwnerJobsTest {

    /**
     * Mobile numbers of two signed-up shops. The first gets a retail drawer with "Wholesaler
     * List"; the second gets a wholesale drawer with "Shop List".
     */
    private static final String RETAIL = "9876543210", WHOLESALE = "9876543211";
    /**
     * Read once at class load, relative to the working directory. If the file is missing, read
     * throws an AssertionError, which fails class initialization and so every test in the class.
     */
    private static final byte[] PHOTO = read("stubs/server/images/shop_1.png");
    /**
     * Toast shown by the category, product and job screens when a call fails. The photo screen
     * shows its own message instead.
     */
    private static final String SERVER_ERROR = "Something went wrong...Please try later!";

    @Before
    public void setUp() {
        // Gives each test a server on a free port and points the app's URLs at it before any
        // activity is built.
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void shopHomeShowsTheShopAndItsDrawerByShopType() {
        ShopmasterActivity retail = home(RETAIL);
        // The five header fields are compared as one list, so a failure shows all of them at once.
        assertEquals(List.of("Sunrise Provisions", "9876543210", "12 Market Road, Pune", "Grocery", "Open"),
                List.of(text(retail, R.id.tv_shop_name), text(retail, R.id.tv_mobile), text(retail, R.id.tv_address),
                        text(retail, R.id.tv_category), text(retail, R.id.tv_status)));
        assertEquals(1, ((SliderView) retail.findViewById(R.id.imageSlider)).getChildCount());
        // Format comes from products(): each group is its name, its product names in brackets,
        // then a space, so the string ends with a space.
        assertEquals("Rice and Grains[Basmati Rice, Wheat Flour] Spices[Turmeric Powder] ",
                products(retail.findViewById(R.id.recyclerViewProduct)));
        // Only the fourth entry depends on the shop type; the wholesale check below differs there
        // alone.
        assertEquals(List.of("Home", "Category", "Product", "Wholesaler List", "Photo", "Post Job", "Change Password", "Logout"),
                column(drawer(retail), R.id.tv_navigation_item));

        // Signing in again replaces the session's shop, so this launch shows the wholesale shop.
        ShopmasterActivity wholesale = home(WHOLESALE);
        assertEquals("Harbor Wholesale Grocers", text(wholesale, R.id.tv_shop_name));
        assertEquals(List.of("Home", "Category", "Product", "Shop List", "Photo", "Post Job", "Change Password", "Logout"),
                column(drawer(wholesale), R.id.tv_navigation_item));
    }

    @Test
    public void theSwitchClosesAndOpensTheShopOnlyAfterATouch() {
        ShopmasterActivity shop = home(RETAIL);
        Switch open = shop.findViewById(R.id.switch_of);
        assertTrue(open.isChecked());
        // Marks a user touch before the click. The later setChecked call, made with no touch,
        // sends nothing, so the screen only reports changes that follow an interaction.
        shop.onUserInteraction();
        open.performClick();
        quiet();
        assertEquals("Close", text(shop, R.id.tv_status));
        assertFalse(open.isChecked());

        // A fresh launch reads the status back from the server, proving the change was stored and
        // not only shown.
        ShopmasterActivity again = StandIn.launch();
        quiet();
        assertEquals("Close", text(again, R.id.tv_status));
        Switch closed = again.findViewById(R.id.switch_of);
        again.onUserInteraction();
        closed.performClick();
        quiet();
        assertEquals("Open", text(again, R.id.tv_status));
        assertTrue(closed.isChecked());

        closed.setChecked(false); // from code, no touch: nothing is sent
        quiet();
        // Still "Open" after relaunch, which confirms the untouched setChecked sent no request.
        ShopmasterActivity third = StandIn.launch();
        quiet();
        assertEquals("Open", text(third, R.id.tv_status));
    }

    @Test
    public void categoriesAreListedAddedAndDeletedAfterConfirmation() {
        Activity screen = open(home(RETAIL), "Category");
        RecyclerView list = screen.findViewById(R.id.recyclerViewCategory);
        assertEquals(List.of("Rice and Grains", "Spices"), column(list, R.id.txtname));

        screen.findViewById(R.id.fab).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // Empty name is rejected locally with no request, so no quiet() is needed before reading
        // the toast.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter category name", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_category)).setText("Dry Fruits");
        StandIn.failing(true);
        // The same dialog's submit is pressed again after the failure, with the typed name still
        // in it.
        add.findViewById(R.id.btn_submit).performClick();
        quiet();
        assertEquals(SERVER_ERROR, ShadowToast.getTextOfLatestToast());
        StandIn.failing(false);
        add.findViewById(R.id.btn_submit).performClick();
        quiet();
        // The new category is appended after the existing ones.
        assertEquals(List.of("Rice and Grains", "Spices", "Dry Fruits"), column(list, R.id.txtname));

        StandIn.failing(true);
        // A failed delete leaves the row in place, so the retry finds "Spices" again.
        delete(list, "Spices");
        assertEquals(SERVER_ERROR, ShadowToast.getTextOfLatestToast());
        StandIn.failing(false);
        delete(list, "Spices");
        assertEquals(List.of("Rice and Grains", "Dry Fruits"), column(list, R.id.txtname));
    }

    @Test
    public void productsAreGroupedAddedToTheChosenCategoryAndDeleted() {
        ShopmasterActivity shop = home(RETAIL);
        Activity screen = open(shop, "Product");
        RecyclerView list = screen.findViewById(R.id.recyclerViewCategory);
        assertEquals("Rice and Grains[Basmati Rice, Wheat Flour] Spices[Turmeric Powder] ", products(list));

        screen.findViewById(R.id.fab).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((Spinner) add.findViewById(R.id.sp_category)).setSelection(1);
        // Runs the spinner's selection callback; index 1 is "Spices", which is where "Black
        // Pepper" appears below.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.et_product)).setText("Black Pepper");
        // With price and unit both empty, the price message is the one shown.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter valid price", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_price)).setText("55");
        ((EditText) add.findViewById(R.id.et_unit)).setText("100 g");
        add.findViewById(R.id.btn_submit).performClick();
        quiet();
        assertEquals("Rice and Grains[Basmati Rice, Wheat Flour] Spices[Turmeric Powder, Black Pepper] ", products(list));

        StandIn.failing(true);
        delete(list, "Basmati Rice");
        assertEquals(SERVER_ERROR, ShadowToast.getTextOfLatestToast());
        StandIn.failing(false);
        delete(list, "Basmati Rice");
        assertEquals("Rice and Grains[Wheat Flour] Spices[Turmeric Powder, Black Pepper] ", products(list));

        // With no category left, the FAB asks for one first.
        RecyclerView categories = open(shop, "Category").findViewById(R.id.recyclerViewCategory);
        // Deleting every category leaves the product screen with nothing to offer in its spinner.
        delete(categories, "Rice and Grains");
        delete(categories, "Spices");
        // The product screen is opened afresh so it loads the now-empty category list.
        open(shop, "Product").findViewById(R.id.fab).performClick();
        assertEquals("Please add Category in Category Master", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoFromTheCameraOrTheGalleryIsUploadedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so neither screen asks for permissions at run time.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without a registered app, queries for the camera or gallery intent would find nothing to
        // handle them.
        install(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        install(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        Activity screen = open(home(RETAIL), "Photo");
        RecyclerView grid = screen.findViewById(R.id.recyclerViewShop);
        assertEquals(1, StandIn.loaded(grid).getAdapter().getItemCount());

        // Index 0 is the camera option. The camera's answer is the file written to EXTRA_OUTPUT,
        // so the result is delivered with no data intent.
        ShadowActivity.IntentForResult camera = choose(screen, 0);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(PHOTO);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        quiet();
        assertEquals(2, StandIn.loaded(grid).getAdapter().getItemCount());

        File picked = new File(app.getFilesDir(), "picked.png");
        Files.write(picked.toPath(), PHOTO);
        // Gallery is registered under authority "gallery". The content URI carries the file's
        // absolute path as its path, so query and openFile both find the file from it.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        ShadowActivity.IntentForResult gallery = choose(screen, 1);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Intent result = new Intent().setData(Uri.parse("content://gallery" + picked.getAbsolutePath()));
        StandIn.failing(true);
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, result);
        quiet();
        // A failed upload gives the photo screen's own message, and the latest dialog is no longer
        // showing.
        assertEquals("Something went wrong, please try after some time", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        StandIn.failing(false);
        // The same picked URI is delivered again, now that calls succeed, and the grid grows to
        // three.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, result);
        quiet();
        assertEquals(3, StandIn.loaded(grid).getAdapter().getItemCount());

        // Under "photos", query returns only a display name, so the image has to be read through
        // openFile rather than a file path.
        Robolectric.setupContentProvider(Gallery.class, "photos");
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://photos" + picked.getAbsolutePath())));
        quiet();
        assertEquals(4, StandIn.loaded(grid).getAdapter().getItemCount());
    }

    @Test
    public void jobsAreListedPostedWithTodaysDateAndDeleted() {
        Activity screen = open(home(RETAIL), "Post Job");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(List.of("Counter Assistant"), column(list, R.id.tv_title));

        screen.findViewById(R.id.fab).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_title)).setText("Cashier");
        ((EditText) add.findViewById(R.id.et_description)).setText("Evening shift.");
        add.findViewById(R.id.btn_submit).performClick();
        quiet();
        assertEquals(List.of("Counter Assistant", "Cashier"), column(list, R.id.tv_title));
        // The expected date uses the same day, short-month and four-digit-year pattern, in
        // English, for the row just added.
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date()),
                column(list, R.id.tv_date).get(1));

        StandIn.failing(true);
        delete(list, "Counter Assistant");
        assertEquals(SERVER_ERROR, ShadowToast.getTextOfLatestToast());
        StandIn.failing(false);
        delete(list, "Counter Assistant");
        // With both jobs deleted, column() returns an empty list because the adapter has no items.
        delete(list, "Cashier");
        assertEquals(List.of(), column(list, R.id.tv_title));
    }

    @Test
    public void eachShopTypeSeesTheOtherTypeOfItsCategory() {
        // Each type's list shows only shops of the other type.
        Activity wholesalers = open(home(RETAIL), "Wholesaler List");
        assertEquals(List.of("Harbor Wholesale Grocers"), column(wholesalers.findViewById(R.id.recyclerView), R.id.txt_shopname));
        Activity retailers = open(home(WHOLESALE), "Shop List");
        assertEquals(List.of("Sunrise Provisions"), column(retailers.findViewById(R.id.recyclerView), R.id.txt_shopname));
    }

    @Test
    public void logoutAfterOkClearsTheSessionAndCancelKeepsIt() {
        ShopmasterActivity shop = home(RETAIL);
        // A second SessionManager on the same context reads the values the app stored at sign-in.
        SessionManager session = new SessionManager(shop);
        tap(shop, "Logout");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        quiet();
        assertTrue(session.getBoolean("auth"));
        assertFalse(shop.isFinishing());

        tap(shop, "Logout");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        quiet();
        assertFalse(session.getBoolean("auth"));
        assertEquals("", session.getString("shop"));
        assertTrue(shop.isFinishing());
        assertTrue(StandIn.next(shop) instanceof MainActivity);
    }

    /** The phone's gallery: hands out the picked file's path and content; under "photos", as apps without file paths do, only its name. */
    public static class Gallery extends ContentProvider {
        /**
         * Returning true marks the provider as loaded so the resolver can use it.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Selection, arguments and order are ignored. There is one column, DISPLAY_NAME under
         * "photos" and DATA otherwise, with one row holding the URI's path.
         */
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{uri.getAuthority().equals("photos")
                    ? MediaStore.Images.Media.DISPLAY_NAME : MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{uri.getPath()});
            return c;
        }
        /**
         * The URI's path is the file's absolute path; a missing file throws FileNotFoundException.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * No writes are supported; these calls return null or 0.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Both accounts use the same password. quiet() lets the home screen's loading calls finish
     * before callers read it.
     */
    private static ShopmasterActivity home(String mobile) {
        StandIn.signIn(mobile, "shop123");
        ShopmasterActivity shop = StandIn.launch();
        quiet();
        return shop;
    }

    private static RecyclerView drawer(ShopmasterActivity shop) {
        // The drawer entries are rows of a RecyclerView inside the navigation header, not a menu,
        // so they are read and clicked as list rows.
        return ((NavigationView) shop.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.recyclerView);
    }

    private static void tap(ShopmasterActivity shop, String entry) {
        RecyclerView menu = drawer(shop);
        // An entry not in the drawer gives index -1, leaving no row to click, so the test fails
        // here.
        int row = column(menu, R.id.tv_navigation_item).indexOf(entry);
        menu.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private static Activity open(ShopmasterActivity shop, String entry) {
        tap(shop, entry);
        // Builds the activity that the drawer tap started; quiet() then lets its loading calls
        // finish.
        Activity screen = StandIn.next(shop);
        quiet();
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static List<String> column(RecyclerView list, int id) {
        // Measuring 1080 wide and up to 4000 high gives view holders to rows within that height.
        // Each row must contain a TextView with the given id.
        StandIn.loaded(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        return out;
    }

    /** Each category group as "name[products]". */
    private static String products(RecyclerView list) {
        // Each category row holds its own product list, which column() reads. Its list text, for
        // example "[Turmeric Powder]", is appended after the category name.
        StandIn.loaded(list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            s.append(((TextView) row.findViewById(R.id.txtcatname)).getText())
                    .append(column(row.findViewById(R.id.list_product), R.id.txtname)).append(' ');
        }
        return s.toString();
    }

    /** Taps the delete icon of the row showing name, checks that it asks, and answers OK. */
    private static void delete(RecyclerView list, String name) {
        // find returns the TextView holding the name. Walking up the parents reaches the first
        // ancestor that contains a delete icon, which is the row owning that name.
        View row = find(StandIn.loaded(list), name);
        while (row.findViewById(R.id.img_delete) == null) row = (View) row.getParent();
        row.findViewById(R.id.img_delete).performClick();
        // Asserting the dialog is showing makes a delete that skips confirmation fail the test.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        quiet();
    }

    /**
     * Depth-first search in child order. It returns the first TextView whose whole text equals the
     * given text, or null if none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Registers an app on the phone for the intent (camera, gallery). */
    private static void install(Intent intent) {
        // Package and class names give the resolved activity an identity; nothing is started from
        // them.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "phone.app";
        info.activityInfo.name = "phone.app.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** "Add photo", then the option at index in the list, then the app that this starts. */
    private static ShadowActivity.IntentForResult choose(Activity screen, int index) {
        // Opens the option dialog, clicks the item at the index (0 camera, 1 gallery), and returns
        // the intent the screen started for a result.
        screen.findViewById(R.id.txt_photo).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getAdapter().getView(index, null, options), index, index);
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    private static byte[] read(String path) {
        try {
            return Files.readAllBytes(Path.of(path));
        } catch (Exception e) {
            // Wraps the read failure so it surfaces as a test failure.
            throw new AssertionError(e);
        }
    }
}
