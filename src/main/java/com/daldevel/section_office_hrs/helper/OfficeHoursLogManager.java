/*
 * Sends office hours analytics to the API as silent requests: session views past a minimum
 * duration, and up or down ratings with feedback. Each request carries a parameter list keyed by
 * the session ID.
 */
package com.daldevel.section_office_hrs.helper;

import android.content.Context;

import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.Parameter;

import java.util.ArrayList;
import java.util.Arrays;

public class OfficeHoursLogManager {

    public static final String IS_OFFICE_HRS_VIDEO = "is_office_hrs_video";
    private static final int RATING_DURATION = 300;

    /**
     * Only logs the view when the viewed duration is at least RATING_DURATION.
     * */
    public static void logSessionViewed(Context activity, int sessionID, long sessionDuration) {
        // A duration of 299 returns without a request, while 300 is logged.
        if (sessionDuration < RATING_DURATION) {
            return;
        }
        ArrayList<Parameter> parameters = new ArrayList<>(Arrays.asList(
                new Parameter(Parameter.ID.oh_session_id, sessionID),
                new Parameter(Parameter.ID.oh_duration_viewed, sessionDuration)));
        // Sent through processSilently, so the caller gets no result back.
        API.getManager().processSilently(activity, new APIRequest(activity, API.Action.OfficeHoursView, parameters));
    }

    public static void logSessionRated(Context activity, int sessionID, Rating rating, String feedback) {
        ArrayList<Parameter> parameters = new ArrayList<>(Arrays.asList(
                new Parameter(Parameter.ID.oh_session_id, sessionID),
                new Parameter(Parameter.ID.oh_vote, rating.getValue()),
                new Parameter(Parameter.ID.oh_feedback, feedback)));
        API.getManager().processSilently(activity, new APIRequest(activity, API.Action.OfficeHoursRate, parameters));
    }

    /**
     * The value is sent as the vote parameter: 1 for up, -1 for down.
     */
    public enum  Rating {
        UP_VOTE(1),
        DOWN_VOTE(-1);

        int value;

        /**
         * The Integer argument is unboxed into the int field, so the constants' literals pass
         * through unchanged.
         */
        Rating(Integer i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }
}
