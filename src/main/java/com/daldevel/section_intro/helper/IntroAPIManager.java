package com.daldevel.section_intro.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.daldevel.util.SharedPreferenceUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * It's a manager class interface to handle API disablement for Intro section.
 * Currently this manager handles api logic's for Login, Forgot Password and
 * Phone Verification. If there are X number of retries for an API it disables
 * that API for a time period. And also it handles timer between two api calls.
 * Current time period to disablement is 1 day.
 */

public class IntroAPIManager {

    /**
     * Enum values to define API types
     */
    public enum IntroAPIType {
        LOGIN,
        FORGOT_PASS,
        PHONE_VER;

        public String getRetryKey() {
            switch (this) {
                case LOGIN:
                    return KEY_LOGIN_RETRIES;
                case FORGOT_PASS:
                    return KEY_FORGOT_PASS_RETRIES;
                case PHONE_VER:
                    return KEY_PHONE_VER_RETRIES;
            }
            return null;
        }

        public String getDisabledKey() {
            switch (this) {
                case LOGIN:
                    return KEY_LOGIN_DISABLE_TS;
                case FORGOT_PASS:
                    return KEY_FORGOT_PASS_DISABLE_TS;
                case PHONE_VER:
                    return KEY_PHONE_VER_DISABLE_TS;
            }
            return null;
        }

        public String getLastCallKey() {
            switch (this) {
                case LOGIN:
                    return KEY_LOGIN_LAST_CALL_TS;
                case FORGOT_PASS:
                    return KEY_FORGOT_PASS_LAST_CALL_TS;
                case PHONE_VER:
                    return KEY_PHONE_VER_LAST_CALL_TS;
            }
            return null;
        }

        /**
         * Minimum seconds between two calls of the same type, checked by shouldIntroAPICallWait
         * and shown in getWaitMessage.
         */
        public int getCallGapSec() {
            switch (this) {
                case LOGIN:
                case FORGOT_PASS:
                    return 10;
                case PHONE_VER:
                    return 30;
            }
            return 0;
        }

        /**
         * Number of logged attempts, counting the current one, that triggers a one-day
         * disablement.
         */
        public int getMaxAttempts() {
            switch (this) {
                case LOGIN:
                case PHONE_VER:
                    return 5;
                case FORGOT_PASS:
                    return 6;
            }
            // Reached only for a constant without a case above; the shown constants never reach
            // it.
            return 10;
        }

        public String getWaitMessage() {
            String message = null;
            switch (this) {
                case LOGIN:
                    message = String.format(Locale.getDefault(), "Please wait for %d seconds before retrying.", getCallGapSec());
                    break;
                case FORGOT_PASS:
                case PHONE_VER:
                    message = String.format(Locale.getDefault(), "Processing. Please wait for %d seconds before retrying.", getCallGapSec());
                    break;
            }
            return message;
        }
    }

    private static final String DESIRED_DATE_SAVE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    // common key
    private static final String KEY_FORGOT_PASS_RETRIES = "KEY_FORGOT_PASS_RETRIES";
    private static final String KEY_FORGOT_PASS_DISABLE_TS = "KEY_FORGOT_PASS_DISABLE_TS";
    private static final String KEY_FORGOT_PASS_LAST_CALL_TS = "KEY_FORGOT_PASS_LAST_CALL_TS";

    private static final String KEY_LOGIN_RETRIES = "KEY_LOGIN_RETRIES";
    private static final String KEY_LOGIN_DISABLE_TS = "KEY_LOGIN_DISABLE_TS";
    private static final String KEY_LOGIN_LAST_CALL_TS = "KEY_LOGIN_LAST_CALL_TS";

    private static final String KEY_PHONE_VER_RETRIES = "KEY_PHONE_VER_RETRIES";
    private static final String KEY_PHONE_VER_DISABLE_TS = "KEY_PHONE_VER_DISABLE_TS";
    private static final String KEY_PHONE_VER_LAST_CALL_TS = "KEY_PHONE_VER_LAST_CALL_TS";

    /**
     * Adding one retry to a API request defined by @param type
     *
     * @param context
     * @param type
     */
    private static void addIntroAPIRetry(Context context, IntroAPIType type) {
        // Read-then-write of the count is not atomic; two attempts logged together can both read
        // the same value and store only one increment.
        SharedPreferenceUtility.getSPEditor(context).putInt(type.getRetryKey(), getIntroAPIRetryCount(context, type) + 1).apply();
    }

    /**
     * Gets the total number of retries for an API defined by @param type
     *
     * @param context
     * @param type
     * @return
     */
    public static int getIntroAPIRetryCount(Context context, IntroAPIType type) {
        if (context == null)
            return 0;
        return SharedPreferenceUtility.getSP(context).getInt(type.getRetryKey(), 0);
    }

    /**
     * Checking if an API defined by @param type is disable for a time.
     *
     * @param context
     * @param type
     * @return
     */
    public static boolean isIntroAPIDisabled(Context context, IntroAPIType type) {
        // A missing or empty timestamp means the API is not disabled; this check never resets the
        // retry count in that case.
        String disablementStartTime = SharedPreferenceUtility.getSP(context).getString(type.getDisabledKey(), null);
        if (!TextUtils.isEmpty(disablementStartTime)) {
            // if a day has passed since disablementStartTime reset the disablement
            // and return false, otherwise return true
            try {
                SimpleDateFormat format = new SimpleDateFormat(DESIRED_DATE_SAVE_FORMAT, Locale.getDefault());
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date currentDate = new Date();
                // The stored string was written in UTC by logIntroAPIAttempt, so the parser must
                // use the same pattern and zone or the elapsed time would be off by the device
                // offset.
                Date lastFailLoginDate = format.parse(disablementStartTime);
                long totalDifferenceTime = currentDate.getTime() - lastFailLoginDate.getTime();
                // toDays truncates, so 23h59m counts as 0 days and keeps the API disabled; the
                // lock lifts only after a full 24 hours.
                long differenceDays = TimeUnit.MILLISECONDS.toDays(totalDifferenceTime);
                if (differenceDays >= 1) {
                    // more than 1day so make it invalid
                    SharedPreferences.Editor editor = SharedPreferenceUtility.getSPEditor(context);
                    // Clearing the timestamp and zeroing the retries together gives the user a
                    // fresh set of attempts once the day has passed.
                    editor.putString(type.getDisabledKey(), null);
                    editor.putInt(type.getRetryKey(), 0);
                    editor.apply();
                    return false;
                } else return true;
            } catch (ParseException e) {
                // An unparseable timestamp is treated as not disabled, but it is left in storage
                // and will fail to parse again on every check.
                return false;
            }
        }
        return false;
    }

    /**
     * Method that handles API retries, and disablement defined by API types
     *
     * @param context
     */
    public static void logIntroAPIAttempt(Context context, IntroAPIType type) {
        // The last-call and disablement timestamps share this UTC string so that
        // isIntroAPIDisabled and shouldIntroAPICallWait can parse them back.
        SimpleDateFormat format = new SimpleDateFormat(DESIRED_DATE_SAVE_FORMAT, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateStr = format.format(new Date());

        // saving the last call time
        SharedPreferenceUtility.getSPEditor(context).putString(type.getLastCallKey(), dateStr).apply();

        // main logic for api disablement
        if ((getIntroAPIRetryCount(context, type) + 1) >= type.getMaxAttempts()) {
            // now make disablement date and reset the no of retries
            SharedPreferences.Editor editor = SharedPreferenceUtility.getSPEditor(context);
            editor.putString(type.getDisabledKey(), dateStr);
            editor.putInt(type.getRetryKey(), 0);
            editor.apply();
        } else addIntroAPIRetry(context, type);
    }

    /**
     * Method that should be called to validate if an API request can be made
     * it handles the time gap between two consecutive api requests.
     *
     * @param context
     * @param type
     * @return
     */
    public static boolean shouldIntroAPICallWait(Context context, IntroAPIType type) {
        String lastLoginTS = SharedPreferenceUtility.getSP(context).getString(type.getLastCallKey(), null);
        if (!TextUtils.isEmpty(lastLoginTS)) {
            // wait if less than the call gap has passed since the last call
            try {
                SimpleDateFormat format = new SimpleDateFormat(DESIRED_DATE_SAVE_FORMAT, Locale.getDefault());
                format.setTimeZone(TimeZone.getTimeZone("UTC"));

                Date currentDate = new Date();
                Date lastFailLoginTSDate = format.parse(lastLoginTS);
                // A negative difference, for example after the device clock moves backwards, stays
                // below the gap, so the call keeps waiting until the clock passes the stored time
                // plus the gap.
                long totalDifferenceTime = currentDate.getTime() - lastFailLoginTSDate.getTime();

                // toSeconds truncates, so 9.9 seconds counts as 9 and LOGIN's 10-second gap still
                // blocks the call.
                long totalDifferenceSecs = TimeUnit.MILLISECONDS.toSeconds(totalDifferenceTime);

                return totalDifferenceSecs < type.getCallGapSec();
            } catch (ParseException er) {
            }
        }
        // No stored timestamp, or one that fails to parse, means no wait is enforced.
        return false;
    }
}
