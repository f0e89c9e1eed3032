package ru.lorlatia.Api;

import java.util.TimeZone;

import retrofit2.Retrofit;

/**
 * Hands out the Retrofit that RxApiClient builds (same base URL, client and converters), with the
 * gmt offset refreshed as getVprognozeService does.
 */
public final class ApiClient {

    private ApiClient() {
    }

    public static Retrofit getClient() {
        RxApiClient.gmt = String.valueOf(TimeZone.getDefault().getRawOffset() / 3600000);
        return RxApiClient.buildRetrofit();
    }
}
