/*
 * Sends achievement, registration and purchase events to Facebook App Events. Each public method
 * first returns without logging in a debug build or when the context is null. It then creates a
 * fresh logger from that context and logs one event.
 */
package com.daldevel.util;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookEventsManager {
    // Events are not logged in debug builds.
    private static boolean returnBecauseDebug() {
        return Utility.isDebug();
    }

    public static void logAchieveLevelEvent(Context context, double fb_level) {
        if (returnBecauseDebug() || context == null) {
            return;
        }

        Bundle event = new Bundle();
        // The level is sent as text, so a value of 3 arrives as "3.0".
        event.putString(AppEventsConstants.EVENT_PARAM_LEVEL, "" + fb_level);

        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, event);
    }

    public static void logCompleteRegistrationEvent(Context context, String registrationMethod) {
        if (returnBecauseDebug() || context == null) {
            return;
        }

        Bundle event = new Bundle();
        event.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, registrationMethod);

        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, event);
    }

    /**
     * BigDecimal.valueOf takes a primitive double, so a null amount unboxes to a
     * NullPointerException after the guard.
     */
    public static void logPurchaseEvent(Context context, Double costInDollars) {
        if (returnBecauseDebug() || context == null) {
            return;
        }
        // we currently only log purchases denominated in USD
        AppEventsLogger.newLogger(context).logPurchase(BigDecimal.valueOf(costInDollars),
                Currency.getInstance("USD"));
    }
}
