/*
 * Walks the shop owner's account jobs through the real activities, with StandIn started before and
 * stopped after each test. Screens are reached by taps: drawer taps a row of the navigation header
 * list, and StandIn.next returns the activity that a screen started. The private helpers type,
 * fill, send, signIn and enterCode drive the forms. Server answers are awaited with
 * StandIn.waitUntil on a finishing screen or a new toast, and StandIn.failing is switched on and
 * off to reach each screen's error path.
 */
package com.velvira.b2bapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.velvira.b2bapplication.activity.AccountActivity;
import com.velvira.b2bapplication.activity.AddShopActivity;
import com.velvira.b2bapplication.activity.ChangePasswordActivity;
import com.velvira.b2bapplication.activity.ForgotPasswordActivity;
import com.velvira.b2bapplication.activity.LoginActivity;
import com.velvira.b2bapplication.activity.OTPActivity;
import com.velvira.b2bapplication.activity.SettingActivity;
import com.velvira.b2bapplication.activity.shop.ShopPaymentActivity;
import com.velvira.b2bapplication.activity.shop.ShopmasterActivity;
import com.velvira.b2bapplication.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Jobs 11-16: register, pay, sign in, forgot password, account, change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs before every test, because each screen launched below needs StandIn running.
     */
    @Before
    public void setUp() {
        StandIn.start();
    }

    /**
     * JUnit runs this after a failed assertion too, so StandIn is stopped whatever the test's
     * outcome.
     */
    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Sign-up path: from the customer drawer's sign-in row to the registration form, through its
     * checks, to the payment screen.
     */
    @Test
    public void signUpRegistersTheShopAndOpensPaymentWithItsNewId() {
        // Row 8 is the ninth customer entry in Common.getNavigationItems, Sign in/Sign up.
        LoginActivity login = drawer(StandIn.launch(), 8);
        login.findViewById(R.id.tv_sign_up).performClick();
        AddShopActivity add = StandIn.next(login);

        // An empty form fails on the shop name first, so the name check comes before the others.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter shop name", toast());
        fill(add);
        // With every field filled except the password, the password check is the one left, and no
        // screen may start while a check fails.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter your password", toast());
        assertNull(shadowOf(add).getNextStartedActivity());
        ShopPaymentActivity pay = send(add);

        // The payment screen gets the new shop's id in the id extra; the view-all test counts four
        // shops already, so this registration is the fifth.
        assertEquals("5", pay.getIntent().getStringExtra("id"));

        // The new shop has no photos yet; home still lists it.
        RecyclerView shops = StandIn.loaded(StandIn.<MainActivity>launch().findViewById(R.id.recyclerViewShop));
        // Adapter position 4 is the fifth row, where the new shop follows the four existing ones.
        TextView last = shops.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.txt_shopname);
        assertEquals("Pay Test Traders", last.getText().toString());
    }

    /**
     * Payment path: no UPI app, a cancelled result and a failed result leave the payments table as
     * it was; only a success result posts a payment and finishes the screen.
     */
    @Test
    public void paymentPostsOnlyAfterAPaidResultFromTheChosenUpiApp() {
        MainActivity home = StandIn.launch();
        home.findViewById(R.id.ll_add_shop).performClick();
        AddShopActivity add = StandIn.next(home);
        fill(add);
        ShopPaymentActivity pay = send(add);
        // Counted now so the later checks can tell whether a payment row was added.
        int seeded = StandIn.table("payments").size();

        // The package manager has no UPI handler yet, so Continue only shows the message.
        pay.findViewById(R.id.btn_continue).performClick();
        assertEquals("No UPI app found! Please Install to Proceed!", toast());

        // Registers one activity that handles VIEW intents with the upi scheme, so the screen's
        // app query finds exactly one app, as chooseUpiApp asserts.
        ComponentName upi = new ComponentName("com.example.upi", "com.example.upi.PayActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("upi");
        shadowOf(pay.getPackageManager()).addActivityIfNotPresent(upi);
        shadowOf(pay.getPackageManager()).addIntentFilterForActivity(upi, filter);

        Intent asked = chooseUpiApp(pay);
        // The intent is addressed to the tapped app's package, the name that an AppsAdapter row
        // hands to its listener.
        assertEquals("com.example.upi", asked.getPackage());
        // The am query parameter carries the amount: 180 before any plan is clicked here, 300 once
        // the year option is clicked.
        assertEquals("180", asked.getData().getQueryParameter("am"));
        // RESULT_CANCELED with no data gives the cancellation message.
        shadowOf(pay).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertEquals("Payment cancelled by user.", toast());

        pay.findViewById(R.id.radio_year).performClick();
        asked = chooseUpiApp(pay);
        assertEquals("300", asked.getData().getQueryParameter("am"));
        // RESULT_OK alone is not enough: a response whose Status is FAILURE gives the failure
        // message and adds no payment row.
        shadowOf(pay).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=1&Status=FAILURE"));
        assertEquals("Transaction failed.Please try again", toast());
        assertEquals(seeded, StandIn.table("payments").size());

        asked = chooseUpiApp(pay);
        // Status SUCCESS with ApprovalRefNo 42 is the only result that posts; the test waits for
        // the screen to finish before it reads the payments table.
        shadowOf(pay).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("response", "txnId=1&Status=SUCCESS&ApprovalRefNo=42"));
        StandIn.waitUntil(pay::isFinishing);

        assertEquals(seeded + 1, StandIn.table("payments").size());
        // The posted record is turned into JSON with Gson and searched field by field, so field
        // order and extra fields do not matter: 300 and 1 Year come from the year option, 42 from
        // ApprovalRefNo and 5 from the id extra.
        String posted = new Gson().toJson(StandIn.table("payments").get(seeded));
        for (String field : new String[]{"\"paid_amount\":\"300\"", "\"subscription_type\":\"1 Year\"",
                "\"reg_id\":\"5\"", "\"pay_status\":\"success\"", "\"pay_reference\":\"42\""})
            assertTrue(posted, posted.contains(field));
        // After payment the login screen opens, and the new shop signs in with the password typed
        // at registration.
        LoginActivity login = StandIn.next(pay);
        signIn(login, "9000000005", "pay555");
        assertTrue(login.isFinishing());
        // The saved shop JSON holds the category picked at spinner position 1 and the wholesale
        // type clicked in fill.
        String shop = new SessionManager(login).getString("shop");
        assertTrue(shop, shop.contains("\"catName\":\"Electronics\"") && shop.contains("\"shop_type\":\"Wholesale\""));
    }

    /**
     * Sign-in checks run in order: empty mobile, empty password, wrong password, deactivated
     * account, server failure, then success.
     */
    @Test
    public void signInOpensTheShopScreenOnlyForTheRightPasswordOfAPaidShop() {
        LoginActivity login = drawer(StandIn.launch(), 8);

        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter your mobile no.", toast());
        type(login, R.id.et_username, "9876543210");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter your password", toast());
        signIn(login, "9876543210", "wrong1");
        assertEquals("Invalid mobileno and password!", toast());
        // This account has the right password but is deactivated, so sign-in is refused and auth
        // is not saved to the session.
        signIn(login, "9876543213", "shop123");
        assertEquals("Your account id Deactivated Please contact to Administration", toast());
        assertTrue(!login.isFinishing() && !new SessionManager(login).getBoolean("auth"));
        // With StandIn failing, even the right password gets only the generic error, so the
        // success below comes from the server's answer.
        StandIn.failing(true);
        signIn(login, "9876543210", "shop123");
        assertEquals("Something went wrong...Please try later!", toast());
        StandIn.failing(false);

        signIn(login, "9876543210", "shop123");
        // Success starts ShopmasterActivity and stores auth and the shop JSON in the session.
        assertEquals(ShopmasterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        SessionManager session = new SessionManager(login);
        assertTrue(session.getBoolean("auth"));
        assertTrue(session.getString("shop").contains("\"shop_name\":\"Sunrise Provisions\""));
    }

    /**
     * Forgot password: mobile check, a failed request that keeps the form open, a code read from
     * the session, a wrong code, a failed save, then sign-in with the new password.
     */
    @Test
    public void forgotPasswordSavesTheNewPasswordOnlyForTheRightCode() {
        LoginActivity login = drawer(StandIn.launch(), 8);
        login.findViewById(R.id.tv_forgot_password).performClick();
        ForgotPasswordActivity forgot = StandIn.next(login);

        // Five digits fail the mobile check.
        type(forgot, R.id.et_mobile, "98765");
        forgot.findViewById(R.id.fab_next).performClick();
        assertEquals("Please enter valid mobile no.", toast());
        type(forgot, R.id.et_mobile, "9876543210");
        type(forgot, R.id.et_password, "new456");
        type(forgot, R.id.et_confirm_password, "new456");
        // A failed request must leave the form open so the user can try again.
        StandIn.failing(true);
        forgot.findViewById(R.id.fab_next).performClick();
        StandIn.quiet();
        assertTrue(!forgot.isFinishing());
        StandIn.failing(false);
        forgot.findViewById(R.id.fab_next).performClick();
        StandIn.waitUntil(forgot::isFinishing);
        OTPActivity otp = StandIn.next(forgot);
        // The expected code is read from the session under otpno; the test relies only on it
        // having four characters.
        String code = new SessionManager(otp).getString("otpno");
        assertEquals(4, code.length());

        // Changes only the last digit, adding one modulo ten: 1234 becomes 1235 and 5679 becomes
        // 5670, so a digit code is wrong by exactly one digit.
        enterCode(otp, code.substring(0, 3) + (char) ('0' + (code.charAt(3) - '0' + 1) % 10));
        assertEquals("Please enter valid OTP", toast());
        // A wrong code starts no screen.
        assertNull(shadowOf(otp).getNextStartedActivity());
        // The right code with StandIn failing gives the error instead of saving the password.
        StandIn.failing(true);
        enterCode(otp, code);
        StandIn.quiet();
        assertEquals("Something went wrong...Please try later!", toast());
        StandIn.failing(false);
        enterCode(otp, code);
        StandIn.waitUntil(otp::isFinishing);

        // Success opens login, where the new password signs in.
        LoginActivity again = StandIn.next(otp);
        signIn(again, "9876543210", "new456");
        assertTrue(again.isFinishing());
    }

    /**
     * StandIn.signIn runs after home launches and before Settings opens; the account panel then
     * shows the shop of that mobile number.
     */
    @Test
    public void settingsAccountShowsTheSignedInShop() {
        MainActivity home = StandIn.launch();
        StandIn.signIn("9876543210", "shop123");
        // Row 2 is Settings in the customer drawer list.
        SettingActivity settings = drawer(home, 2);
        settings.findViewById(R.id.ll_account).performClick();
        AccountActivity account = StandIn.next(settings);

        assertEquals(View.VISIBLE, account.findViewById(R.id.ll_account).getVisibility());
        assertEquals("Shop Name : Sunrise Provisions", text(account, R.id.tv_shop_name));
        assertEquals("Mobile No. : 9876543210", text(account, R.id.tv_mobile));
        assertEquals("Category : Grocery", text(account, R.id.tv_category));
    }

    /**
     * Signed in before launch, so StandIn.launch here opens the shop owner screen, typed as
     * ShopmasterActivity.
     */
    @Test
    public void changePasswordFromTheShopDrawerSavesTheNewPassword() {
        StandIn.signIn("9876543210", "shop123");
        ShopmasterActivity shop = StandIn.launch();
        ChangePasswordActivity change = drawer(shop, 6);

        type(change, R.id.et_password, "new789");
        type(change, R.id.et_confirm_password, "new789");
        change.findViewById(R.id.btn_submit).performClick();
        // The screen finishes once the change succeeds, and the latest toast is the success
        // message.
        StandIn.waitUntil(change::isFinishing);
        assertEquals("Password changed successfully", toast());

        // A LoginActivity built directly, not reached through StandIn.next, checks the new
        // password against the server.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, "9876543210", "new789");
        assertTrue(login.isFinishing());
    }

    /** Fills the registration form but for the password. */
    private static void fill(AddShopActivity add) {
        // The category spinner gets its adapter later, so the form is filled only after it exists;
        // otherwise setSelection(1) would have nothing to select.
        Spinner category = add.findViewById(R.id.sp_category);
        StandIn.waitUntil(() -> category.getAdapter() != null);
        type(add, R.id.et_shop_name, "Pay Test Traders");
        type(add, R.id.et_owner_name, "Asha");
        type(add, R.id.et_mobile, "9000000005");
        type(add, R.id.et_email, "asha@example.com");
        type(add, R.id.et_address, "1 Market Road");
        // Position 1 is the category that the payment test later finds as Electronics in the saved
        // shop.
        category.setSelection(1);
        add.findViewById(R.id.radio_wholesale).performClick();
    }

    /** Adds the password and sends the form; returns the payment screen it opens. */
    private static ShopPaymentActivity send(AddShopActivity add) {
        // The password is typed last because the sign-up test first submits the form without it.
        type(add, R.id.et_password, "pay555");
        add.findViewById(R.id.btn_submit).performClick();
        // The form finishes after registration succeeds; only then is the started payment screen
        // read.
        StandIn.waitUntil(add::isFinishing);
        return StandIn.next(add);
    }

    /** Continue, then the one UPI app listed; returns the payment the app is asked for. */
    private static Intent chooseUpiApp(ShopPaymentActivity pay) {
        pay.findViewById(R.id.btn_continue).performClick();
        // The app picker is the latest dialog, and its list must be laid out before a row can be
        // tapped.
        RecyclerView apps = StandIn.loaded(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view));
        assertEquals(1, apps.getAdapter().getItemCount());
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The payment app is started for a result, which the tests feed back with receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        return started.intent;
    }

    /**
     * Taps a row of the navigation header list by position and returns the screen it started; rows
     * are laid out first so findViewHolderForAdapterPosition finds them.
     */
    private static <T extends Activity> T drawer(Activity screen, int row) {
        NavigationView nav = screen.findViewById(R.id.nav_view);
        RecyclerView rows = StandIn.loaded(nav.getHeaderView(0).findViewById(R.id.recyclerView));
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        return StandIn.next(screen);
    }

    /** Types and sends mobile and password; waits for the shop screen or a message. */
    private static void signIn(LoginActivity login, String mobile, String password) {
        // Toast count before the tap, so the wait ends on a new toast even if its text repeats the
        // previous one.
        int shown = ShadowToast.shownToastCount();
        type(login, R.id.et_username, mobile);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        // The screen finishes on success, or a message appears on refusal or failure.
        StandIn.waitUntil(() -> login.isFinishing() || ShadowToast.shownToastCount() > shown);
    }

    private static void enterCode(OTPActivity otp, String code) {
        // One digit per box, in box order; the verify button must be visible once all four boxes
        // are filled.
        int[] ids = {R.id.et_first, R.id.et_second, R.id.et_third, R.id.et_fourth};
        for (int i = 0; i < 4; i++) type(otp, ids[i], code.substring(i, i + 1));
        assertEquals(View.VISIBLE, otp.findViewById(R.id.fab_verify).getVisibility());
        otp.findViewById(R.id.fab_verify).performClick();
    }

    /**
     * Replaces the field's text rather than appending, so a field can be typed again, as the
     * sign-in checks do.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Latest toast only: a check right after an action reads that action's message, or an older
     * one if the action showed none.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
