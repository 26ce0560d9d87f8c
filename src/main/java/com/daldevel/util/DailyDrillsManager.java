/*
 * Records that the day's drills are done and reopens the last completed drill for review.
 * saveStateDailyDrills stores today's date, adds one to the stored count of completed days,
 * reports the new count to Intercom when a user id is set, and sends the count with a UTC
 * timestamp to the server. startReview reads the last completed drill from the local database and
 * opens the review screen for it.
 */
package com.daldevel.util;

import android.content.Context;

import com.daldevel.analytics.IntercomAnalytics;
import com.daldevel.model.DailyDrills;
import com.daldevel.section_mcq_lsac.activities.MCQReviewActivity;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.util.database.DailyDrillsDbUtil;

import java.util.ArrayList;

public class DailyDrillsManager {

    private final static String TAG = "DAILY DRILLS MANAGER";
    /**
     * Pattern for the UTC timestamp sent as the completion date.
     */
    private static final String DD_COMPLETED_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";


    public static void saveStateDailyDrills(Context context) {
        // Store last date completed
        SharedPreferenceUtility.setLastDayDailyDrills(context, CommonUtils.getCurrentDateForDailyDrills());

        // Increase and save last day completed to local persistent storage
        int daysComplete = SharedPreferenceUtility.getLastDailyDrills(context) + 1;
        // A user id of -1 skips only the Intercom tracking; the count is still saved and sent.
        // Example: a stored count of 4 becomes 5 for Intercom, preferences and the API alike.
        if (SharedPreferenceUtility.getUserId(context) != -1) {
            IntercomAnalytics.trackDailyDrillCompleted(context, daysComplete);
        }
        SharedPreferenceUtility.setLastDailyDrills(context, daysComplete);

        // We also need to send to API
        ArrayList<Parameter> parameters = new ArrayList<>();
        String currentDateTime = Utility.getUTCTs(DD_COMPLETED_DATE_FORMAT);
        parameters.add(new Parameter(Parameter.ID.day_complete, daysComplete));
        parameters.add(new Parameter(Parameter.ID.date, currentDateTime));
        APIRequest apiRequest =
                new APIRequest(context, API.Action.DailyDrillsCompleted,
                        parameters);
        // processSilently takes no handler, so the result of this request is not seen here.
        API.getManager().processSilently(context, apiRequest);
    }

    public static void startReview(Context context) {
        DailyDrills dailyDrills = DailyDrillsDbUtil.getLastCompletedTestDailyDrills(context);
        // Null when no drill has been completed; the review screen is then not opened.
        if (dailyDrills != null) {
            MCQReviewActivity.startActivity(context, dailyDrills.getTitle(),
                    dailyDrills.getId(), dailyDrills.getType(), true);
        }
    }
}
