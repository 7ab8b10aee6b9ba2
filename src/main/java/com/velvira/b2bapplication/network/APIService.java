/*
 * Declares the Retrofit HTTP endpoints as methods whose paths resolve against the Retrofit base
 * URL. Each method returns a Call that the caller runs synchronously or enqueues. Several paths
 * are shared across verbs or queries: "Shop" takes GET, POST and PUT, "Job" takes GET with or
 * without shop_id and DELETE, and "GetShopDetails" is queried by str, reg_id, or catId with
 * shopType. The getShopdata overloads are told apart only by parameter types.
 */
package com.velvira.b2bapplication.network;

import com.velvira.b2bapplication.model.AppResponce;
import com.velvira.b2bapplication.model.CategoryModel;
import com.velvira.b2bapplication.model.HomePageModel;
import com.velvira.b2bapplication.model.ImagesModel;
import com.velvira.b2bapplication.model.JobAdd;
import com.velvira.b2bapplication.model.LoginRequest;
import com.velvira.b2bapplication.model.LoginResponce;
import com.velvira.b2bapplication.model.NormalResponse;
import com.velvira.b2bapplication.model.OTPRequest;
import com.velvira.b2bapplication.model.Payment;
import com.velvira.b2bapplication.model.Products;
import com.velvira.b2bapplication.model.ShopCategoryModel;
import com.velvira.b2bapplication.model.ShopDataModel;
import com.velvira.b2bapplication.model.UpdateShopStatus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface APIService {

    @GET("Category")
    Call<List<CategoryModel>> getCategoryData();

    /**
     * Sends catId as a query on the "Shop" path and expects a list back.
     */
    @GET("Shop")
    Call<List<ShopDataModel>> getShopdata(@Query("catId") long catId);

    @GET("HomePage")
    Call<HomePageModel> getHomePagedata();

    @POST("OTP")
    Call<AppResponce> getOTP(@Body OTPRequest request);

    @POST("Shop")
    Call<AppResponce> addShop(@Body ShopDataModel request);

    /**
     * The String overload hits GetShopDetails with str, unlike the long overload, which hits Shop.
     */
    @GET("GetShopDetails")
    Call<List<ShopDataModel>>getShopdata(@Query("str") String str);

    @POST("ShopLogin")
    Call<LoginResponce> ShopLogin(@Body LoginRequest loginRequest);

    /**
     * Same path as above, but the reg_id query yields a single object rather than a list.
     */
    @GET("GetShopDetails")
    Call<ShopDataModel> getShopDetails(@Query("reg_id") long regId);

    /**
     * Reuses the login body type for the password change.
     */
    @PUT("Password")
    Call<AppResponce>changePassword(@Body LoginRequest loginRequest);

    @POST("ShopProduct")
    Call<NormalResponse> addProduct(@Body Products product);

    /**
     * The id travels as a query parameter; no request body is sent.
     */
    @DELETE("ShopProduct")
    Call<AppResponce> deleteProduct(@Query("productId")long productId);

    @POST("ShopCategory")
    Call<AppResponce> saveCategory(@Body ShopCategoryModel shopCategoryModel);

    @DELETE("ShopCategory")
    Call<AppResponce> deleteShopCategory(@Query("catId")long catId);

    @GET("ShopCategory")
    Call<List<CategoryModel>> getShopCategory(@Query("shopId")long shopId);

    @PUT("Shop")
    Call<NormalResponse>changeStatus(@Body UpdateShopStatus updateShopStatus);

    @POST("Payment")
    Call<NormalResponse>submitPayment(@Body Payment payment);

    @POST("Job")
    Call<NormalResponse> addJob(@Body JobAdd jobAdd);

    /**
     * Without shop_id, the request carries no filter.
     */
    @GET("Job")
    Call<ArrayList<JobAdd>> getJob();

    @GET("Job")
    Call<ArrayList<JobAdd>> getJob(@Query("shop_id")long shopId);

    @DELETE("Job")
    Call<AppResponce> deleteJob(@Query("jobId")long jobId);

    /**
     * Both values are strings; Retrofit leaves out a query parameter whose value is null.
     */
    @GET("GetShopDetails")
    Call<List<ShopDataModel>>getShopdata(@Query("catId") String catId,@Query("shopType") String shopType);

    /**
     * The file part carries its own name and headers; reg_id goes as a separate form part named
     * reg_id.
     */
    @Multipart
    @POST("UploadFile")
    Call<AppResponce> upLoadFile(@Part MultipartBody.Part file, @Part("reg_id")RequestBody reg_id);

    /**
     * GET on the upload path lists the stored image names for one shop.
     */
    @GET("UploadFile")
    Call<List<ImagesModel>> getShopImages(@Query("shopId")long shopId);
}
