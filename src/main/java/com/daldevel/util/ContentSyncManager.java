/*
 * Keeps the app's local study progress and account state in step with the server. pushUserContent
 * sends the locally pending changes that McqServerSyncUtility reads, then stores the timestamps
 * the server returns. getUserContent asks for everything changed since the newest stored sync
 * timestamp, and saveServerResponse writes each section of the reply into the database, shared
 * preferences and other helpers. Three static fields are shared across calls: sIsCurrentlySyncing
 * refuses a second get while one runs, sSyncGetStartTime lets the feature-flag step detect a later
 * user change, and sServerResponse holds a large reply until checkForDelayedSaving or
 * startDelayedSaving writes it. Smaller helpers reset one progress table on the server and device,
 * update a question's starred state and mark a lecture complete.
 */
package com.daldevel.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.daldevel.R;
import com.daldevel.analytics.IntercomAnalytics;
import com.daldevel.api.RetrofitProvider;
import com.daldevel.notifications.NotificationsManager;
import com.daldevel.section_ads.AdvertisementManager;
import com.daldevel.section_course_flow.helper.CourseViewHelper;
import com.daldevel.section_course_flow.model.UserInterfaceVersion;
import com.daldevel.section_lecture.helper.LectureProgressDBUtil;
import com.daldevel.section_mcq_lsac.helper.AnsweredFlexUtil;
import com.daldevel.section_mcq_lsac.helper.McqServerSyncUtility;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.database.ActionActivityDbUtil;
import com.daldevel.util.database.DBUpdateUtil;
import com.daldevel.util.database.FlashcardsDbUtil;
import com.daldevel.util.database.PurchasesDBUtil;
import com.daldevel.util.database.StoreDBUtil;
import com.daldevel.view.CustomDownloadView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;

import org.json.JSONArray;

/**
 * Pushes local user content to the server and pulls the content that changed
 * since the latest of the stored per-section sync timestamps.
 */
public class ContentSyncManager
{
    /**
     * getUserContent calls this on every outcome when a listener is passed: skipped, saved or
     * failed. startDelayedSaving calls it after the held reply is written.
     */
    public interface ContentSyncListener {
        void onComplete();
    }

    public static final String ID_PUSH_ANSWER_TS = "answer_timestamp";
    public static final String ID_PUSH_FLASH_TS = "flash_timestamp";
    public static final String ID_PUSH_LECTURE_TS = "lecture_timestamp";
    public static final String ID_PUSH_FLAG_TS = "flag_timestamp";
    public static final String ID_PUSH_MC_TIME_TS = "mc_timestamp";
    public static final String ID_PUSH_ANS_FLEX_TS = "ans_flex_timestamp";

    /**
     * Top-level keys of the content sync get reply that saveServerResponse looks for. Most
     * sections are skipped when their key is absent.
     */
    public static final String ID_GET_FEATURE_FLAGS = "featureFlags";
    public static final String ID_GET_REFERRAL_LINK = "referral_link";
    private static final String ID_GET_EXPIRATION_TIMESTAMP = "expiration_timestamp";
    public static final String ID_GET_EXPIRED_PACKAGES = "expired_packages";
    public static final String ID_GET_FLAGGED_Q = "flagged_q";
    private static final String ID_GET_PROFILE_PHOTO_FILE = "profile_photo_file_name";
    public static final String ID_GET_MC_TIMES = "mc_times";
    private static final String ID_GET_REG_TS = "reg_ts";
    public static final String ID_GET_ANS_FLEX_ARRAY = "ans_as_flex";

    private static final String ID_GET_ACTION_COMPLETE = "action_complete";
    public static final String ID_GET_LECTURES = "lecture_items";
    private static final String ID_GET_ACTIVE_MESSAGES = "active_messages";

    private static final String ID_GET_DD_DAYS_COMPLETE = "dd_complete";
    private static final String ID_GET_USER_EXAM_DATE_MAP = "course_selected_exams";
    private static final String ID_GET_HAS_PURCHASED_TUT = "has_purch_tutor";
    private static final String ID_GET_USER_ADVERT_GROUP = "advert_group";

    /**
     * The ID_PARAM_ keys name entries of the map returned by readSyncData, which pushUserContent
     * turns into request parameters. The ID_GET_ keys here are read from the get reply.
     */
    public static final String ID_PARAM_ANSWERED_ARRAY = "answered_array";
    public static final String ID_PARAM_FLASHCARD_ARRAY = "flashcard_array";
    public static final String ID_PARAM_UPDATED_LECTURES = "updated_lectures";
    public static final String ID_PUSH_HL_TS = "hl_timestamp";
    public static final String ID_PARAM_UPDATED_MC_HIGHLIGHTS = "updated_mchighlights";
    public static final String ID_GET_MC_HIGHLIGHTS = "mc_highlights";
    public static final String ID_GET_MC_HIGHLIGHTS_BRIDGE = "mc_highlights_bridge";
    public static final String ID_PARAM_MC_TIME = "mc_time";
    public static final String ID_PARAM_FLAGGED_Q = "flagged_q";
    public static final String ID_PARAM_ANS_FLEX_ARRAY = "ans_as_flex";
    public static final String ID_GET_ANSWERED_ARRAY = "mc_answered";

    public static final String ID_GET_FLASHCARD_ARRAY = "fc_answered";

    /**
     * getUserContent sets this before its request and finishResponseSaving clears it. While a
     * large reply is held in sServerResponse it stays true, so further gets return at once until
     * the held reply is saved.
     */
    public static boolean sIsCurrentlySyncing = false;


    /**
     * The first is the preference holding the overall sync-get timestamp. The second is the reply
     * field whose value saveContentUpdateTs writes into it and into every per-section key below.
     */
    private static final String KEY_ANSWER_SYNC_GET_TS_SAVE = "KEY_ANSWER_SYNC_GET_TS";
    private static final String KEY_ANSWER_SYNC_GET_TS_API = "user_content_ts";
    /**
     * Per-section timestamp preferences in "yyyy MM dd HH:mm:ss" form. getMaxTimestamp takes the
     * newest of these and the overall value.
     */
    private static final String[] sIndividualSyncTsKeys = new String[]{
            "TIMESTAMP_FLASH", "TIMESTAMP_ANSWERED", "TIMESTAMP_LECTURE",
            "TIMESTAMP_MC_HIGHLIGHTS", "TIMESTAMP_HIGHLIGHTS_BRIDGE", "TIMESTAMP_FLAGGED", "TIMESTAMP_ANSWERED_TIME", "TIMESTAMP_ANS_AS_FLEX"};
    /**
     * updateSize is the reply field compared with CONTENT_SYNC_DELAY_THRESHOLD. new_course_ui is
     * the flag looked up inside the featureFlags object.
     */
    private static final String KEY_UPDATE_SIZE = "updateSize";
    private static final String KEY_FF_NEW_COURSE_UI = "new_course_ui";

    /**
     * Intent actions that this class broadcasts: open the store, ask for delayed saving, refresh
     * the course UI, report a course UI flag change and report a tutoring purchase change.
     */
    public static final String KEY_OPEN_STORE =
            "com.daldevel.section_course_flow.view.MainActivity.KEY_OPEN_STORE";
    public static final String KEY_DELAYED_CONTENT_SYNC =
            "com.daldevel.section_course_flow.view.MainActivity.KEY_DELAYED_CONTENT_SYNC";
    public static final String KEY_COURSE_UI_REFRESH =
            "com.daldevel.section_course_flow.view.MainActivity.KEY_COURSE_UI_REFRESH";
    public static final String KEY_FF_COURSE_UI_CHANGE =
            "com.daldevel.section_course_flow.view.MainActivity.KEY_FF_COURSE_UI_CHANGE";
    public static final String KEY_TUT_HAS_PURCHASED_CHANGE =
            "com.daldevel.section_course_flow.view.MainActivity.KEY_TUT_HAS_PURCHASED_CHANGE";

    /**
     * Fallback for any missing timestamp preference. It parses with the same pattern as stored
     * values, so a key that was never saved loses every comparison; when all keys are missing,
     * this value itself is sent as update_ts.
     */
    public static final String DEFAULT_SYNC_TIMESTAMP = "1970 01 01 01:01:01";

    /**
     * Start time of the running get, compared against the UI preference change time.
     * finishResponseSaving clears it.
     */
    private static Date sSyncGetStartTime = null;

    /**
     * Holds a reply whose updateSize was over the threshold. Non-null means isUpdateDelayed
     * returns true.
     */
    private static JsonObject sServerResponse = null;
    /**
     * Serves two purposes: the updateSize above which saving is deferred, and the delay in
     * milliseconds that checkForDelayedSaving waits before starting the save and again before
     * dismissing its progress view.
     */
    private static final int CONTENT_SYNC_DELAY_THRESHOLD = 250;

    /**
     * Sends the starred state as 1 or 0 through processSilently, with no response callback, so
     * failures are not reported here.
     */
    public static void updateStarredStatus(Context context, int questionId, boolean starred) {
        ArrayList<Parameter> list  = new ArrayList<>();
        list.add(new Parameter(Parameter.ID.type, "QUESTION"));
        list.add(new Parameter(Parameter.ID.qID, questionId));
        list.add(new Parameter(Parameter.ID.starred, starred ? 1 : 0));

        API.getManager().processSilently(
                context,
                new APIRequest(context, API.Action.UpdateStarred, list));
    }

    /**
     * Each type pairs the numeric id sent as resetType with the local table whose rows are deleted
     * after the server confirms.
     */
    public enum ResetType {
        ANSWERED(10, "answered"),
        FLASHCARD(11, "flashcard_answered"),
        LECTURE(12, "lecture_progress");

        int mResetTypeID;
        String mTableName;

        ResetType(int resetTypeID, String tableName){
            mResetTypeID = resetTypeID;
            mTableName = tableName;
        }
    }

    /**
     * Sends the newest timestamp in the chosen table as resetTs, so the server resets progress up
     * to what this device holds. Any database error is only printed, and the user sees no message.
     */
    public static void resetProgressHistory(Context context, ResetType type){
        try {
            SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
            // An aggregate query returns exactly one row, and MAX gives NULL for an empty table.
            // The table name comes from the enum.
            Cursor c = db.rawQuery(String.format(Locale.getDefault(), "SELECT MAX(timestamp) as max FROM %s;", type.mTableName), null);
            String timestamp = "";

            if(c != null) {
                if (c.moveToFirst()) {
                    timestamp = c.getString(c.getColumnIndex("max"));
                }

                c.close();
            }

            // A null maximum means the table is empty, so there is nothing to reset on the server
            // and success is shown at once. If the cursor itself was null, the empty string is
            // sent instead.
            if(timestamp != null) {
                resetProgressOnAPI(context, type, timestamp);
            } else {
                Toast.makeText(context, "Progress cleared successfully!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a successful reply, deletes every local row of the type's table and shows a toast.
     * Failures raised while decoding or deleting are routed to onError.
     */
    private static void resetProgressOnAPI(final Context context, final ResetType type, String ts){
        ArrayList<Parameter> list  = new ArrayList<>();
        list.add(new Parameter(Parameter.ID.resetType, type.mResetTypeID));
        list.add(new Parameter(Parameter.ID.resetTs, ts));

        API.getManager().process(context, new APIRequest(context, API.Action.ResetProgress, list), new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult result) {
                try {
                    // The decoded value is not used. The call lets a failure reply surface as a
                    // TestMaxException that is passed to onError.
                    result.decodeResult(String.class);
                    SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
                    db.execSQL(String.format(Locale.getDefault(), "delete from %s;", type.mTableName));

                    Toast.makeText(context, "Progress cleared successfully!", Toast.LENGTH_LONG).show();
                } catch (API.TestMaxException e) {
                    onError(e.getErrorType());
                } catch (Exception e) {
                    onError(API.ErrorType.genericError);
                }
            }

            @Override
            public void onError(API.ErrorType errorType) {
                // Only network errors show their own description. Every other error type shows the
                // generic message.
                if(errorType == API.ErrorType.network)
                    Toast.makeText(context, errorType.getErrorDescription(), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(context, API.ErrorType.genericError.getErrorDescription(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads all pending local changes in one call and sends them as one ContentSyncPush request.
     * On success the decoded reply goes to saveNewSyncTimestamps, so later pushes start from the
     * server's timestamps. The empty onError means failures are dropped silently.
     */
    public static void pushUserContent(final Context context, final McqServerSyncUtility serverSyncDBUtility) {
        HashMap<String, JsonElement> syncResult = serverSyncDBUtility.readSyncData();

        ArrayList<Parameter> list  = new ArrayList<>();
        // Each value is whatever readSyncData stored under the key, or null when the key is
        // absent.
        list.add(new Parameter(Parameter.ID.answered_array, syncResult.get(ID_PARAM_ANSWERED_ARRAY)));
        list.add(new Parameter(Parameter.ID.flashcard_array, syncResult.get(ID_PARAM_FLASHCARD_ARRAY)));
        list.add(new Parameter(Parameter.ID.updated_lectures, syncResult.get(ID_PARAM_UPDATED_LECTURES)));
        list.add(new Parameter(Parameter.ID.updated_mchighlights, syncResult.get(ID_PARAM_UPDATED_MC_HIGHLIGHTS)));
        list.add(new Parameter(Parameter.ID.mc_time, syncResult.get(ID_PARAM_MC_TIME)));
        list.add(new Parameter(Parameter.ID.flagged_q, syncResult.get(ID_PARAM_FLAGGED_Q)));
        list.add(new Parameter(Parameter.ID.ans_flex_array, syncResult.get(ID_PARAM_ANS_FLEX_ARRAY)));

        API.getManager().process(context, new APIRequest(context,
                API.Action.ContentSyncPush, list), new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult result) {
                try {
                    LinkedTreeMap resultJSON = result.decodeResult(LinkedTreeMap.class);
                    serverSyncDBUtility.saveNewSyncTimestamps(context, resultJSON);
                } catch (API.TestMaxException e) {
                    onError(e.getErrorType());
                } catch (Exception e) {
                    onError(API.ErrorType.genericError);
                }
            }

            @Override
            public void onError(API.ErrorType errorType) {
            }
        });

    }

    /**Returns the latest of the stored sync timestamps.*/
    private static String getMaxTimestamp(Context context) {
        // The overall sync-get timestamp is the starting candidate, defaulting to
        // DEFAULT_SYNC_TIMESTAMP.
        SharedPreferences sharedPreferences = SharedPreferenceUtility.getSP(context);
        String maxTimestamp = sharedPreferences.getString(KEY_ANSWER_SYNC_GET_TS_SAVE, DEFAULT_SYNC_TIMESTAMP);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy MM dd HH:mm:ss", Locale.getDefault());
        // Keeps the newer of the running maximum and each per-section value. For example, if
        // TIMESTAMP_FLASH is an hour after the overall value and every other key is older, the
        // result is the TIMESTAMP_FLASH value.
        for (String key : sIndividualSyncTsKeys) {
            String currentKeyTimestamp = sharedPreferences.getString(key, DEFAULT_SYNC_TIMESTAMP);
            try {
                // maxTimestamp is re-parsed on every pass. If the stored overall value cannot be
                // parsed, every iteration fails and that raw string is returned unchanged.
                Date maxTimestampDate = dateFormat.parse(maxTimestamp);
                Date currentDate = dateFormat.parse(currentKeyTimestamp);

                //now compare
                if (currentDate.compareTo(maxTimestampDate) > 0) {
                    //current key timestamp is newer
                    maxTimestamp = dateFormat.format(currentDate);
                }
            } catch (Exception e) {
                // An unparseable per-section value is logged and skipped. It never replaces the
                // maximum.
                logError(context, "Max ts parse for " + key + " : " + currentKeyTimestamp + " e: " + e.toString());
            }
        }
        return maxTimestamp;
    }

    /**
     * A null or empty value is ignored, so a blank reply field cannot overwrite the stored
     * timestamps. Otherwise the same value goes into the overall key and every per-section key, so
     * getMaxTimestamp returns it until some key is later set to a newer time.
     */
    private static void saveContentUpdateTs(Context context, String ts) {
        if (TextUtils.isEmpty(ts)) {
            return;
        }
        SharedPreferences.Editor editor = SharedPreferenceUtility.getSPEditor(context);
        editor.putString(KEY_ANSWER_SYNC_GET_TS_SAVE, ts);
        for (String key : sIndividualSyncTsKeys) {
            editor.putString(key, ts);
        }
        editor.apply();
    }

    /**
     * Writes each section of a get reply into its store. The timestamp is written first, purchases
     * are replaced, the database arrays are saved through one shared writer, then preferences,
     * feature flags, tutoring, adverts and store expiry are handled. Each path that reaches the
     * end clears the sync flags, and the LSATMax app is then asked to refresh its course UI.
     */
    private static void saveServerResponse(Context context, McqServerSyncUtility serverSyncDBUtility, JsonObject resultJSON){

        // A null reply occurs, for example, when startDelayedSaving runs with nothing held. The
        // sync flags are still cleared so later gets are not blocked.
        if (resultJSON == null) {
            finishResponseSaving();
            return;
        }

        if (resultJSON.has(KEY_ANSWER_SYNC_GET_TS_API)) {
            // This value becomes the update_ts of the next get, through getMaxTimestamp.
            saveContentUpdateTs(context, resultJSON.get(KEY_ANSWER_SYNC_GET_TS_API).getAsString());
        }

        // Purchases are replaced as a whole: every local record is deleted even when the reply
        // carries no purchases key, which leaves the table empty.
        PurchasesDBUtil.deleteAllRecord(context);
        if (resultJSON.has("purchases"))
            PurchasesDBUtil.addPurchases(context, resultJSON.getAsJsonArray("purchases"),APILogManager.ErrorType.ContentSyncGet);

        // One writer handle is passed to every database section saved below.
        SQLiteDatabase writeDB = DBUpdateUtil.getDBWriter(context);
        if (resultJSON.has(ID_GET_FLAGGED_Q)) {
            serverSyncDBUtility.saveFlaggedIntoDB(resultJSON.getAsJsonArray(ID_GET_FLAGGED_Q),
                    writeDB,
                    context);
        }

        if (resultJSON.has(ID_GET_MC_HIGHLIGHTS)) {
            serverSyncDBUtility.saveMCHighlightsIntoDB(resultJSON.getAsJsonArray(ID_GET_MC_HIGHLIGHTS),
                    writeDB,
                    context);
       }

        if (resultJSON.has(ID_GET_MC_HIGHLIGHTS_BRIDGE))
            serverSyncDBUtility.saveHighlightsBridgeIntoDB(resultJSON.getAsJsonArray(ID_GET_MC_HIGHLIGHTS_BRIDGE),
                    writeDB, context);

        if (resultJSON.has(ID_GET_MC_TIMES))
            serverSyncDBUtility.saveAnsweredTimeIntoDB(resultJSON.getAsJsonArray(ID_GET_MC_TIMES),
                    writeDB, context);
        
        if (resultJSON.has(ID_GET_ANSWERED_ARRAY))
            serverSyncDBUtility.saveAnswered(resultJSON.getAsJsonArray(ID_GET_ANSWERED_ARRAY),
                    writeDB, context);

        if (resultJSON.has(ContentSyncManager.ID_GET_ANS_FLEX_ARRAY)) {
            AnsweredFlexUtil.saveFlexAnswered(resultJSON.getAsJsonArray(ID_GET_ANS_FLEX_ARRAY),
                    writeDB, context);
        }

        if (resultJSON.has(ID_GET_FLASHCARD_ARRAY))
            FlashcardsDbUtil.saveFCAnswered(resultJSON.getAsJsonArray(ID_GET_FLASHCARD_ARRAY),
                    writeDB, context);

        if (resultJSON.has(ID_GET_LECTURES))
            LectureProgressDBUtil.saveLectures(resultJSON.getAsJsonArray(ID_GET_LECTURES),
                    writeDB, context);

        // Settings are saved even when the key is absent, as an empty array. Any failure is logged
        // with the array that was being saved.
        JsonArray notifSettings = new JsonArray();
        try {
            if (resultJSON.has("notif_settings"))
                notifSettings = resultJSON.getAsJsonArray("notif_settings");
            NotificationsManager.saveNotifSettingsFromServer(context, notifSettings);
        } catch (Exception e) {
            logError(context, "Error saving notif settings from server: " + notifSettings.toString());
        }

        // Sent to analytics only when the value is non-empty and a user id is stored, meaning it
        // is not -1. readStringFromResponse returns "" for a missing or unreadable value.
        if (resultJSON.has(ID_GET_REG_TS)) {
            String regDate = readStringFromResponse(resultJSON, ID_GET_REG_TS);
            if (!TextUtils.isEmpty(regDate) && SharedPreferenceUtility.getUserId(context) != -1) {
                IntercomAnalytics.trackSignedUpAt(regDate);
            }
        }

        if(resultJSON.has(ID_GET_PROFILE_PHOTO_FILE)){
            String photoURL = readStringFromResponse(resultJSON, ID_GET_PROFILE_PHOTO_FILE);
            if(!TextUtils.isEmpty(photoURL)){
                SharedPreferenceUtility.setImageURL(context, photoURL);
            }
        }

        // The count is stored only when it reads as an int. Otherwise the raw value is logged.
        if(resultJSON.has(ID_GET_ACTIVE_MESSAGES)) {
            try {
                int numActiveMessages = resultJSON.get(ID_GET_ACTIVE_MESSAGES).getAsInt();
                SharedPreferenceUtility.saveNumActiveMessages(context, numActiveMessages);
            } catch (Exception e) {
                logError(context, "Error reading active messages : " + resultJSON.get(ID_GET_ACTIVE_MESSAGES).toString());
            }
        }

        // setLastDailyDrills is called once per entry that has both day and date, in array order.
        // A day that cannot be read as an int is passed as 0. A non-object element throws, which
        // stops the loop and logs the error.
        if(resultJSON.has(ID_GET_DD_DAYS_COMPLETE)) {
            try {
                JsonArray dd_complete = resultJSON.getAsJsonArray(ID_GET_DD_DAYS_COMPLETE);
                for(int i = 0; i < dd_complete.size(); i++) {
                    JsonObject dd = dd_complete.get(i).getAsJsonObject();
                    if(dd != null && dd.has("day") && dd.has("date")) {
                        int dayNumber = 0;
                        try {
                            dayNumber = dd.get("day").getAsInt();
                        } catch (Exception e) {
                            logError(context, "Error reading day from: " + dd.toString());
                        }
                        SharedPreferenceUtility.setLastDailyDrills(context, dayNumber);
                    }
                }
            } catch (Exception e) { logError(context, "dd days complete: " + e.toString()); }
        }

        // Each id marks a phase complete: BarMax sets its progress to 100, and other course types
        // mark the lecture complete. optInt yields 0 for a non-numeric element.
        if(resultJSON.has(ID_GET_ACTION_COMPLETE)) {
            try {
                JSONArray phase_complete = ContentUpdateManager.readArrayFromResponse(resultJSON, ID_GET_ACTION_COMPLETE);
                for(int i = 0; i < phase_complete.length(); i++) {
                    int phaseId = phase_complete.optInt(i);

                    if (Utility.isBarMax()){
                        ProgressUtility.setProgress(context, phaseId, 100);
                    } else {
                        // course type is not BarMax
                        ActionActivityDbUtil.markLectureComplete(context, phaseId);
                    }
                }
            } catch (Exception e) { logError(context, "Action complete: " + e.toString()); }
        }

        if(resultJSON.has(ID_GET_REFERRAL_LINK)) {
            String referralLink = resultJSON.get(ID_GET_REFERRAL_LINK).getAsString();
            CourseViewHelper.setReferralLink(context, referralLink);
        }

        // Runs only in the LSATMax app and is skipped when the user changed the UI preference
        // after sSyncGetStartTime. A broadcast is posted to the main thread only when the flag's
        // value differs from the current setting. A missing key leaves the two values equal, so
        // nothing is sent.
        if (resultJSON.has(ID_GET_FEATURE_FLAGS) && Utility.isLSATMaxApp()) {
            JsonObject jsonObject = resultJSON.getAsJsonObject(ID_GET_FEATURE_FLAGS);
            // if the pref was changed already after calling the sync get, don't overwrite it
            if (!CourseViewHelper.newUIPrefChangedAfterSyncStart(context, sSyncGetStartTime)) {
                boolean prevDisplayNewCourseUI = CourseViewHelper.getDisplayNewCourseUI(context);
                boolean newDisplayNewCourseUI = prevDisplayNewCourseUI;

                // check for key in feature flags
                if(jsonObject.has(KEY_FF_NEW_COURSE_UI)) {
                    // The flag selects the new UI only when its integer equals the code of
                    // UserInterfaceVersion.NEW.
                    newDisplayNewCourseUI = jsonObject.get(KEY_FF_NEW_COURSE_UI).getAsInt() == UserInterfaceVersion.NEW.getCode();
                }

                if(prevDisplayNewCourseUI != newDisplayNewCourseUI) {
                    final Context finalContext = context;
                    new Handler(Looper.getMainLooper()).post(() -> finalContext.sendBroadcast(new Intent(KEY_FF_COURSE_UI_CHANGE)));
                }
            }
        }

        // The map is read in any app but saved only for BarMax.
        if(resultJSON.has(ID_GET_USER_EXAM_DATE_MAP)) {
            JsonObject courseDateMap = resultJSON.get(ID_GET_USER_EXAM_DATE_MAP).getAsJsonObject();
            if (Utility.isBarMax()) {
                BarMaxUtils.saveCourseToSelectedDateMap(context, courseDateMap);
            }
        }

        // The purchase state is stored every time. The change broadcast is posted only when the
        // new value differs from the previous one.
        if(resultJSON.has(ID_GET_HAS_PURCHASED_TUT)) {
            boolean prevHasPurchasedTut = TutoringManager.hasPurchasedTutoring(context);
            boolean newHasPurchasedTut = resultJSON.get(ID_GET_HAS_PURCHASED_TUT).getAsBoolean();
            TutoringManager.setHasPurchasedTut(context, newHasPurchasedTut);

            if(prevHasPurchasedTut != newHasPurchasedTut) {
                final Context finalContext = context;
                new Handler(Looper.getMainLooper()).post(() -> finalContext.sendBroadcast(new Intent(KEY_TUT_HAS_PURCHASED_CHANGE)));
            }
        }

        if(resultJSON.has(ID_GET_USER_ADVERT_GROUP)) {
            int advertGroup = resultJSON.get(ID_GET_USER_ADVERT_GROUP).getAsInt();
            AdvertisementManager.setUserAdvertGroup(context, advertGroup);
        }

        // LSATMax always passes its expired packages, using an empty array when the key is absent.
        // When saveExpiredPkgsFromServer returns true, an open-store broadcast is posted to the
        // main thread after 1000 ms.
        if(Utility.isLsatMax()) {
            JsonArray expiredPackages = new JsonArray();
            if (resultJSON.has(ID_GET_EXPIRED_PACKAGES)){
                expiredPackages = resultJSON.getAsJsonArray(ID_GET_EXPIRED_PACKAGES);
            }
            if (StoreDBUtil.saveExpiredPkgsFromServer(context,
                    expiredPackages,
                    APILogManager.ErrorType.ContentSyncGet)) {
                // open the store after a short delay
                final Context finalContext = context;
                new Handler(Looper.getMainLooper()).postDelayed(() ->
                        finalContext.sendBroadcast(new Intent(KEY_OPEN_STORE)), 1000);
            }

            // The user record is updated only when saveMaxAccessExpiredTs reports that the stored
            // expiry changed.
            if (resultJSON.has(ID_GET_EXPIRATION_TIMESTAMP)){
                String expTs = readStringFromResponse(resultJSON, ID_GET_EXPIRATION_TIMESTAMP);
                if (StoreDBUtil.saveMaxAccessExpiredTs(context, expTs)){
                    //If the maxAccessTS was changed, update the user
                    IntercomUtils.updateUser(context);
                }
            }
        }

        // Success path: clears the running flag and start time before the final broadcast.
        finishResponseSaving();

        if(Utility.isLSATMaxApp()) {
            // Sent directly from the calling thread, unlike the earlier broadcasts, which go
            // through a main-thread Handler.
            context.sendBroadcast(new Intent(ContentSyncManager.KEY_COURSE_UI_REFRESH));
        }
    }

    /**
     * Every message is logged under ContentSyncGet with a "CS Get: " prefix.
     */
    public static void logError(Context context, String errorDetail) {
        APILogManager.getManager().logError(
                context,
                APILogManager.ErrorType.ContentSyncGet,
                "CS Get: " + errorDetail);
    }

    public static boolean isUpdateDelayed() {
        return sServerResponse != null;
    }

    /**
     * Saves the held reply with a fresh McqServerSyncUtility, drops it and then notifies the
     * listener. It runs on the caller's thread; checkForDelayedSaving calls it on a new background
     * thread.
     */
    public static void startDelayedSaving(Context context, ContentSyncListener listener) {
        saveServerResponse(context, new McqServerSyncUtility(context), sServerResponse);
        sServerResponse = null;

        if (listener != null)
            listener.onComplete();
    }

    /**
     * Clearing both fields lets the next getUserContent proceed and keeps a stale start time from
     * affecting the feature-flag check.
     */
    private static void finishResponseSaving() {
        sIsCurrentlySyncing = false;
        sSyncGetStartTime = null;
    }

    public static void getUserContent(final Context context , final McqServerSyncUtility serverSyncDBUtility) {
        getUserContent(context, serverSyncDBUtility, null);
    }

    /**
     * If a get is already running, the listener is told at once and no request is made. Otherwise
     * the method marks the sync as running, records the start time and sends update_ts from
     * getMaxTimestamp. The LSATMax app also sends dd_last_taken and
     * ignorePurchasedPackageFullCourseSwap.
     */
    public static void getUserContent(final Context context , final McqServerSyncUtility serverSyncDBUtility, @Nullable final ContentSyncListener listener) {
        // only one sync get runs at a time
        if (sIsCurrentlySyncing) {
            if (listener != null)
                listener.onComplete();
            return;
        }
        sIsCurrentlySyncing = true;
        sSyncGetStartTime = new Date();

        String updateTs = getMaxTimestamp(context);

        ArrayList<Parameter> list  = new ArrayList<>();
        list.add(new Parameter(Parameter.ID.update_ts, updateTs));
        if(Utility.isLSATMaxApp()) {
            list.add(new Parameter(Parameter.ID.dd_last_taken));
            list.add(new Parameter(Parameter.ID.ignorePurchasedPackageFullCourseSwap, true));
        }

        API.getManager().process(
                context,
                new APIRequest(context, API.Action.ContentSyncGet, list),
                new ProcessAPIResponse() {
                    @Override
                    public void onSuccess(APIResult result) {
                        try {
                            // The reply decodes to a map and is turned into a JsonObject through
                            // Gson, so saveServerResponse can use has and getAsJsonArray.
                            LinkedTreeMap resultJSONMap = result.decodeResult(LinkedTreeMap.class);
                            Gson gson = new Gson();
                            JsonObject resultJSON = (JsonObject) gson.toJsonTree(resultJSONMap).getAsJsonObject();
                            resultJSON.keySet();

                            if (resultJSON.has(KEY_UPDATE_SIZE)) {
                                int updateSize = resultJSON.get(KEY_UPDATE_SIZE).getAsInt();
                                //delay the saving if it's large enough
                                if (listener == null && updateSize > CONTENT_SYNC_DELAY_THRESHOLD) {
                                    sServerResponse = resultJSON;
                                    Intent intent = new Intent(KEY_DELAYED_CONTENT_SYNC);
                                    context.sendBroadcast(intent);
                                    // Returns without finishResponseSaving, so sIsCurrentlySyncing
                                    // stays true until the held reply is saved.
                                    return;
                                }
                            }
                            saveServerResponse(context, serverSyncDBUtility, resultJSON);
                            if (listener != null)
                                listener.onComplete();
                        } catch (API.TestMaxException e) {
                            // Exceptions from decoding or from saveServerResponse end in onError,
                            // which clears the sync flags.
                            onError(e.getErrorType());
                        } catch (Exception e){
                            onError(API.ErrorType.genericError);
                        }
                    }

                    @Override
                    public void onError(API.ErrorType errorType) {
                        // Clears the flags on failure so a later get can run, and still notifies
                        // the listener.
                        finishResponseSaving();
                        if (listener != null)
                            listener.onComplete();
                    }
                });
    }

    /**
     * Returns "" when the key is missing, because get returns null and the call on it throws, or
     * when the value cannot be read as a string.
     */
    private static String readStringFromResponse(JsonObject resultJSON, String key){
        try{
            return resultJSON.get(key).getAsString();
        } catch (Exception e){
            return "";
        }
    }

    /**
     * The listener is required, because it is called without a null check. With nothing held, it
     * is called at once on the caller's thread. Otherwise a progress view is shown on the UI
     * thread, and after 250 ms the save runs on a background thread. The completion then posts to
     * the main thread, waits another 250 ms, dismisses the view and calls the listener.
     */
    public static void checkForDelayedSaving(Activity activity, ContentSyncListener listener) {
        if (!isUpdateDelayed()) {
            listener.onComplete();
        } else {
            activity.runOnUiThread(() -> {

                final CustomDownloadView downloadDisplay = new CustomDownloadView(activity);
                downloadDisplay.create();
                downloadDisplay.updateTitle(R.string.sync_progress);
                downloadDisplay.show();

                // Runs on the saving thread, so it first posts to the main looper. The inner
                // no-argument Handler is then created on the main thread.
                ContentSyncListener bueListener = () -> new Handler(Looper.getMainLooper()).post(() -> {
                    new Handler().postDelayed(() -> {
                        downloadDisplay.dismiss();
                        listener.onComplete();
                    }, CONTENT_SYNC_DELAY_THRESHOLD);
                });

                // This Handler is created inside runOnUiThread, so it uses the main looper. The
                // database work is started on a new Thread to keep it off the main thread.
                new Handler().postDelayed(() -> new Thread(() -> startDelayedSaving(activity, bueListener)).start(), CONTENT_SYNC_DELAY_THRESHOLD);
            });
        }
    }

    /**
     * Sends the lecture's completion as "1" or "0", along with the device id, device type, stored
     * email and fixed strings for the course and both version fields. The call runs on the io
     * scheduler and is observed on the main thread. The response and errors are ignored, and
     * exceptions while building the call are swallowed.
     */
    public static void manuallyMarkComplete(Context context, int lectureID, boolean isComplete) {
        try {
            String deviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String deviceType = Utility.getDeviceType(context);
            RetrofitProvider.init()
                    .markAsComplete(
                            deviceID,
                            deviceType,
                            "barmax",
                            SharedPreferenceUtility.getUserEmail(context),
                            "0.0.1",
                            "0.0.1",
                            lectureID,
                            isComplete ? "1" : "0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody value) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {}
    }
}
