/*
 * Fetches content from the server and writes it into the local database, with the static
 * sIsCurrentlyUpdating flag allowing one update at a time. startUpdate sends ContentUpdate: a
 * small answer is saved at once, while one whose updateSize is over 250 is parked in
 * sServerResponse and announced by a KEY_DELAYED_CONTENT_UPDATE broadcast. An activity then calls
 * checkForDelayedSaving, which shows a progress view and runs startDelayedSaving on a new thread.
 * saveServerResponse fills each table through replaceDBEntries and each row class's replace, then
 * clears the flag.
 */
package com.daldevel.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.daldevel.LessonPDF;
import com.daldevel.R;
import com.daldevel.section_download_manager.model.AVDesc;
import com.daldevel.section_download_manager.model.AVToc;
import com.daldevel.section_download_manager.model.MediaMapping;
import com.daldevel.section_office_hrs.helper.OfficeHoursUpdateManager;
import com.daldevel.section_study_cal.model.StudyCalender;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.database.AnswersDbUtil;
import com.daldevel.util.database.CategoriesDbUtil;
import com.daldevel.util.database.DBUpdateUtil;
import com.daldevel.util.database.ExplanationDBUtil;
import com.daldevel.util.database.FlashcardsDbUtil;
import com.daldevel.util.database.MediaDBUtil;
import com.daldevel.util.database.PassagesDBUtil;
import com.daldevel.util.database.QuestionTypeDbUtil;
import com.daldevel.util.database.QuestionsDbUtil;
import com.daldevel.util.database.StoreDBUtil;
import com.daldevel.util.database.TestDatesDbUtil;
import com.daldevel.view.CustomDownloadView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Pulls the course and catalogue content (packages, test dates, media tables, study calendars,
 * question bank rows, office hours and lesson PDFs) from the server and writes it into the local
 * database. Each key of the response names the table it fills and holds a plain array of rows.
 */
public class ContentUpdateManager
{
    /**
     * Called by startDelayedSaving once the parked response is saved, or directly by
     * checkForDelayedSaving when nothing is parked.
     */
    public interface ContentUpdateListener {
        void onComplete();
    }

    /**
     * A row received from the server. Gson builds it from the row's JSON, and replace writes it
     * into its table.
     */
    public static abstract class DBEntryObject {
        /**
         * Returns the id of the written row, or -1 when the row could not be written.
         */
        public abstract long replace(SQLiteDatabase db);

        /**
         * Names the kind of row in error logs.
         */
        public abstract String getDescription();
    }

    /**
     * Action of the broadcast that startUpdate sends when a large update is parked for later
     * saving.
     */
    public static final String KEY_DELAYED_CONTENT_UPDATE =
            "com.daldevel.section_course_flow.view.MainActivity.KEY_DELAYED_CONTENT_UPDATE";

    private static final String KEY_UPDATE_SIZE = "updateSize";
    private static final String KEY_LESSON_PDF = "assignment_lesson_pdf";

    /**
     * Set by startUpdate and cleared only in finishResponseSaving, which runs after every save and
     * on every error, so a parked large update keeps it true until it is saved.
     */
    public static boolean sIsCurrentlyUpdating = false;

    private static JsonObject sServerResponse = null;
    /**
     * Compared with updateSize in startUpdate, and also used as a delay in milliseconds in
     * checkForDelayedSaving.
     */
    private static final int CONTENT_UPDATE_DELAY_THRESHOLD = 250;

    public static void startUpdate(final Context context) {
        // only one update runs at a time
        if (sIsCurrentlyUpdating) {
            return;
        }
        sIsCurrentlyUpdating = true;

        API.getManager().process(
                context,
                new APIRequest(context, API.Action.ContentUpdate),
                new ProcessAPIResponse() {
                    @Override
                    public void onSuccess(APIResult result) {
                        try {
                            LinkedTreeMap resultJSONMap = result.decodeResult(LinkedTreeMap.class);
                            // The result is turned into a Gson JsonObject so each table key can be
                            // read as a JsonArray.
                            JsonObject resultJSON = new Gson().toJsonTree(resultJSONMap).getAsJsonObject();

                            // An answer without updateSize is always saved at once, whatever its
                            // length.
                            if (resultJSON.has(KEY_UPDATE_SIZE)) {
                                int updateSize = resultJSON.get(KEY_UPDATE_SIZE).getAsInt();
                                //delay the saving if it's large enough
                                if (updateSize > CONTENT_UPDATE_DELAY_THRESHOLD) {
                                    // The response is parked and sIsCurrentlyUpdating stays true
                                    // until startDelayedSaving has saved it.
                                    sServerResponse = resultJSON;
                                    Intent intent = new Intent(KEY_DELAYED_CONTENT_UPDATE);
                                    context.sendBroadcast(intent);
                                    return;
                                }
                            }
                            // The save runs on the thread that delivers the API callback.
                            saveServerResponse(context, resultJSON);
                        } catch (API.TestMaxException e) {
                            // Both failure paths go through onError, which logs the failure and
                            // clears the updating flag so a later startUpdate can run.
                            onError(e.getErrorType());
                        } catch (Exception e) {
                            onError(API.ErrorType.genericError);
                        }
                    }

                    @Override
                    public void onError(API.ErrorType errorType) {
                        logError(context, "Update failed: " + errorType);
                        finishResponseSaving();
                    }
                });
    }

    private static void saveServerResponse(Context context, JsonObject resultJSON) {
        // Reached when startDelayedSaving runs with nothing parked; the flag is still cleared.
        if (resultJSON == null) {
            finishResponseSaving();
            return;
        }

        // Each replaceDBEntries call skips a key the answer lacks and uses its own transaction, so
        // one table's failure does not undo another's.
        replaceDBEntries(context, resultJSON, StoreDBUtil.TABLE_PACKAGES, StoreDBUtil.Package.class);

        if (resultJSON.has("testdates")) {
            // The test date rows need the current layout of the testdates table.
            TestDatesDbUtil.checkForDBUpdate(context);
            replaceDBEntries(context, resultJSON, "testdates", TestDatesDbUtil.TestDateObj.class);
        }

        replaceDBEntries(context, resultJSON, MediaDBUtil.TABLE_MEDIA_DESC, MediaDBUtil.MediaDesc.class);
        replaceDBEntries(context, resultJSON, MediaDBUtil.TABLE_MEDIA_TOC, MediaDBUtil.MediaTOC.class);
        replaceDBEntries(context, resultJSON, "audiovisual_toc", AVToc.class);
        replaceDBEntries(context, resultJSON, "audiovisual_description", AVDesc.class);
        replaceDBEntries(context, resultJSON, "media_mapping", MediaMapping.class);
        replaceDBEntries(context, resultJSON, StudyCalender.TABLE, StudyCalender.class);

        // Question bank tables, written in this order, each as its own transaction.
        replaceDBEntries(context, resultJSON, CategoriesDbUtil.TABLE, CategoriesDbUtil.Category.class);
        replaceDBEntries(context, resultJSON, QuestionsDbUtil.TABLE, QuestionsDbUtil.Question.class);
        replaceDBEntries(context, resultJSON, QuestionTypeDbUtil.TABLE, QuestionTypeDbUtil.QuestionType.class);
        replaceDBEntries(context, resultJSON, AnswersDbUtil.TABLE, AnswersDbUtil.Answer.class);
        replaceDBEntries(context, resultJSON, FlashcardsDbUtil.TABLE, FlashcardsDbUtil.FlashcardObj.class);
        replaceDBEntries(context, resultJSON, PassagesDBUtil.TABLE, PassagesDBUtil.Reading.class);
        replaceDBEntries(context, resultJSON, ExplanationDBUtil.TABLE, ExplanationDBUtil.Explanation.class);

        if (resultJSON.has(OfficeHoursUpdateManager.KEY_OFFICE_HRS_ARRAY)
                || resultJSON.has(OfficeHoursUpdateManager.KEY_OFFICE_HRS_TAGS_ARRAY)
                || resultJSON.has(OfficeHoursUpdateManager.KEY_OFFICE_HRS_COURSES_ARRAY)) {
            // A missing one of the three arrays is passed as empty.
            OfficeHoursUpdateManager.update(context,
                    readJsonArray(resultJSON, OfficeHoursUpdateManager.KEY_OFFICE_HRS_ARRAY),
                    readJsonArray(resultJSON, OfficeHoursUpdateManager.KEY_OFFICE_HRS_TAGS_ARRAY),
                    readJsonArray(resultJSON, OfficeHoursUpdateManager.KEY_OFFICE_HRS_COURSES_ARRAY));
        }

        if (resultJSON.has(KEY_LESSON_PDF)) {
            try {
                // A lesson PDF failure is only logged, so finishResponseSaving below still runs.
                LessonPDF.saveFromServer(resultJSON.getAsJsonArray(KEY_LESSON_PDF), context);
            } catch (Exception e) {
                logError(context, "Lesson pdf: " + e.toString());
            }
        }

        finishResponseSaving();
    }

    /**
     * Replaces the rows of one key inside one transaction. Rows that fail are logged, and an
     * exception stops the loop, but the rows written so far are still committed.
     */
    private static <T extends DBEntryObject> void replaceDBEntries(Context context, JsonObject resultJSON, String key, Class<T> classForParsing) {
        if (!resultJSON.has(key)) {
            return;
        }

        final SQLiteDatabase db = DBUpdateUtil.getDBWriter(context);
        Gson gson = new Gson();

        // All rows of this key are written in one transaction.
        db.beginTransaction();
        try {
            JsonArray jsonArray = resultJSON.getAsJsonArray(key);
            for (int i = 0; i < jsonArray.size(); i++) {
                // An element that is not an object, or fails to parse, throws here and ends the
                // loop through the catch.
                JsonObject model = jsonArray.get(i).getAsJsonObject();
                final T obj = gson.fromJson(model, classForParsing);

                // replace returns -1 when the row was not written; the row's JSON is logged and
                // the loop goes on.
                if (obj.replace(db) == -1) {
                    logError(context, "Error replacing " + obj.getDescription() + " with json: " + model.toString());
                }
            }
        } catch (Exception e) {
            logError(context, key + ": " + e.toString());
        }

        // Marked successful even after an exception, so the rows written before it are committed.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private static JsonArray readJsonArray(JsonObject resultJSON, String key) {
        // A key holding anything but an array is passed on as an empty array as well.
        if (resultJSON.has(key) && resultJSON.get(key).isJsonArray()) {
            return resultJSON.getAsJsonArray(key);
        }
        return new JsonArray();
    }

    /**
     * Reads the array under key as an org.json array; a value sent as a JSON-encoded string is
     * parsed from that string. A missing or null value gives an empty array.
     */
    public static JSONArray readArrayFromResponse(JsonObject resultJSON, String key) throws JSONException {
        JsonElement element = resultJSON.get(key);
        if (element == null || element.isJsonNull()) {
            return new JSONArray();
        }
        // A string value such as "[1,2]" is parsed into a two-item array.
        if (element.isJsonPrimitive()) {
            return new JSONArray(element.getAsString());
        }
        // An array element is re-serialized and parsed; an object here throws JSONException.
        return new JSONArray(element.toString());
    }

    public static void logError(Context context, String errorDetail) {
        APILogManager.getManager().logError(
                context,
                APILogManager.ErrorType.ContentUpdate,
                "CU: " + errorDetail);
    }

    /**
     * A non-null sServerResponse is the only signal that a large update is waiting to be saved;
     * startDelayedSaving clears it after saving.
     */
    public static boolean isUpdateDelayed() {
        return sServerResponse != null;
    }

    public static void startDelayedSaving(Context context, ContentUpdateListener listener) {
        // saveServerResponse clears the updating flag at its end, and the parked response is
        // dropped right after.
        saveServerResponse(context, sServerResponse);
        sServerResponse = null;

        // The listener is optional here, unlike in checkForDelayedSaving.
        if (listener != null)
            listener.onComplete();
    }

    private static void finishResponseSaving() {
        sIsCurrentlyUpdating = false;
    }

    public static void checkForDelayedSaving(Activity activity, ContentUpdateListener listener) {
        if (!isUpdateDelayed()) {
            // With nothing parked, the listener runs at once on the caller's thread.
            listener.onComplete();
        } else {
            activity.runOnUiThread(() -> {

                final CustomDownloadView downloadDisplay = new CustomDownloadView(activity);
                downloadDisplay.create();
                downloadDisplay.updateTitle(R.string.sync_progress);
                downloadDisplay.show();

                // startDelayedSaving calls this listener from the worker thread, so dismissing the
                // view and calling the caller's listener are posted back to the main looper.
                ContentUpdateListener bueListener = () -> new Handler(Looper.getMainLooper()).post(() -> {
                    // This handler is built inside a main-looper post, so it also posts to the
                    // main thread; the view stays up another 250 ms before closing.
                    new Handler().postDelayed(() -> {
                        downloadDisplay.dismiss();
                        listener.onComplete();
                    }, CONTENT_UPDATE_DELAY_THRESHOLD);
                });

                // The save runs on a new thread so the database writes do not block the UI thread,
                // and starts after a short delay that lets the progress view appear first.
                new Handler().postDelayed(() -> new Thread(() -> startDelayedSaving(activity, bueListener)).start(), CONTENT_UPDATE_DELAY_THRESHOLD);
            });
        }
    }
}
