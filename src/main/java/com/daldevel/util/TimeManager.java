/*
 * Holds one shared instance that writes the total app time to shared preferences, plus a static
 * helper that turns a start Date into elapsed seconds.
 */
package com.daldevel.util;

import android.content.Context;

import java.util.Date;

/**
 * Keeps the user's total time in the app, as the server reports it at login, and measures how long
 * a screen stayed open.
 */
public class TimeManager {

    private static final String KEY_TIME_IN_APP = "KEY_TIME_IN_APP";
    private static TimeManager manager;

    private TimeManager() {
    }

    public static synchronized TimeManager getManager() {
        if (manager == null) {
            manager = new TimeManager();
        }
        return manager;
    }

    /**
     * Stores the total time in the app.
     */
    public void save(Context context, long timeInApp) {
        SharedPreferenceUtility.getSPEditor(context).putLong(KEY_TIME_IN_APP, timeInApp).apply();
    }

    /**
     * Whole seconds from the given start until now.
     */
    public static long getTimeDiff(Date start) {
        // Division truncates: 90.9 seconds gives 90, and a start in the future gives a negative
        // value.
        return (new Date().getTime() - start.getTime()) / 1000;
    }
}
