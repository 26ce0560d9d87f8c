package com.daldevel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Decides when to ask for an app review, using counters and dates kept in SharedPreferences.
 */
public class RatingsManager {

    private static final String KEY_LAST_REQUEST_DATE     = "KEY_LAST_REQUEST_DATE";
    private static final String KEY_LAST_APP_OPEN_DATE_LOGGED   = "KEY_LAST_APP_OPEN_DATE_LOGGED";
    private static final String KEY_APP_OPENED_COUNT      = "KEY_APP_OPENED_COUNT";
    private static final String KEY_ACTIONS_COMPLETE      = "KEY_ACTIONS_COMPLETE";

    private static final String DATE_LOG_PATTERN          = "dd-MM-yyyy HH:mm:ss";

    private static final int APP_OPEN_THRESHOLD = 10;

    /*
     * The number of times the app is opened, the logged app open date and the
     * last request date are tracked. Each call to requestToReview increases the app open count.
     *
     * A review is requested only if:
     *  (1) Time since last request is at least 30 days
     *  (2) Time since the logged app open date is at least 25 days
     *  (3) App opened at least 10 times
     *
     * When a request is made, the last request date is updated.
     */

    /**
     * Increases the app open count and requests a review once the app open count and
     * time since the logged app open date reach their thresholds.
     */
    public static boolean requestToReview(Context c) {
        // The count is raised before it is read, so the tenth call already meets the threshold of
        // 10.
        increaseAppOpenedCount(c);

        int appOpenCount = getAppOpenedCount(c);

        Date lastAppOpenDate = getAppOpenDateLogged(c);

        // The first call only records the open date and never requests a review.
        if (lastAppOpenDate == null) {
            updateAppOpenDateLogged(c);
            return false;
        } else {

            // The absolute value makes a clock set backwards count as elapsed time too.
            long DAYS_SINCE_OPEN_TIME_DIFF = Math.abs(((new Date()).getTime() - lastAppOpenDate.getTime()));
            // Conversion truncates: 25 days and 23 hours gives 25.
            long daysSinceOpenTimeDiff = TimeUnit.DAYS.convert(DAYS_SINCE_OPEN_TIME_DIFF, TimeUnit.MILLISECONDS);

            // The logged open date is written only when none exists, so the 25 days run from the
            // first logged open.
            if ((appOpenCount >= APP_OPEN_THRESHOLD) && daysSinceOpenTimeDiff >= 25) {
                /**
                 * The app has been opened at least the required number of times and the logged open date
                 * is at least 25 days old, so the attempt to request a review is made.
                 */
                return attempToRequestReview(c);
            }
            return false;
        }
    }

    /**
     * Checks whether at least 30 days have passed since the last request; if so, the last
     * request date is updated and true is returned.
     */
    public static boolean attempToRequestReview(Context c) {
        // With no stored or parseable request date the request is allowed at once.
        Date lastRequestDate = getLastReviewRequestDate(c);

        if (lastRequestDate != null) {

            long TIME_SINCE_LAST_REQUEST_DIFF = Math.abs(((new Date()).getTime() - lastRequestDate.getTime()));
            long time_diff = TimeUnit.DAYS.convert(TIME_SINCE_LAST_REQUEST_DIFF, TimeUnit.MILLISECONDS);
            if (time_diff < 30) {
                return false;
            }
        }

        // The date is recorded before returning true, so the 30-day wait starts whether or not the
        // caller shows the prompt.
        updateLastReviewRequestDate(c);
        return true;
    }

    /**
     * Requests a review the first time the given action is completed with a score of at least 90%.
     */
    public static boolean requestReview(Context c, int actionID, double scorePercentage) {
        // -1 means no action to track.
        if (actionID == -1) {
            return false;
        }

        // Each action can trigger this only once; a score under 90 leaves it unmarked so a later
        // attempt still counts.
        if (!checkActionComplete(c, actionID)) {
            if (scorePercentage >= 90.0) {
                addActionComplete(c, actionID);
                // The completed-module event is logged even when the 30-day wait then blocks the
                // request.
                AppsFlyerManager.logCompletedModuleEvent(c);

                return attempToRequestReview(c);
            }
        }

        return false;
    }

    /*
     * Shared Preferences handling below this point.
     */
    private static int getAppOpenedCount(Context c) {

        final SharedPreferences sp = SharedPreferenceUtility.getSP(c);

        int appOpenedCount = sp.getInt(KEY_APP_OPENED_COUNT, 0);
        return appOpenedCount;
    }

    private static void increaseAppOpenedCount(Context c) {
        int appOpenedCount = getAppOpenedCount(c);

        final SharedPreferences.Editor spEditor = SharedPreferenceUtility.getSPEditor(c);

        spEditor.putInt(KEY_APP_OPENED_COUNT, appOpenedCount + 1);
        // commit writes synchronously, so the following read sees the new count.
        spEditor.commit();
    }

    private static Date getLastReviewRequestDate(Context c) {
        final SharedPreferences sp = SharedPreferenceUtility.getSP(c);

        String lastRequestDateStr = sp.getString(KEY_LAST_REQUEST_DATE, "");

        if (lastRequestDateStr.equals("")) {
            return null;
        }

        // Dates are stored as UTC text with second precision.
        SimpleDateFormat df = new SimpleDateFormat(DATE_LOG_PATTERN);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date lastRequestDate = null;
        try {
            Date date = df.parse(lastRequestDateStr);
            // Formatting in the default zone and parsing back in that zone keeps the same instant.
            df = new SimpleDateFormat(DATE_LOG_PATTERN);
            df.setTimeZone(TimeZone.getDefault());
            lastRequestDateStr = df.format(date);
            lastRequestDate = df.parse(lastRequestDateStr);

        } catch (ParseException e) {
            // On a parse failure null is returned, which callers treat as no request yet.
            Log.e("Date Parsing", ": Error parsing last request date string saved in shared preferences");
        }

        return lastRequestDate;
    }

    private static void updateLastReviewRequestDate(Context c) {
        // prepare date for SP.
        SimpleDateFormat df = new SimpleDateFormat(DATE_LOG_PATTERN);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String lastRequestDateStr = df.format(new Date());

        final SharedPreferences.Editor spEditor = SharedPreferenceUtility.getSPEditor(c);
        spEditor.putString(KEY_LAST_REQUEST_DATE, lastRequestDateStr);

        spEditor.commit();
    }

    private static Date getAppOpenDateLogged(Context c) {
        final SharedPreferences sp = SharedPreferenceUtility.getSP(c);
        String lastAppOpenDateStr = sp.getString(KEY_LAST_APP_OPEN_DATE_LOGGED, "");

        if (lastAppOpenDateStr.equals("")) {
            return null;
        }

        SimpleDateFormat df = new SimpleDateFormat(DATE_LOG_PATTERN);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date lastAppOpenDate = null;

        try {
            Date date = df.parse(lastAppOpenDateStr);
            df = new SimpleDateFormat(DATE_LOG_PATTERN);
            df.setTimeZone(TimeZone.getDefault());
            lastAppOpenDateStr = df.format(date);
            lastAppOpenDate = df.parse(lastAppOpenDateStr);
        } catch (ParseException e) {
            Log.e("Date Parsing", ": Error parsing app open date string saved in shared preferences");
        }

        return lastAppOpenDate;
    }

    private static void updateAppOpenDateLogged(Context c) {
        SimpleDateFormat df = new SimpleDateFormat(DATE_LOG_PATTERN);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        String lastAppOpenDateStr = df.format(new Date());

        final SharedPreferences sp = SharedPreferenceUtility.getSP(c);
        final SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putString(KEY_LAST_APP_OPEN_DATE_LOGGED, lastAppOpenDateStr);

        // apply writes asynchronously; the value is visible in memory at once.
        spEditor.apply();
    }


    private static boolean checkActionComplete(Context c, int actionID) {
        final SharedPreferences sp = SharedPreferenceUtility.getSP(c);
        // null when no action has ever been recorded.
        Set<String> actionsComplete = sp.getStringSet(KEY_ACTIONS_COMPLETE, null);

        if (actionsComplete != null) {
            return actionsComplete.contains(Integer.toString(actionID));
        }

        return false;
    }

    private static void addActionComplete(Context c, int actionID) {
        final SharedPreferences sp = SharedPreferenceUtility.getSP(c);
        // copy the stored set; the instance returned by SharedPreferences must not be modified
        Set<String> actionsComplete = new HashSet<String>(SharedPreferenceUtility.getSP(c).getStringSet(KEY_ACTIONS_COMPLETE, new HashSet<String>()));
        // Adding an ID that is already present leaves the set unchanged.
        actionsComplete.add(Integer.toString(actionID));

        final SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putStringSet(KEY_ACTIONS_COMPLETE, actionsComplete);
        spEditor.apply();
    }

}
