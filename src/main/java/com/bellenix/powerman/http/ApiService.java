/*
 * Retrofit GET endpoint that fetches a VersionEntity for the Android version check.
 */
package com.bellenix.powerman.http;

import com.bellenix.powerman.bean.VersionEntity;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {
    @GET("AppApi?appguid=APP_GUID_PLACEHOLDER&typeNumer=Android")
    Call<VersionEntity> checkVersion();
}
