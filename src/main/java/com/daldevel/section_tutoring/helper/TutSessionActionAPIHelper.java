/*
 * Sends reschedule, cancel and rate requests for tutoring sessions to the API. A caller builds one
 * of the payload classes and passes it with the matching SessionAction. The public processAction
 * serializes the payload to JSON with Gson. The private overload then packs the action code, that
 * JSON and, for cancel and reschedule, the device time zone into a TutSessionAction request, whose
 * result goes to the given ProcessAPIResponse.
 */
package com.daldevel.section_tutoring.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.daldevel.section_tutoring.model.TutoringSession;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;

import java.util.ArrayList;
import java.util.TimeZone;

import javax.annotation.Nullable;

public class TutSessionActionAPIHelper {

    /**
     * The request sends each action's explicit code (reschedule 1, cancel 2, rate 3), not its
     * ordinal, so reordering the constants does not change what is sent.
     */
    public enum SessionAction {
        reschedule(1),
        cancel(2),
        rate(3);

        private final int code;

        public int getActionCode() {
            return code;
        }

        SessionAction(int code) {
            this.code = code;
        }

    }

    public static <T> void processAction(Context context, SessionAction action, T object, ProcessAPIResponse processAPIResponse) {
        processAction(context, action, getJsonString(object), processAPIResponse);
    }

    private static <T> String getJsonString(T object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    private static void processAction(Context context, SessionAction action, String sessionActionJSON, ProcessAPIResponse processAPIResponse) {
        ArrayList<Parameter> params = new ArrayList<>();
        params.add(new Parameter(Parameter.ID.action, action.getActionCode()));
        params.add(new Parameter(Parameter.ID.obj, sessionActionJSON));

        // Only cancel and reschedule add the tz parameter with the device zone ID, for example
        // America/New_York. Rate sends just action and obj.
        if (action == SessionAction.cancel || action == SessionAction.reschedule)
            params.add(new Parameter(Parameter.ID.tz, TimeZone.getDefault().getID()));

        APIRequest request = new APIRequest(context, API.Action.TutSessionAction, params);
        API.getManager().process(context, request, processAPIResponse);
    }

    /**
     * Reschedule payload: the session id plus the new start timestamp string, which is passed
     * through unchanged.
     */
    public static class RescheduleObj {

        @SerializedName("tutor_session_id")
        int mSessionID;

        @SerializedName("session_start_ts")
        String mSessionStartTs;

        public RescheduleObj(TutoringSession session, String sessionStartTs) {
            mSessionStartTs = sessionStartTs;
            mSessionID = session.getSessionID();
        }
    }

    /**
     * Cancel payload that holds only the session id; for example, id 42 serializes as
     * tutor_session_id 42.
     */
    public static class CancelObj {

        @SerializedName("tutor_session_id")
        int mSessionID;

        public CancelObj(TutoringSession session) {
            mSessionID = session.getSessionID();
        }
    }

    public static class RatingObj {

        @SerializedName("tutor_session_id")
        int mSessionID;

        @SerializedName("u_rating")
        int mRating;

        @SerializedName("u_feedback")
        String mUserFeedback;

        /**
         * Gson omits null fields by default, so a null feedback leaves u_feedback out of the JSON
         * entirely.
         */
        public RatingObj(int sessionID, int rating, @Nullable String userFeedback) {
            mSessionID = sessionID;
            mRating = rating;
            mUserFeedback = userFeedback;
        }

    }

}
