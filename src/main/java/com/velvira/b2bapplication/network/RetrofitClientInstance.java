package com.velvira.b2bapplication.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientInstance {

    /**
     * Server root. APIService paths are appended to it, so it keeps its trailing slash.
     */
    public static String BASE_URL = "http://api.example/api/";

    private static Retrofit retrofit;
    private static String retrofitUrl;

    /**
     * One shared instance. It is built again when BASE_URL no longer matches the URL it was built
     * with.
     */
    public static Retrofit getRetrofitInstance() {
        if (retrofit == null || !BASE_URL.equals(retrofitUrl)) {
            retrofitUrl = BASE_URL;
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
