package com.velvira.b2bapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.activity.LoginActivity;
import com.velvira.b2bapplication.activity.SplashActivity;
import com.velvira.b2bapplication.network.APIUrl;
import com.velvira.b2bapplication.network.RetrofitClientInstance;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import standin.ShopServer;

/**
 * The host's part of a run: starts the stand-in shop server on 127.0.0.1, points the app's settings at it,
 * and follows the screens the app opens.
 */
public final class StandIn {

    public static ShopServer server;

    public static void start() {
        server = ShopServer.start(0);
        String base = "http://127.0.0.1:" + server.port() + "/";
        RetrofitClientInstance.BASE_URL = base;
        APIUrl.CATEGORY_IMAGE_URL = base + "upload/category/";
        APIUrl.BANNER_IMAGE_URL = base + "upload/banner/";
        APIUrl.SHOP_IMAGE_URL = base + "Content/Image/";
    }

    public static void stop() {
        server.stop();
    }

    /** true points the app at a path the stand-in does not serve, so every call gets an HTTP error (404); false points it back. */
    public static void failing(boolean failing) {
        RetrofitClientInstance.BASE_URL = "http://127.0.0.1:" + server.port() + (failing ? "/down/" : "/");
    }

    /** A list the stand-in server holds, such as "payments" (it has no accessor; reached by tests only). */
    public static List<?> table(String name) {
        try {
            Field db = ShopServer.class.getDeclaredField("db");
            db.setAccessible(true);
            Object seed = db.get(server);
            Field table = seed.getClass().getDeclaredField(name);
            table.setAccessible(true);
            return (List<?>) table.get(seed);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until no request is in flight and every answer has been handled. */
    public static void quiet() {
        Dispatcher d = ((OkHttpClient) RetrofitClientInstance.getRetrofitInstance().callFactory()).dispatcher();
        waitUntil(() -> {
            boolean none = d.runningCallsCount() + d.queuedCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            return none && d.runningCallsCount() + d.queuedCallsCount() == 0;
        });
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), at most 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the list has its adapter and rows laid out. */
    public static RecyclerView loaded(RecyclerView list) {
        waitUntil(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Starts the screen that the given one opened last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " opened nothing");
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs a shop in on LoginActivity, as its owner would; the session then holds it. */
    public static void signIn(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
    }

    /** The app's start: SplashActivity, its 3 s, and the screen it opens. */
    public static <T extends Activity> T launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(splash);
    }
}
