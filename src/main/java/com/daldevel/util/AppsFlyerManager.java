/*
 * Wires the app to the AppsFlyer SDK and reports attribution and conversion events.
 * intializeAppsFlyerInstance has to run first: it registers a listener that saves the install
 * source in shared preferences and keeps the latest campaign ID in a static field, then starts the
 * SDK. The other methods read those values, set a prefixed customer user ID, or log purchase,
 * registration, module and checkout events, each event skipped in debug builds or without a
 * context.
 */
package com.daldevel.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppsFlyerManager
{
    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    /**
     * Held in memory only; it stays empty until a conversion or app-open callback sets it and is
     * lost when the process ends.
     */
    private static String campaign_id = "";
    public static final String KEY_APPSFLYER_INSTALL_SOURCE = "KEY_APPSFLYER_INSTALL_SOURCE";

    public static void intializeAppsFlyerInstance(Application application, final Context context)
    {
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener()
        {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData)
            {
                // Only the "Non-organic" and "Organic" statuses are handled; a missing, empty or
                // other status stores nothing.
                String status = (String)conversionData.get("af_status");
                if (!TextUtils.isEmpty(status))
                {
                    if (status.equals("Non-organic"))
                    {
                        if (conversionData.containsKey("campaign_id"))
                        {
                            // The campaign ID is kept even when media_source is missing, but the
                            // install source is saved only when both exist, e.g. media source
                            // "ads" with campaign "123" saves "ads - 123".
                            campaign_id = (String)conversionData.get("campaign_id");
                            if (conversionData.containsKey("media_source"))
                            {
                                String campaign = (String)conversionData.get("media_source");
                                saveInstallSource(context, String.format(Locale.getDefault(), "%s - %s", campaign, campaign_id));
                            }
                        }
                    } else if (status.equals("Organic"))
                    {
                        saveInstallSource(context, status);
                    }
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage)
            {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData)
            {
                // Updates only the in-memory campaign ID; the stored install source is left
                // unchanged.
                if (attributionData.containsKey("campaign_id"))
                {
                    AppsFlyerManager.campaign_id = attributionData.get("campaign_id");
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage)
            {

            }
        };
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, context);
        AppsFlyerLib.getInstance().start(application);
    }

    private static void saveInstallSource(Context context, String installSource)
    {
        // commit writes synchronously, so getInstallSource sees the value as soon as this returns.
        SharedPreferenceUtility.getSPEditor(context).putString(KEY_APPSFLYER_INSTALL_SOURCE, installSource).commit();
    }

    /**
     * Returns an empty string until a conversion callback has saved a source.
     */
    public static String getInstallSource(Context context)
    {
        return SharedPreferenceUtility.getSP(context).getString(KEY_APPSFLYER_INSTALL_SOURCE, "");
    }

    private static String getPrefix()
    {
        // Checks the bar app first, then the exam app, and falls back to "lsat"; the result is
        // joined to the user ID in setCustomAppsflyerID.
        if (Utility.isBarMax())
        {
            return "bar";
        } else if (Utility.isLSATExamApp())
        {
            return "exam";
        }
        return "lsat";
    }

    public static String getAppsflyerID(Context context)
    {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }

    public static String getCampaignID()
    {
        return campaign_id;
    }

    public static void setCustomAppsflyerID(int userId)
    {
        // Example: user 42 in the bar app becomes "bar_42".
        String cusomeUserId = getPrefix() + "_" + userId;
        AppsFlyerLib.getInstance().setCustomerUserId(cusomeUserId);
    }

    private static boolean disableEventLogging(Context context)
    {
        // A debug build or a null context suppresses every event method below.
        return Utility.isDebug() || context == null;
    }

    public static void recordRevenueEvent(Context context, double price, int productId)
    {
        if (disableEventLogging(context))
        {
            return;
        }
        // If no customer user ID is recorded yet, one is set from the stored user ID before the
        // purchase event is logged.
        String appuserID = AppsFlyerProperties.getInstance().getString("AppUserId");
        if (appuserID == null || appuserID.isEmpty())
        {
            setCustomAppsflyerID(SharedPreferenceUtility.getUserId(context));
        }
        Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_revenue", price);
        eventValues.put("af_content_type", "purchase");
        eventValues.put("af_content_id", String.valueOf(productId));
        // Price is always reported in USD.
        eventValues.put("af_currency", "USD");
        AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValues);
    }

    public static void logCompleteRegistrationEvent(Context context, String method)
    {
        // Skipped in the LSAT exam app.
        if (Utility.isLSATExamApp() || disableEventLogging(context))
        {
            return;
        }
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_registration_method", method);
        AppsFlyerLib.getInstance().logEvent(context, "af_complete_registration", eventValues);
    }

    public static void logCompletedModuleEvent(Context context)
    {
        // Sent only from the LSATMax app.
        if (!Utility.isLSATMaxApp() || disableEventLogging(context))
        {
            return;
        }
        AppsFlyerLib.getInstance().logEvent(context, "af_completed_action", null);
    }

    public static void logCheckoutEvent(Context context)
    {
        if (Utility.isLSATExamApp() || disableEventLogging(context))
        {
            return;
        }
        AppsFlyerLib.getInstance().logEvent(context, "af_initiated_checkout", null);
    }
}
