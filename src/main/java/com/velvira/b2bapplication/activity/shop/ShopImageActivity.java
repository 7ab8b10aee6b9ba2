/*
 * Shows a shop's uploaded images in a three-column grid and lets the user add one more from the
 * camera or the gallery. onCreate reads the shop registration id from the session's stored "shop"
 * JSON and fetches the image list. A pick goes through selectImage, the permission checks and
 * onActivityResult, which sets selectedImage and calls updateProfile. updateProfile uploads the
 * compressed file as a multipart request and, when the server reports success, calls getShopImages
 * again so the grid is rebuilt with the new image. The progress dialog opened before a request
 * stays up until the last callback in that chain closes it.
 */
package com.velvira.b2bapplication.activity.shop;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.adapter.AdapterShopImages;
import com.velvira.b2bapplication.model.AppResponce;
import com.velvira.b2bapplication.model.ImagesModel;
import com.velvira.b2bapplication.network.APIService;
import com.velvira.b2bapplication.network.RetrofitClientInstance;
import com.velvira.b2bapplication.session.SessionManager;
import com.velvira.b2bapplication.utils.Common;
import com.velvira.b2bapplication.utils.MarshMallowPermission;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Grid taps arrive through AdapterShopImages.OnItemClick; itemClick has an empty body, so a tap
 * has no effect here.
 */
public class ShopImageActivity extends AppCompatActivity implements AdapterShopImages.OnItemClick {

    /**
     * Request code for the capture intent; the photo is read back from imageFilePath, not from the
     * result Intent.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Request code for the gallery pick; the chosen image's content Uri comes back in the result
     * data.
     */
    private static final int STORAGE_REQUEST = 1999;
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 101;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private static final int EXTERNAL_CAMERA_PERMISSION_CONSTANT = 100;
    ImageView img_shop;
    Bitmap shopact, shopphoto, menucard;
    /**
     * Absolute path of the temp file made by createImageFile; the camera writes into it and
     * onActivityResult reads it, so it must be set before the capture intent starts.
     */
    String imageFilePath;
    AppCompatTextView txt_photo;
    /**
     * Uri of the image to upload, set in onActivityResult just before updateProfile runs;
     * updateProfile builds no photo part while it is null.
     */
    private Uri selectedImage;
    private SessionManager session;
    private JSONObject jsonObject;
    private String shop_id;
    private RecyclerView recyclerViewShop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_image);

        Toolbar toolbar = findViewById(R.id.toolbar);
        txt_photo = findViewById(R.id.txt_photo);
        img_shop = findViewById(R.id.img_shop);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        Common.setSystemBarColor(this, R.color.black);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerViewShop = findViewById(R.id.recyclerViewShop);

        txt_photo.setOnClickListener(view -> {
            selectImage();
        });


        session = new SessionManager(this);

        // The shop record is kept in the session as a JSON string, and its shop_regId is parsed
        // with Long.parseLong for every request, so a non-numeric id throws NumberFormatException
        // at those calls.
        try {
            jsonObject = new JSONObject(session.getString("shop"));
            shop_id = jsonObject.getString("shop_regId");

        } catch (Exception e) {
            // without the shop record nothing is requested
            return;
        }

        // The dialog shown here is closed in getShopImages' callbacks.
        if (Common.isNetwork(this)) {
            Common.showProgressDialog(this);
            getShopImages(Long.parseLong(shop_id));
        } else {
            Common.showMessage(this, "Please connect to internet & try again later");
        }

    }

    @Override
    public void itemClick(ImagesModel imagesModel) {

    }

    /**
     * Asks for one missing permission per call, camera first and storage second; the camera opens
     * only when both are already held, and otherwise the user's answer comes back through
     * onRequestPermissionsResult.
     */
    private void getPhotoFromCamera() {
        MarshMallowPermission mMarshMallowPermission = new MarshMallowPermission(this);
        if (!mMarshMallowPermission.checkPermissionForCamera())
            mMarshMallowPermission.requestPermissionForCamera();
        else if (!mMarshMallowPermission.checkPermissionForExternalStorage())
            mMarshMallowPermission.requestPermissionForExternalStorage();
        else {
            openCameraIntent();
        }

    }

    /**
     * Dispatches by comparing the chosen label text, so the strings in options and in the two
     * equals checks must stay identical.
     */
    private void selectImage() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(options, (dialog, item) -> {
            if (options[item].equals("Take Photo")) {
                // Below Android 6.0 permissions are granted at install time, so the camera opens
                // without a runtime check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getPhotoFromCamera();
                } else
                    openCameraIntent();
            } else if (options[item].equals("Choose from Gallery")) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When storage access is missing and the system says a rationale should be
                    // shown, the dialog sends the user to this app's settings screen; otherwise
                    // the system prompt appears and the pick resumes in
                    // onRequestPermissionsResult.
                    if (ActivityCompat.checkSelfPermission(ShopImageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(ShopImageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(ShopImageActivity.this);
                            builder1.setTitle("Need STORAGE Permission");
                            builder1.setMessage("This app needs STORAGE permission.");
                            builder1.setPositiveButton("Grant", (dialog1, which) -> {
                                dialog1.cancel();
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                                Toast.makeText(ShopImageActivity.this, "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                            });
                            builder1.setNegativeButton("Cancel", (dialog12, which) -> dialog12.cancel());
                            builder1.show();
                        } else {
                            ActivityCompat.requestPermissions(ShopImageActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
                        }

                    } else {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), STORAGE_REQUEST);
                    }
                } else {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), STORAGE_REQUEST);

                }
            }
        });
        builder.show();
    }

    /**
     * Resumes the action that was waiting for a permission: a camera grant opens the capture
     * intent and a storage grant opens the gallery picker. An empty grantResults array, which
     * Android delivers when the request is interrupted, counts as a denial and nothing opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == EXTERNAL_CAMERA_PERMISSION_CONSTANT) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCameraIntent();
            }

        }
        if (requestCode == EXTERNAL_STORAGE_PERMISSION_CONSTANT) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), STORAGE_REQUEST);
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The capture intent wrote the full-size image to imageFilePath through EXTRA_OUTPUT, so
        // both the preview and the upload use that file.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Glide.with(this).load(imageFilePath).into(img_shop);
            // Stored as a file Uri, which updateProfile hands to Common.compressImage.
            selectedImage = Uri.fromFile(new File(imageFilePath));
            updateProfile(Long.parseLong(shop_id));

        }


        // A gallery pick returns a content Uri; the DATA column query serves only to decode a
        // bitmap for the preview.
        if (requestCode == STORAGE_REQUEST && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // Providers without a file path (no DATA column) still upload the picked image.
            String picturePath = null;
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // moveToFirst returns false on an empty cursor and getColumnIndex returns -1 when
                // the column is absent; in either case picturePath stays null.
                if (cursor.moveToFirst() && columnIndex >= 0)
                    picturePath = cursor.getString(columnIndex);
                cursor.close();
            }

            // decodeFile returns null for a null or unreadable path, which leaves the preview
            // blank while the upload below still goes ahead.
            Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
            img_shop.setImageBitmap(bitmap);
            shopact = bitmap;

            // This assigns the field, not the local of the same name declared above; the field is
            // what updateProfile reads.
            this.selectedImage = data.getData();

            updateProfile(Long.parseLong(shop_id));

        }

    }


    /**
     * Starts the capture only when some camera app can handle the intent and the target file was
     * created; otherwise the tap does nothing and no message is shown.
     */
    private void openCameraIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            //Create a file to store the image
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
            }
            if (photoFile != null) {
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        "com.velvira.b2bapplication.provider",
                        photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoURI);
                startActivityForResult(pictureIntent, CAMERA_REQUEST);
            }
        }

    }

    /**
     * The file name is "IMG_" plus the current yyyyMMdd_HHmmss time and "_", and createTempFile
     * adds random characters before ".jpg", so two captures in the same second still get distinct
     * files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        // App-specific external directory, which needs no storage permission on Android 4.4 and
        // later and is removed with the app.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  // prefix
                ".jpg",         // suffix
                storageDir      // directory
        );
        //Get the path of the file
        imageFilePath = image.getAbsolutePath();
        return image;
    }


    /**
     * Resolves a content Uri to a file path through the DATA column; getColumnIndexOrThrow throws
     * IllegalArgumentException when the provider has no such column.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(this, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }


    /**
     * Sends a multipart request with a "photo" file part and a plain-text id part.
     * Common.compressImage returns the path of the file that is actually sent, not the original
     * image.
     */
    private void updateProfile(long id) {
        Common.showProgressDialog(this);
        File file = null;
        if (selectedImage != null) {
            file = new File(Common.compressImage(selectedImage, this));
        }
        MultipartBody.Part body = null;
        if (file != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            body = MultipartBody.Part.createFormData("photo", file.getName(), fileBody);
        }
        // The id travels as text, so 42 becomes the part body "42".
        RequestBody id_ = RequestBody.create(MediaType.parse("text/plain"), id + "");
        APIService apiService = RetrofitClientInstance.getRetrofitInstance().create(APIService.class);// interface type
        Call<AppResponce> apiCall = apiService.upLoadFile(body, id_);
        apiCall.enqueue(new Callback<AppResponce>() {
            @Override
            public void onResponse(Call<AppResponce> call, Response<AppResponce> response) {
                if (response.isSuccessful()) {
                    AppResponce responce = response.body();
                    // On success the progress dialog stays open; getShopImages closes it after
                    // reloading the grid.
                    if (responce.status) {
                        getShopImages(Long.parseLong(shop_id));

                    } else {
                        Common.closeProgressDialog();
                        Common.showMessage(ShopImageActivity.this, responce.getMessage());
                    }

                } else {
                    Common.closeProgressDialog();
                    Common.showMessage(ShopImageActivity.this, "Something went wrong, please try after some time");
                }

            }

            @Override
            public void onFailure(Call<AppResponce> call, Throwable t) {
                Common.closeProgressDialog();
                Common.showMessage(ShopImageActivity.this, "Something went wrong, please try after some time");

            }
        });


    }

    /**
     * On each successful response a new adapter and a three-column GridLayoutManager replace the
     * previous ones. An empty list still gets an adapter, which clears the old grid, and then a
     * message is shown.
     */
    public void getShopImages(long id) {
        APIService apiService = RetrofitClientInstance.getRetrofitInstance().create(APIService.class);// interface type
        Call<List<ImagesModel>> apiCall = apiService.getShopImages(id);

        apiCall.enqueue(new Callback<List<ImagesModel>>() {
            @Override
            public void onResponse(Call<List<ImagesModel>> call, Response<List<ImagesModel>> response) {
                // Closed first so that every response, including an unsuccessful HTTP status,
                // dismisses the dialog opened by onCreate or updateProfile.
                Common.closeProgressDialog();
                if (response.isSuccessful()) {

                    List<ImagesModel> data = response.body();
                    if (data.size() > 0) {

                        recyclerViewShop.setLayoutManager(new GridLayoutManager(ShopImageActivity.this, 3));
                        AdapterShopImages adapter = new AdapterShopImages(ShopImageActivity.this, data);
                        adapter.setOnItemClick(ShopImageActivity.this);
                        recyclerViewShop.setAdapter(adapter);

                    } else {
                        recyclerViewShop.setLayoutManager(new GridLayoutManager(ShopImageActivity.this, 3));
                        AdapterShopImages adapter = new AdapterShopImages(ShopImageActivity.this, data);
                        adapter.setOnItemClick(ShopImageActivity.this);
                        recyclerViewShop.setAdapter(adapter);
                        Common.showMessage(ShopImageActivity.this, "Data not found of given category");

                    }

                }
            }

            @Override
            public void onFailure(Call<List<ImagesModel>> call, Throwable t) {
                Common.closeProgressDialog();
                Toast.makeText(ShopImageActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
