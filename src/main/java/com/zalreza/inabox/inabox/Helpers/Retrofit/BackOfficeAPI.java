/*
 * Builds a Retrofit client for the back-office API on top of OkHttp. The client has logging
 * interceptors, a 30-second limit on connect, write and read, and an interceptor that adds a
 * bearer token to every request. When isCustomerAccess is true, that interceptor also adds a
 * CustomerCode header. Each call builds a new client and replaces the static retrofit field, so
 * callers get a fresh instance every time.
 */
package com.zalreza.inabox.inabox.Helpers.Retrofit;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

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

public class BackOfficeAPI {

    private static Retrofit retrofit = null ;

    public static Retrofit getBackOfficeServer (final boolean isCustomerAccess) {

        // Logs request lines and response codes only: bodies carry tokens and customer data
        Interceptor intercept = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC) ;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(intercept);
        httpClient.addInterceptor(logging);
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Token and CodeCustomer are read from ApplicationConfiguration when each request
                // is sent, not when the client is built, so a later login changes the headers of a
                // client built earlier.
                if (isCustomerAccess){
                    // addHeader appends rather than replaces, so a service method declaring its
                    // own Authorization header would send both values.
                    Request.Builder requestBuilder = request.newBuilder()
                            .addHeader("Authorization", "Bearer " + ApplicationConfiguration.Token)
                            .addHeader("CustomerCode", ApplicationConfiguration.CodeCustomer) ;
                    request = requestBuilder.build();
                } else {
                    Request.Builder requestBuilder = request.newBuilder()
                            .addHeader("Authorization", "Bearer " + ApplicationConfiguration.Token) ;
                    request = requestBuilder.build();
                }
                return chain.proceed(request) ;
            }
        }) ;

        // The three limits apply to each call separately; the debug log below prints the connect
        // limit in milliseconds, 30000.
        OkHttpClient client = httpClient
                .connectTimeout(ApplicationConfiguration.NETWORK_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(ApplicationConfiguration.NETWORK_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(ApplicationConfiguration.NETWORK_TIMEOUT, TimeUnit.SECONDS)
                .build();

        Log.d("Connection timeout", String.valueOf(client.connectTimeoutMillis()));

        // Setup the retrofit version of OkHttp
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("backoffice.url", "https://api.backoffice.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                // Callbacks touch views: hand them to the main thread, as Retrofit does on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();

        // The same object is also kept in the static field until the next call replaces it.
        return retrofit ;
    }
}
