package com.daldevel.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.database.AnswersDbUtil;
import com.daldevel.util.database.CategoriesDbUtil;
import com.daldevel.util.database.DBUpdateUtil;
import com.daldevel.util.database.ExplanationDBUtil;
import com.daldevel.util.database.FlashcardsDbUtil;
import com.daldevel.util.database.PassagesDBUtil;
import com.daldevel.util.database.PurchasesDBUtil;
import com.daldevel.util.database.QuestionTypeDbUtil;
import com.daldevel.util.database.QuestionsDbUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Downloads a content package and writes its tables into the local database, reporting progress
 * through a listener.
 */
public class ContentDownloadManager {

    /**
     * Guards against two downloads at once; it is reset only in finishResponseSaving.
     */
    public static boolean sIsCurrentlyDownloading = false;

    private static final String KEY_PACKS = "inserted_packs";
    private static final String KEY_SIZE = "updateSize";
    private static final String KEY_CATEGORIES = "categories";
    private static final String KEY_QUESTIONS = "questions";
    private static final String KEY_QUESTION_TYPE = "question_type";
    private static final String KEY_ANSWERS = "answers";
    private static final String KEY_FLASHCARDS = "flashcards";
    private static final String KEY_EXPLANATIONS = "explanations";
    private static final String KEY_PASSAGES = "passages";
    /**
     * Maps limited access package ids to full course ids, so a limited access student downloads
     * the full content.
     */
    private static final HashMap<Integer, Integer> sLimitedToFullPkgMap = new HashMap<Integer, Integer>() {{
        // Barmax Limited Access Package ID Mappings. The value corresponds to Full Course Package IDs.
        put(110, 112);
        put(210, 212);
        put(510, 512);
        put(10500, 10502);
    }};

    public static void startDownload(final Context context, int pkgID, Double purchasePrice, final ContentDownloadListener listener) {

        // A request made while a download is running is dropped without telling the listener.
        if (sIsCurrentlyDownloading) {
            return;
        }
        sIsCurrentlyDownloading = true;

        final ArrayList<Parameter> parameters = new ArrayList<>();
        // Map limited access package ID with full course package ID for barmax.
        int packageId = (Utility.isBarMax() && PurchasesDBUtil.isBarLimitedAccessStudent(context) &&
                sLimitedToFullPkgMap.containsKey(pkgID)) ? sLimitedToFullPkgMap.get(pkgID) : pkgID;
        parameters.add(new Parameter(Parameter.ID.packageID, packageId));
        parameters.add(new Parameter(Parameter.ID.purchasePrice, purchasePrice));

        API.getManager().process(context, new APIRequest(context, API.Action.ContentDownload, parameters), new ProcessAPIResponse() {
            @Override
            public void onSuccess(final APIResult result) {
                // Decoding and database writes run on a new thread; listener callbacks therefore
                // arrive off the main thread.
                new Thread(() -> {
                    try {
                        LinkedTreeMap<String, Object> response = result.decodeResult(LinkedTreeMap.class);

                        final JsonElement element = new Gson().toJsonTree(response);
                        JsonObject json = element.getAsJsonObject();

                        saveServerResponse(context, json, listener);
                        if (Utility.isLsatMax()) {
                            // Stores the requested id, not the mapped one.
                            SharedPreferenceUtility.setPackageIdDownloaded(context, Integer.toString(pkgID));
                        }
                    } catch (API.TestMaxException err) {
                        onError(err.getErrorType());
                    } catch (Exception ex) {
                        onError(API.ErrorType.genericError);
                    }
                }).start();
            }

            @Override
            public void onError(API.ErrorType error) {

                if (error == API.ErrorType.network || error == API.ErrorType.userBlocked || error == API.ErrorType.noPurchase) {

                    listener.onError(error.getErrorDescription());

                } else {
                    listener.onError(API.ErrorType.genericError.getErrorDescription());
                }

                finishResponseSaving(listener);
            }
        });
    }

    private static void finishResponseSaving(final ContentDownloadListener listener) {
        sIsCurrentlyDownloading = false;
        totalElements = 0;
        savedElements = 0;
    }

    /**
     * Progress counters shared by all tables of one download; reset to zero when it ends.
     */
    protected static int totalElements = 0;
    protected static int savedElements = 0;

    private static void saveServerResponse(final Context context, JsonObject jsonObject, ContentDownloadListener listener) throws Exception {

        if (jsonObject == null) {
            finishResponseSaving(listener);
            if (listener != null) {
                listener.onError(API.ErrorType.genericError.getErrorDescription());
            }
            return;
        }

        totalElements = jsonObject.get(KEY_SIZE).getAsInt();
        // One progress update per 1% of elements; with fewer than 100 elements this is 0 and no
        // updates are sent.
        final int progressIntervals = totalElements / 100;

        // Purchases are saved before content, and tables are written in this fixed order.
        if (jsonObject.has(KEY_PACKS)) {
            PurchasesDBUtil.addPurchases(context, jsonObject.getAsJsonArray(KEY_PACKS), APILogManager.ErrorType.ContentDownload);
        }

        if (jsonObject.has(KEY_CATEGORIES)) {
            JsonArray array = parseContent(jsonObject, KEY_CATEGORIES);
            replaceDBEntries(context, array, CategoriesDbUtil.Category.class, listener, progressIntervals);
        }

        if (jsonObject.has(KEY_QUESTIONS)) {
            JsonArray array = parseContent(jsonObject, KEY_QUESTIONS);
            replaceDBEntries(context, array, QuestionsDbUtil.Question.class, listener, progressIntervals);
        }

        if (jsonObject.has(KEY_QUESTION_TYPE)) {
            JsonArray array = parseContent(jsonObject, KEY_QUESTION_TYPE);
            replaceDBEntries(context, array, QuestionTypeDbUtil.QuestionType.class, listener, progressIntervals);
        }

        if (jsonObject.has(KEY_ANSWERS)) {
            JsonArray array = parseContent(jsonObject, KEY_ANSWERS);
            replaceDBEntries(context, array, AnswersDbUtil.Answer.class, listener, progressIntervals);
        }

        if (jsonObject.has(KEY_FLASHCARDS)) {
            JsonArray array = parseContent(jsonObject, KEY_FLASHCARDS);
            replaceDBEntries(context, array, FlashcardsDbUtil.FlashcardObj.class, listener, progressIntervals);
        }

        if (jsonObject.has(KEY_PASSAGES)) {
            JsonArray array = parseContent(jsonObject, KEY_PASSAGES);
            replaceDBEntries(context, array, PassagesDBUtil.Reading.class, listener, progressIntervals);
        }

        if (jsonObject.has(KEY_EXPLANATIONS)) {
            JsonArray array = parseContent(jsonObject, KEY_EXPLANATIONS);
            replaceDBEntries(context, array, ExplanationDBUtil.Explanation.class, listener, progressIntervals);
        }

        finishResponseSaving(listener);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * totalElements must be non-zero; the only caller checks progressIntervals > 0, which
     * guarantees that.
     */
    private static int calculateProgress() {
        return (savedElements * 100) / totalElements;
    }

    private static JsonArray parseContent(JsonObject jsonObject, String key) {
        jsonObject = jsonObject.getAsJsonObject(key);
        return jsonObject.getAsJsonArray("content");
    }

    /**
     * Replaces rows inside one transaction. Rows that fail are logged, and an exception stops the
     * loop, but the rows written so far are still committed.
     */
    private static <T extends ContentUpdateManager.DBEntryObject> void replaceDBEntries(Context context, JsonArray jsonArray, Class<T> classForParsing, ContentDownloadListener listener, int progressIntervals) {

        final SQLiteDatabase db = DBUpdateUtil.getDBWriter(context);

        db.beginTransaction();
        try {
            for (int i = 0; i < jsonArray.size(); i++) {

                JsonObject model = jsonArray.get(i).getAsJsonObject();
                final T obj = new Gson().fromJson(model.toString(), classForParsing);

                if (obj.replace(db) == -1) {
                    logError(context, "Error replacing " + obj.getDescription() + " with json: " + model.toString());
                }

                savedElements++;
                if (progressIntervals > 0 && savedElements % progressIntervals == 0) {
                    listener.inProgress(calculateProgress());
                }
            }
        } catch (Exception e) {
            logError(context, e.toString());
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private static void logError(Context context, String error) {
        APILogManager.getManager().logError(context, APILogManager.ErrorType.ContentDownload, "CD: " + error);
    }

    public interface ContentDownloadListener {
        void onError(String error);

        void onSuccess();

        void inProgress(int progress);
    }
}
