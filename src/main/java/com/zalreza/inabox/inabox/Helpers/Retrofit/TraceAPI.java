package com.zalreza.inabox.inabox.Helpers.Retrofit;

import android.os.Handler;
import android.os.Looper;

import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TraceAPI {

    private static Retrofit retrofit = null ;

    /**
     * Builds a new client and Retrofit instance on every call. Each request carries the bearer
     * token and the CustomerCode and CollectionGuid headers of the current session. The base URL
     * is the trace.url system property, else the fixed one; it must end with "/".
     */
    public static Retrofit getTraceServer () {

        // Logs request lines and response codes only: bodies carry tokens and customer data
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(logging);
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Read from the static session fields when each request is sent. OkHttp rejects a
                // null header value; App.onCreate sets these fields to "" at the least.
                Request request = chain.request().newBuilder()
                        .addHeader("Authorization", "Bearer " + ApplicationConfiguration.Token)
                        .addHeader("CustomerCode", ApplicationConfiguration.CodeCustomer)
                        .addHeader("CollectionGuid", ApplicationConfiguration.CollectionGuid)
                        .build();
                return chain.proceed(request) ;
            }
        }) ;

        OkHttpClient client = httpClient
                .connectTimeout(ApplicationConfiguration.NETWORK_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(ApplicationConfiguration.NETWORK_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(ApplicationConfiguration.NETWORK_TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Setup the retrofit version of OkHttp
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("trace.url", "https://api.trace.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                // Callbacks touch views: hand them to the main thread, as Retrofit does on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();

        return retrofit ;
    }
}
