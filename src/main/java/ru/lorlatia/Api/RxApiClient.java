/*
 * Lazily builds one OkHttp client and one Retrofit service, caches both in static fields and hands
 * the service out. An interceptor sends the device's whole-hour UTC offset on each request, as a
 * gmt query parameter and header, and prints the URL, the headers and the round-trip time.
 * getVprognozeService refreshes that offset on each call, and recreate rebuilds the client and the
 * service.
 */
package ru.lorlatia.Api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RxApiClient {

    /**
     * Taken from the lorlatia.api system property, with the built-in address used when it is
     * unset.
     */
    public static final String BASE_URL = System.getProperty("lorlatia.api", "https://forecasts.example/api/feed_android_test.php/");
    /**
     * The interceptor reads this at send time, so a refresh affects later requests from the
     * existing client.
     */
    public static String gmt = "3";
    private static OkHttpClient sClient;
    private static volatile ApiInterface sService;

    private RxApiClient() {
        // Private constructor.
    }

    /**
     * Sets up the Retrofit API service.
     */
    public static ApiInterface getVprognozeService() {

        // getRawOffset leaves out daylight saving, and integer division truncates: UTC+3 gives
        // 10800000 / 3600000 = "3", and UTC+5:30 gives "5".
        gmt = String.valueOf((TimeZone.getDefault()
                .getRawOffset() / 3600000));

        // Double-check locking to prevent initializing multiple service instances in
        // multithreaded applications.
        ApiInterface service = sService;
        if (service == null) {
            synchronized (RxApiClient.class) {
                service = sService;
                if (service == null) {
                    sService = service = buildRetrofit().create(ApiInterface.class);
                }
            }
        }
        return service;
    }

    public static void recreate() {
        // Clearing sClient first makes getClient build a new client instead of returning the
        // cached one; buildRetrofit then gets that same new client.
        sClient = null;
        sClient = getClient();
        sService = buildRetrofit().create(ApiInterface.class);
    }

    /**
     * Sets up a Retrofit instance.
     */
    static Retrofit buildRetrofit() {
        // Lenient Gson accepts relaxed JSON that strict parsing rejects.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    private static OkHttpClient getClient() {
        // Double-check locking to prevent initializing multiple client instances in
        // multithreaded applications.
        OkHttpClient client = sClient;
        if (client == null) {
            synchronized (RxApiClient.class) {
                client = sClient;
                if (client == null) {
                    sClient = client = buildClient();
                }
            }
        }
        return client;
    }

    /**
     * Builds a client that appends the time zone offset to each request and logs timings.
     */
    private static OkHttpClient buildClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // The parameter is joined with '&', so the URL should already have a
                        // query: "...?a=1" becomes "...?a=1&gmt=3".
                        String url = request.url()
                                .toString() + "&gmt=" + gmt.toString();
                        Request.Builder requestBuilder = request.newBuilder()
                                .header("Accept-Charset", "UTF-8")
                                .header("Content-type", "application/json;charset=UTF-8")
                                .addHeader("gmt", gmt)
                                .method(request.method(), request.body())
                                .url(url);

                        Request requestCustom = requestBuilder.build();

                        // The elapsed time is the nanoTime difference divided by 1e6, in
                        // milliseconds.
                        long t1 = System.nanoTime();
                        System.out.println(String.format("Sending request %s on %n%s",
                                requestCustom.url(), requestCustom.headers()));
                        Response response = chain.proceed(requestCustom);

                        long t2 = System.nanoTime();
                        System.out.println(String.format("Received response for %s in %.1fms%n%s",
                                response.request().url(), (t2 - t1) / 1e6d, response.headers()));

                        return response;
                    }
                })
                .build();
    }

}
