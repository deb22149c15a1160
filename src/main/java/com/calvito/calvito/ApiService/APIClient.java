package com.calvito.calvito.ApiService;

import android.os.Handler;
import android.os.Looper;

import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients for APIInterfacesRest and APIInterfaceNotification. The server
 * address is the string resource base_url.
 */
public class APIClient {

    /**
     * Read on each build, so AppController's context must be available before any client is made.
     */
    private static String baseUrl() {
        return AppController.getAppContext().getString(R.string.base_url);
    }

    /** One connection pool and dispatcher for every client built here; each call only adds its token. */
    private static final OkHttpClient BASE = new OkHttpClient();

    private static OkHttpClient.Builder builder(OkHttpClient client) {
        // newBuilder shares the connection pool and dispatcher of its source. A caller's client
        // keeps its own dispatcher, so its calls can be cancelled through it.
        OkHttpClient.Builder b = client != null ? client.newBuilder() : BASE.newBuilder();
        // Every client gets 60 s connect, read and write timeouts, overriding whatever the
        // caller's client had.
        return b.connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS);
    }

    private static Retrofit build(OkHttpClient client) {
        // Each call builds a new Retrofit instance; nothing is cached here.
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                // callbacks on the main thread, as the screens expect
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(client)
                .build();
    }

    private static OkHttpClient withToken(String token, OkHttpClient client) {
        // header() replaces any existing Authorization or Accept value instead of adding a second
        // one.
        return builder(client).addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .header("Authorization", "Bearer " + token)
                .header("Accept", "application/json")
                .build())).build();
    }

    /** Client without credentials (sign-in). */
    public static Retrofit getClient() {
        return build(builder(null).build());
    }

    /** Client that sends the signed-in user's token. */
    public static Retrofit getClientWithApi(String token) {
        return build(withToken(token, null));
    }

    /** As getClientWithApi, on top of the caller's OkHttpClient when one is given (it may be null). */
    public static Retrofit getCancellAbleClientWithApi(String token, OkHttpClient client) {
        return build(withToken(token, client));
    }
}
