/*
 * Stand-in for the AppsFlyer SDK's property store (see AppsFlyerConversionListener for why): keeps the values the
 * SDK sets, such as the customer user id.
 */
package com.appsflyer;

import java.util.HashMap;
import java.util.Map;

/**
 * Values live only in this map, and here only setCustomerUserId writes to it.
 */
public class AppsFlyerProperties {
    private static final AppsFlyerProperties sInstance = new AppsFlyerProperties();
    private final Map<String, String> mValues = new HashMap<>();

    public static AppsFlyerProperties getInstance() {
        return sInstance;
    }

    public synchronized String getString(String key) {
        return mValues.get(key);
    }

    synchronized void set(String key, String value) {
        mValues.put(key, value);
    }
}
