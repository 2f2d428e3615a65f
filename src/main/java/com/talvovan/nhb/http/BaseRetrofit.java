package com.talvovan.nhb.http;

import android.text.TextUtils;

import com.talvovan.nhb.constant.Account;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit for the server named by the system property nhb.server; every request
 * carries the account token in the "token" header when there is one.
 */
public class BaseRetrofit {

    private static BaseRetrofit sInstance;

    /**
     * Read once, when the singleton is built. Retrofit rejects a base URL whose path does not end
     * in "/", and the relative paths resolve under it.
     */
    private final String baseUrl = System.getProperty("nhb.server", "https://nhb.example/agriculture/");
    private final ApiService apiService;
    private final HttpApi httpApi;

    private BaseRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Read on every request, not when the client is built, so a login or logout
                    // applies from the next call.
                    String token = Account.getToken();
                    // With no token the request goes out unchanged, with no "token" header.
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
        // Both interfaces share this one client, so uploads also carry the token header.
        httpApi = retrofit.create(HttpApi.class);
    }

    /**
     * synchronized so two threads cannot each build a client.
     */
    public static synchronized BaseRetrofit getInstance() {
        if (sInstance == null) {
            sInstance = new BaseRetrofit();
        }
        return sInstance;
    }

    /**
     * The server address requests go to, ending with "/"; file and image addresses start with it.
     */
    public static String getBaseUrl() {
        return getInstance().baseUrl;
    }

    public ApiService getApiService() {
        return apiService;
    }

    public HttpApi getHttpApi() {
        return httpApi;
    }
}
