/*
 * Keeps one Retrofit-built API client and rebuilds it only when the base URL changes. The URL
 * comes from the api.url system property and is read again on every init call. sApi and sBaseUrl
 * are shared by all callers and are changed only inside the synchronized init.
 */
package com.daldevel.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for {@link API}. Its paths are relative, so they are resolved below
 * the base URL, which must end with a '/'.
 */
public class RetrofitProvider {

    /**
     * Host root of the main client's production URL.
     */
    private static final String PROD_BASE_URL = "https://studyapp.example/";
    /**
     * When set (for example http://127.0.0.1:3001/api), requests go to this server instead.
     */
    private static final String BASE_URL_PROPERTY = "api.url";

    private static API sApi;
    private static String sBaseUrl;

    /**
     * The client is built once and reused while the base URL stays the same.
     */
    public static synchronized API init() {
        String baseUrl = getBaseUrl();
        // A property that changes between calls gives a new base URL and so a new client. The same
        // URL returns the cached client.
        if (sApi == null || !baseUrl.equals(sBaseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            sApi = retrofit.create(API.class);
            sBaseUrl = baseUrl;
        }
        return sApi;
    }

    private static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            return PROD_BASE_URL;
        }
        // Adds the trailing slash Retrofit needs, so a value ending in /api becomes /api/ and
        // relative paths resolve below it.
        return url.endsWith("/") ? url : url + "/";
    }
}
