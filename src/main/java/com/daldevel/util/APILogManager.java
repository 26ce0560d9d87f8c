/*
 * Sends analytics log records to the TestMax API's Log action. Callers go through the lazily
 * created instance from getManager; each log call or helper such as logError or logEvent wraps its
 * data in a small payload class, Gson turns it into JSON using the registered adapters that write
 * enums as their codes or keys, and processLog posts the action code plus that JSON. Push tokens
 * take a separate path: the static logPushToken fetches the Firebase token, and the instance
 * method sends it only when it or the UTC offset differs from the pair saved in shared preferences
 * after the last successful send.
 */
package com.daldevel.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.daldevel.KlaviyoManager;
import com.daldevel.section_course_flow.helper.CourseViewHelper;
import com.daldevel.section_course_flow.model.UserInterfaceVersion;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class APILogManager
{
    /**
     * Shared-preference keys holding the push token and UTC offset last accepted by the server;
     * shouldLogToken compares against them.
     */
    private static final String KEY_TIMEZONE = "KEY_PUSH_TZ_OFFSET";
    private static final String KEY_PUSH_TOKEN = "KEY_PUSH_TOKEN";
    private static APILogManager manager;
    /**
     * Built once in the constructor with adapters for ErrorType, TimeType and EventType, so those
     * enums serialize as their codes or keys rather than their constant names.
     */
    private Gson gson;

    private APILogManager()
    {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(ErrorType.class, new ErrorTypeSerializer());
        gsonBuilder.registerTypeAdapter(TimeType.class, new TimeTypeSerializer());
        gsonBuilder.registerTypeAdapter(EventType.class, new EventTypeSerializer());
        gson = gsonBuilder.create();
    }

    /**
     * Tutoring screens an error is reported from; the ID is sent as "et" in TutoringError.
     */
    public enum TutErrorType
    {
        TutDashboard(1),
        TutAvailability(2),
        TutAvailabilityRR(3),
        TutSchedule(4),
        TutScheduleRR(5),
        TutPurchase(6),
        TutSessionRating(7),
        TutSessionInfo(8),
        TutorInfo(9),
        TutHistory(10),
        TutSessionConfirm(11);

        private final int mID;

        public int getTypeID()
        {
            return mID;
        }

        TutErrorType(int id)
        {
            mID = id;
        }
    }

    public enum ConsultType
    {
        Chat("chat"),
        Call("call");

        private final String mTypeID;

        public String getTypeID()
        {
            return mTypeID;
        }

        ConsultType(String id)
        {
            mTypeID = id;
        }
    }

    /**
     * Activity kinds reported through LastActiveEventObj, where the ID is written as "event_id".
     */
    public enum LastActiveEvent
    {
        MULTIPLE_CHOICE(1),
        FLASHCARDS(2),
        LECTURE(3),
        PURCHASE(4),
        OFFICE_HRS(5),
        TUTORING(6),
        MSG_BOARD(7);

        private final int mEventID;

        public int getEventID()
        {
            return mEventID;
        }

        LastActiveEvent(int id)
        {
            mEventID = id;
        }
    }

    /**
     * The code, not the name, reaches the server as "er" through ErrorTypeSerializer, e.g.
     * NewCourseUI is written as -8.
     */
    public enum ErrorType
    {
        GenericError(99), DBUpgradeHelper(-1), OfficeHrs(-2), JSONFileParse(-3),
        PushNotif(-4), ContentUpdate(-5), ContentSyncGet(-6), ContentDownload(-7), NewCourseUI(-8);

        private int key;

        public int getErrorCode()
        {
            return key;
        }

        ErrorType(int key)
        {
            this.key = key;
        }
    }

    private static class ErrorTypeSerializer implements JsonSerializer<ErrorType>
    {
        @Override
        public JsonElement serialize(ErrorType src, Type typeOfSrc, JsonSerializationContext context)
        {
            // Delegating the int to the context writes a plain number, so an ErrorObject for
            // GenericError with no description becomes {"er":99,"r":""}.
            return context.serialize(src.getErrorCode());
        }
    }

    public enum TimeType
    {
        app("app_wide"), video("video");

        String key;

        public String getKey()
        {
            return key;
        }

        TimeType(String key)
        {
            this.key = key;
        }
    }

    private static class TimeTypeSerializer implements JsonSerializer<TimeType>
    {
        @Override
        public JsonElement serialize(TimeType src, Type typeOfSrc, JsonSerializationContext context)
        {
            // TimeType.video is written as the string "video", and app as "app_wide".
            return context.serialize(src.getKey());
        }
    }

    public enum EventType
    {
        RatingNo(20), RatingYes(21);

        private int key;

        public int getEventCode()
        {
            return key;
        }

        EventType(int key)
        {
            this.key = key;
        }
    }

    private static class EventTypeSerializer implements JsonSerializer<EventType>
    {
        @Override
        public JsonElement serialize(EventType src, Type typeOfSrc, JsonSerializationContext context)
        {
            return context.serialize(src.getEventCode());
        }
    }

    /**
     * Each code is sent as the action parameter of a log request and tells the server how to read
     * the accompanying obj JSON.
     */
    public enum Action
    {
        blockSeen(2), error(3), time(4), appEvent(5), mbThreadRead(6), pushEvent(10),
        accomodationTime(11), notifClick(12), ptComplete(13), userUIVersion(14), lastActiveEvent(15), consultType(16),
        targetScore(17), inCourseAdInteraction(18), tutoringErrorLog(22);

        private final int code;

        public int getActionCode()
        {
            return code;
        }

        Action(int actionCode)
        {
            code = actionCode;
        }
    }

    public static class ErrorObject
    {
        @SerializedName("er")
        ErrorType errorType;

        @SerializedName("r")
        String errorDesc;

        /**
         * Uses an empty description rather than null, so the "r" key is still present in the JSON.
         */
        ErrorObject(ErrorType eType)
        {
            errorType = eType;
            errorDesc = "";
        }

        ErrorObject(ErrorType eType, String desc)
        {
            errorType = eType;
            errorDesc = desc;
        }
    }

    /**
     * Gson leaves out null fields by default, so the request, session and tutor IDs appear only
     * when the longer constructors set them.
     */
    public static class TutoringError
    {
        @SerializedName("r_id")
        Integer mRequestID;

        @SerializedName("s_id")
        Integer mSessionID;

        @SerializedName("t_id")
        Integer mTutorID;

        @SerializedName("et")
        int mErrorType;

        @SerializedName("ed")
        String mErrorDesc;

        public TutoringError(TutErrorType type, String errorDesc)
        {
            mErrorType = type.getTypeID();
            this.mErrorDesc = errorDesc;
        }

        public TutoringError(TutErrorType type, String errorDesc, Integer requestID)
        {
            this(type, errorDesc);
            mRequestID = requestID;
        }

        public TutoringError(TutErrorType type, String errorDesc, Integer requestID, Integer sessionID, Integer tutorID)
        {
            this(type, errorDesc, requestID);
            mSessionID = sessionID;
            mTutorID = tutorID;
        }
    }

    public static class TargetScoreObj
    {
        @SerializedName("score")
        Integer mScore;

        public TargetScoreObj(int score)
        {
            mScore = score;
        }
    }

    public static class ConsultTypeObj
    {
        @SerializedName("type")
        String mTypeID;

        @SerializedName("uiv")
        Integer mUIVersion;

        /**
         * Reads the UI version at construction time, so the logged "uiv" reflects the setting when
         * the object is built, not when it is sent.
         */
        public ConsultTypeObj(Context context, ConsultType type)
        {
            mTypeID = type.getTypeID();
            mUIVersion = CourseViewHelper.getUIVersion(context).getCode();
        }
    }

    /**
     * The integer event ID is always written; the nullable action and menu IDs are left out of the
     * JSON while null.
     */
    public static class LastActiveEventObj
    {
        @SerializedName("event_id")
        int mEventID;

        @SerializedName("action_id")
        Integer mActionID;

        @SerializedName("menu_id")
        Integer mMenuID;

        public void setActionID(Integer actionID)
        {
            mActionID = actionID;
        }

        public void setMenuID(Integer menuID)
        {
            mMenuID = menuID;
        }

        public LastActiveEventObj(LastActiveEvent lastActiveEvent)
        {
            this(lastActiveEvent, null);
        }

        public LastActiveEventObj(LastActiveEvent lastActiveEvent, Integer actionID)
        {
            this(lastActiveEvent, actionID, null);
        }

        public LastActiveEventObj(LastActiveEvent lastActiveEvent, Integer actionID, Integer menuID)
        {
            mEventID = lastActiveEvent.getEventID();
            mActionID = actionID;
            mMenuID = menuID;
        }
    }

    public static class EventObject
    {
        @SerializedName("ev")
        EventType eventType;

        @SerializedName("r")
        String errorDesc;

        EventObject(EventType eType)
        {
            eventType = eType;
            errorDesc = "";
        }

        EventObject(EventType eType, String desc)
        {
            eventType = eType;
            errorDesc = desc;
        }
    }

    public static class PrepTestCompleteObj
    {
        @SerializedName("pt_num")
        String mPrepTestNum;

        @SerializedName("scaled_score")
        int mScaledScore;

        @SerializedName("session_id")
        int mSessionId;

        @SerializedName("raw_score")
        int mRawScore;

        public PrepTestCompleteObj(String testName, int prepTestNum, int sessionId, int scaledScore, int rawScore)
        {
            // A diagnostic name needs at least three space-separated words; the third becomes the
            // number, e.g. "Diagnostic Test 3" gives "d3". Otherwise -1 maps to "fpt" and any
            // other number to its decimal text, e.g. 72 gives "72". A null testName throws here.
            if (testName.contains("Diagnostic"))
            {
                String[] nameArr = testName.split(" ");
                mPrepTestNum = String.format(Locale.getDefault(), "d%s", nameArr[2]);
            } else
                mPrepTestNum = prepTestNum == -1 ? "fpt" : "" + prepTestNum;
            mScaledScore = scaledScore;
            mSessionId = sessionId;
            mRawScore = rawScore;
        }
    }

    public static class UserUIVersion
    {
        @SerializedName("ui_version")
        int mNewUISelected;

        public UserUIVersion(boolean newUISelected)
        {
            // Stores the numeric code of NEW or OLD from UserInterfaceVersion rather than the
            // boolean itself.
            mNewUISelected = newUISelected ? UserInterfaceVersion.NEW.getCode() : UserInterfaceVersion.OLD.getCode();
        }
    }

    /**
     * Has no SerializedName annotations, so Gson writes the field names "time" and "type"; type
     * goes through TimeTypeSerializer.
     */
    public static class TimeObject
    {
        double time;
        TimeType type;

        TimeObject(double time, TimeType type)
        {
            this.time = time;
            this.type = type;
        }
    }

    public static class PushTokenObject
    {
        @SerializedName("to")
        String mPushToken;

        @SerializedName("ti")
        String mLocalTimezone;

        @SerializedName("tz")
        String mTimezoneDBName;

        /**
         * "ti" is the UTC offset string from Utility and "tz" the device's default time zone ID
         * such as "America/New_York"; only the "ti" value is compared and saved for re-send
         * checks.
         */
        PushTokenObject(String token)
        {
            this.mPushToken = token;
            this.mLocalTimezone = Utility.getUTCOffset();
            TimeZone tz = TimeZone.getDefault();
            this.mTimezoneDBName = tz.getID();
        }
    }

    /**
     * Private, so only code inside this class can supply a listener; outside callers of the
     * listener overload of log can pass only null.
     */
    private interface LogListener
    {
        void onSuccess(APIResult result);
    }

    /**
     * Synchronized so concurrent first calls still create a single instance and a single Gson
     * configuration.
     */
    public static synchronized APILogManager getManager()
    {
        if (manager == null)
        {
            manager = new APILogManager();
        }
        return manager;
    }

    /**
     * Posts an API Log request whose parameters are the action code and, when jstring is
     * non-empty, the JSON as obj. The listener runs only if the response decodes as a String;
     * decode failures go to onError, which does nothing, so a failed log gives no callback and is
     * not retried here.
     */
    private void processLog(Context context, Action action, String jstring, final LogListener listener)
    {
        ArrayList<Parameter> params = new ArrayList<>();
        params.add(new Parameter(Parameter.ID.action, Integer.valueOf(action.getActionCode())));
        if (!jstring.isEmpty())
            params.add(new Parameter(Parameter.ID.obj, jstring));
        API.getManager().process(context, new APIRequest(context, API.Action.Log, params), new ProcessAPIResponse()
        {
            @Override
            public void onSuccess(APIResult result)
            {
                try
                {
                    result.decodeResult(String.class);
                    if (listener != null)
                        listener.onSuccess(result);
                } catch (API.TestMaxException e)
                {
                    this.onError(e.getErrorType());
                } catch (Exception e)
                {
                    this.onError(API.ErrorType.genericError);
                }
            }

            @Override
            public void onError(API.ErrorType errorType)
            {
            }
        });
    }

    public void log(Context context, Action action)
    {
        // Passes an empty string so the request carries only the action code.
        processLog(context, action, "", null);
    }

    public <T> void log(Context context, Action action, T object, final LogListener listener)
    {
        processLog(context, action, getJsonString(object), listener);
    }

    public <T> void log(Context context, Action action, T object)
    {
        processLog(context, action, getJsonString(object), null);
    }

    public void logError(Context context, ErrorType errorType, String desc)
    {
        log(context, APILogManager.Action.error, new ErrorObject(errorType, desc));
    }

    public void logError(Context context, ErrorType errorType)
    {
        logError(context, errorType, "");
    }

    public void logTime(Context context, long time, APILogManager.TimeType type)
    {
        // The long time widens to double inside TimeObject.
        log(context, APILogManager.Action.time, new TimeObject(time, type));
    }

    public void logEvent(Context context, EventType eventType, String desc)
    {
        log(context, Action.appEvent, new EventObject(eventType, desc));
    }

    public void logEvent(Context context, EventType eventType)
    {
        logEvent(context, eventType, "");
    }

    public void logPushToken(final Context context, final String token)
    {
        final PushTokenObject object = new PushTokenObject(token);
        // Sends only when the token or offset differs from the stored pair; the pair is written
        // only in the success callback, so a failed send leaves the old values and the next call
        // tries again.
        if (shouldLogToken(context, token, object.mLocalTimezone))
        {
            log(context, Action.pushEvent, object, new LogListener()
            {
                @Override
                public void onSuccess(APIResult result)
                {
                    // Both values are saved together so the next shouldLogToken comparison matches
                    // this send; apply writes them asynchronously.
                    SharedPreferences.Editor editor = SharedPreferenceUtility.getSPEditor(context);
                    editor.putString(KEY_PUSH_TOKEN, token);
                    editor.putString(KEY_TIMEZONE, object.mLocalTimezone);
                    editor.apply();
                }
            });
        }
    }

    /**
     * Asks Firebase for the current token asynchronously; the callback forwards it to the instance
     * logPushToken and then to KlaviyoManager.
     */
    public static void logPushToken(final Context context)
    {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>()
        {
            @Override
            public void onComplete(@NonNull Task<String> task)
            {

                // A failed token task is dropped without logging or retry.
                if (!task.isSuccessful()) return;
                // Any exception from reading the result, logging or the KlaviyoManager call is
                // swallowed; one thrown before the KlaviyoManager line leaves it without the
                // token.
                try
                {
                    String pushToken = task.getResult();
                    APILogManager.getManager().logPushToken(context, pushToken);
                    KlaviyoManager.Companion.setKlaviyoPushToken(pushToken);
                } catch (Exception ignored)
                {
                }
            }
        });
    }

    private <T> String getJsonString(T object)
    {
        return gson.toJson(object);
    }

    /**
     * Missing preferences read as empty strings, so on a first run any non-empty token differs and
     * is sent. The token and timezone must be non-null, since equals is called on them.
     */
    private boolean shouldLogToken(Context context, String token, String timezone)
    {
        String sptoken = SharedPreferenceUtility.getSP(context).getString(KEY_PUSH_TOKEN, "");
        String sptz = SharedPreferenceUtility.getSP(context).getString(KEY_TIMEZONE, "");

        return !token.equals(sptoken) || !timezone.equals(sptz);
    }
}
