package com.zalreza.inabox.inabox.Helpers.Retrofit;

import android.os.Handler;
import android.os.Looper;

import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AuthAPI {

    private static Retrofit retrofit = null ;

    /**
     * Builds a new client and Retrofit instance on every call, without any bearer token. The
     * scalars converter comes first, so the String form bodies of IAuthServerAPI are sent raw
     * rather than as JSON strings. The base URL is the auth.url system property, else the fixed
     * host.
     */
    public static Retrofit getAuthServer () {

        // Logs request lines and response codes only: bodies carry tokens and customer data
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(ApplicationConfiguration.NETWORK_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(ApplicationConfiguration.NETWORK_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(ApplicationConfiguration.NETWORK_TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Setup the retrofit version of OkHttp
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("auth.url", "https://api.auth.example/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                // Callbacks touch views: hand them to the main thread, as Retrofit does on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();

        return retrofit ;
    }
}
