/*
 * Builds the OkHttp client and the Retrofit proxy for the Service interface. Cookies are kept in
 * memory, bodies are logged in debug builds, and every relative path resolves against
 * Constant.END_POINT. The package-private constructor runs once, through Retrofits, which reads
 * the result with getService.
 */
package com.elviren.app.locator.api;

import com.elviren.app.locator.Constant.Constant;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseRetrofit {
    /**
     * Static and replaced on each construction; it backs the client's cookie jar, so cookies the
     * server sets are kept here and sent on later requests.
     */
    public static CookieManager cookieManager;
    private static final Gson GSON = (new GsonBuilder()).create();
    private final Service service;

    BaseRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Sets a process-wide default CookieHandler that accepts all cookies; the client below
        // uses its own manager instead.
        CookieHandler.setDefault(new java.net.CookieManager(null, CookiePolicy.ACCEPT_ALL));

        if (Constant.debug) {
            final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        cookieManager = new CookieManager();
        builder.cookieJar(new JavaNetCookieJar(cookieManager));

        // Connect, write and read each wait up to 60 seconds, and failed connections are retried.
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);

        OkHttpClient client = builder.build();

        service = new Retrofit.Builder()
                .baseUrl(Constant.END_POINT)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(Service.class);
    }

    Service getService() {
        return service;
    }
}
