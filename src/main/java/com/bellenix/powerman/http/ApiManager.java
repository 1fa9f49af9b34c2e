package com.bellenix.powerman.http;

import android.os.Handler;
import android.os.Looper;

import com.bellenix.powerman.bean.VersionEntity;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide Retrofit client of the version server. The base URL is the system property
 * "inverter.api.url", by default a server on this machine.
 */
public class ApiManager {

    private static ApiManager instance;
    private final ApiService apiService;

    private ApiManager() {
        apiService = new Retrofit.Builder()
                .baseUrl(System.getProperty("inverter.api.url", "http://127.0.0.1:18089/"))
                .addConverterFactory(GsonConverterFactory.create())
                // Answers reach the caller on the main thread, as Retrofit does on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiManager get() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public Call<VersionEntity> checkVersion() {
        return apiService.checkVersion();
    }
}
