package com.nornerix.microbanking.network;

import android.os.Handler;
import android.os.Looper;

import com.nornerix.microbanking.utilities.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the shared Retrofit client. BASE_URL is the one setting of the server's address; it starts
 * as Constant.BaseURL and may be pointed elsewhere before the first call.
 */
public class NetworkUtil {
    /**
     * Retrofit needs a base URL ending in "/" so that relative paths like "api/accounts" append to
     * it.
     */
    public static String BASE_URL = Constant.BaseURL + "/";
    private static NetworkUtil instance;
    private Retrofit retrofit;

    /**
     * Synchronized so that two threads never create two instances.
     */
    public static synchronized NetworkUtil getInstance() {
        if (instance == null) {
            instance = new NetworkUtil();
        }
        return instance;
    }

    public synchronized Retrofit getRetrofit() {
        // Rebuilt whenever BASE_URL changed; services made from the earlier client keep the old
        // address.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            // Callbacks run on the main thread, where the views are updated.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
