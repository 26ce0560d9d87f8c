/*
 * Stand-in for the AppsFlyer SDK's conversion listener. The served SDK (af-android-sdk 6.13.0) cannot start on the
 * JVM host: it links against optional modules the registry does not serve (com.appsflyer.lvl, com.miui.referrer).
 */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
