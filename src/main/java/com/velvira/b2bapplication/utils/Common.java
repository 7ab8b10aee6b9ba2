package com.velvira.b2bapplication.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by every screen: system bar colour, network check, messages, the progress
 * dialog, drawer entries, image loading, dates and photo compression.
 */
public class Common {

    /**
     * Largest width or height, in pixels, of a compressed photo.
     */
    private static final int MAX_IMAGE_SIDE = 1024;

    /**
     * The one progress dialog of the app. Showing a new one closes the previous one first.
     */
    private static ProgressDialog progressDialog;

    public static void setSystemBarColor(Activity act, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = act.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(act, color));
        }
    }

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showProgressDialog(Context context) {
        closeProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Safe to call when no dialog is showing.
     */
    public static void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Customer drawer entries. The order matches the icon list in MainActivity, and the names are
     * the ones MainActivity.navigationClick matches.
     */
    public static String getNavigationItems() {
        return "[" +
                "{\"name\":\"Near by Shop\",\"isSelected\":false}," +
                "{\"name\":\"Shop by Category\",\"isSelected\":false}," +
                "{\"name\":\"Settings\",\"isSelected\":false}," +
                "{\"name\":\"Search Jobs\",\"isSelected\":false}," +
                "{\"name\":\"About Us\",\"isSelected\":false}," +
                "{\"name\":\"FAQ\",\"isSelected\":false}," +
                "{\"name\":\"Privacy & Policy\",\"isSelected\":false}," +
                "{\"name\":\"Terms & Conditions\",\"isSelected\":false}," +
                "{\"name\":\"Sign in/Sign up\",\"isSelected\":false}" +
                "]";
    }

    /**
     * Shop owner drawer entries. The order matches the icon list in ShopmasterActivity, and the
     * names are the ones ShopmasterActivity.navigationClick matches.
     */
    public static String getNavigationItemsShop() {
        return "[" +
                "{\"name\":\"Home\",\"isSelected\":false}," +
                "{\"name\":\"Category\",\"isSelected\":false}," +
                "{\"name\":\"Product\",\"isSelected\":false}," +
                "{\"name\":\"Photo\",\"isSelected\":false}," +
                "{\"name\":\"Post Job\",\"isSelected\":false}," +
                "{\"name\":\"Change Password\",\"isSelected\":false}," +
                "{\"name\":\"Logout\",\"isSelected\":false}" +
                "]";
    }

    public static void displayImageOriginal(Context ctx, ImageView img, String url) {
        Glide.with(ctx).load(url).into(img);
    }

    /**
     * Makes the toolbar's title bold. The title view exists only once a non-empty title is set,
     * so call this after setTitle.
     */
    public static void changeToolbarFont(Toolbar toolbar, Activity context) {
        CharSequence title = toolbar.getTitle();
        if (title == null || title.length() == 0)
            return;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                if (tv.getText().toString().equals(title.toString())) {
                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                    break;
                }
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null)
            view = new View(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Writes a JPEG copy of the image, at most MAX_IMAGE_SIDE pixels on its long side, to the
     * cache folder and returns its path. The image is read through the ContentResolver, so file:
     * and content: Uris both work. Returns "" when the image cannot be read; uploading that path
     * then fails and the caller reports it.
     */
    public static String compressImage(Uri imageUri, Context context) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream boundsStream = context.getContentResolver().openInputStream(imageUri);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();

            // Decode at a power-of-two reduction that still keeps the long side at or above the
            // target, then scale down exactly.
            int longSide = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            while (longSide / (sampleSize * 2) >= MAX_IMAGE_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            InputStream imageStream = context.getContentResolver().openInputStream(imageUri);
            Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, options);
            imageStream.close();
            if (bitmap == null)
                return "";

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (Math.max(width, height) > MAX_IMAGE_SIDE) {
                float scale = (float) MAX_IMAGE_SIDE / Math.max(width, height);
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
                if (scaled != bitmap)
                    bitmap.recycle();
                bitmap = scaled;
            }

            File file = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            bitmap.recycle();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /**
     * "yyyy-MM-dd" to "dd MMM yyyy", for example 2024-03-05 to 05 Mar 2024. Text that does not
     * parse is returned unchanged.
     */
    public static String changeDateFormat(String date) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }
}
