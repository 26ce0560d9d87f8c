/*
 * Downloads new-course-UI content (promos, alerts and alert texts) from the API and replaces the
 * matching local tables, skipping runs within 30 minutes of the last stored success. startUpdate
 * checks the app, an in-progress flag and the timestamp kept in shared preferences; on success it
 * turns the decoded result into a JsonObject and, on a background thread, calls
 * deleteOldAndAddNewEntries for each array present. Each table is replaced in its own transaction,
 * and a failure sets sSaveFailed so no timestamp is saved and the next call tries again.
 * finishResponseSaving clears the in-progress flag and notifies the listener on both the success
 * and error paths.
 */
package com.daldevel.section_course_flow.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.daldevel.section_course_flow.model.AlertType;
import com.daldevel.section_course_flow.model.CoursePromo;
import com.daldevel.section_course_flow.model.InCourseAlert;
import com.daldevel.section_course_flow.model.InCourseText;
import com.daldevel.section_course_flow.model.PromoAction;
import com.daldevel.section_course_flow.model.PromoTheme;
import com.daldevel.section_course_flow.model.StudentType;
import com.daldevel.section_course_flow.model.TextStyle;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.APILogManager;
import com.daldevel.util.ContentUpdateManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.util.database.DBUpdateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class NewUIContentUpdater {
    /**
     * setCourseContentUpdateTs and didUpdateInLast30 write this same pattern inline; the two must
     * match or the stored value will not parse.
     */
    public static final String DESIRED_DATE_SAVE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String KEY_NEW_COURSE_UI_CONTENT_UPDATE = "KEY_NEW_COURSE_UI_CONTENT_UPDATE";

    public static final String KEY_COURSE_PROMO_ARRAY = "course_promos";
    public static final String KEY_COURSE_ALERT_ARRAY = "in_course_alerts";
    public static final String KEY_COURSE_TEXT_ARRAY = "in_course_texts";

    /**
     * Set just before the request and cleared only in finishResponseSaving, so at most one update
     * runs through startUpdate at a time on the calling thread.
     */
    public static boolean sIsCurrentlyUpdating;

    /**
     * Set when deleteOldAndAddNewEntries rolls back, so the timestamp is not stored for that run.
     */
    private static volatile boolean sSaveFailed;

    /**
     * Returns null when no successful update has been stored yet.
     */
    @SuppressWarnings("SameParameterValue")
    private static String getCourseContentUpdateTs(Context context) {
        SharedPreferences sp = SharedPreferenceUtility.getSP(context);
        return sp.getString(KEY_NEW_COURSE_UI_CONTENT_UPDATE, null);
    }

    /**
     * The time is formatted in the device's default time zone and locale, the same way
     * didUpdateInLast30 parses it.
     */
    private static void setCourseContentUpdateTs(Context context) {
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        String currentDateTimeString = dateFormat.format(new Date());
        //Store in SP
        SharedPreferences.Editor spEditor = SharedPreferenceUtility.getSPEditor(context);
        spEditor.putString(KEY_NEW_COURSE_UI_CONTENT_UPDATE, currentDateTimeString);
        spEditor.apply();
    }

    /**
     * True only when the stored time parses and fewer than 30 whole minutes have passed; toMinutes
     * truncates, so 29 min 59 s counts as 29 and blocks the update. A missing or unparseable value
     * returns false so the update proceeds, and a clock set back gives a negative difference,
     * which also returns true.
     */
    private static boolean didUpdateInLast30(Context context) {
		String oldTimeString = getCourseContentUpdateTs(context);

        if (TextUtils.isEmpty(oldTimeString)) {
            return false;
        } else {
			try {
				String format = "yyyy-MM-dd HH:mm:ss";
				SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
				Date newTime = new Date();
				Date oldTime = dateFormat.parse(oldTimeString);
				long diff = newTime.getTime() - oldTime.getTime();
				return TimeUnit.MILLISECONDS.toMinutes(diff) < 30;
			} catch (ParseException e) {
				return false;
			}
		}
    }

    ///Download course promos, alerts, and text updates
    public static void startUpdate(Context context, NewUIContentListener listener) {
    	if (!Utility.isLSATMaxApp()) return; //only applicable to LSATMax

        if (sIsCurrentlyUpdating) return;

        if (didUpdateInLast30(context)) return;

        // Set only after every early return has passed, so a second call during the request stops
        // at the in-progress check.
        sIsCurrentlyUpdating = true;

        APIRequest request = new APIRequest(context, API.Action.NewCourseUI);
        API.getManager().process(context, request, new ProcessAPIResponse() {
                    @Override
                    public void onSuccess(APIResult result) {
                        try {
                            // decodeResult can throw TestMaxException, which is routed to onError
                            // so the flag is still cleared.
                            LinkedTreeMap data = result.decodeResult(LinkedTreeMap.class);

                            JsonObject jsonObject = new Gson().toJsonTree(data).getAsJsonObject();

                            //Add or update array elements
                            new Thread(() -> {
                                // Reset at the start of each run; promos, alerts and texts are
                                // replaced in that order, each in its own transaction, so a
                                // failure in one table keeps the new data already saved in the
                                // others.
                                sSaveFailed = false;
                                if (jsonObject.has(KEY_COURSE_PROMO_ARRAY)) {
                                    JsonArray promoArray = jsonObject.getAsJsonArray(KEY_COURSE_PROMO_ARRAY);
                                    deleteOldAndAddNewEntries(context, promoArray, CoursePromo.class, "course_promo");
                                }
                                if (jsonObject.has(KEY_COURSE_ALERT_ARRAY)) {
                                    JsonArray alertArray = jsonObject.getAsJsonArray(KEY_COURSE_ALERT_ARRAY);
                                    deleteOldAndAddNewEntries(context, alertArray, InCourseAlert.class, "in_course_alert");
                                }
                                if (jsonObject.has(KEY_COURSE_TEXT_ARRAY)) {
                                    JsonArray courseTextArray = jsonObject.getAsJsonArray(KEY_COURSE_TEXT_ARRAY);
                                    deleteOldAndAddNewEntries(context, courseTextArray, InCourseText.class, "incourse_texts");
                                }
                                // The timestamp is stored only when all transactions committed;
                                // the listener is called from this worker thread, not from the
                                // thread that started the update.
                                if (!sSaveFailed) setCourseContentUpdateTs(context);
                                finishResponseSaving(listener);
                            }).start();

                        } catch (API.TestMaxException e) {
                            onError(e.getErrorType());
                        } catch (Exception e) {
                            onError(API.ErrorType.genericError);
                        }
                    }

                    // Also called directly from the catches in onSuccess, so every path ends in
                    // finishResponseSaving.
                    @Override
                    public void onError(API.ErrorType error) {
                        finishResponseSaving(listener);
                    }
                }
        );
    }
	
	/**
	 * Empties the whole table and inserts each array element through the entry's own replace call,
	 * all in one transaction. A replace returning -1 is logged and the loop goes on, while an
	 * exception rolls back the delete and all inserts and sets sSaveFailed. An empty array leaves
	 * the table empty.
	 */
	public static <T extends ContentUpdateManager.DBEntryObject> void deleteOldAndAddNewEntries(Context context, JsonArray array, Class<T> type, String tableName) {
		GsonBuilder gsonAlertBuilder = new GsonBuilder();
		gsonAlertBuilder.registerTypeAdapter(TextStyle.class, new TextStyle.TextStyleDeserializer());
		gsonAlertBuilder.registerTypeAdapter(AlertType.class, new AlertType.AlertTypeDeserializer());
		gsonAlertBuilder.registerTypeAdapter(StudentType.class, new StudentType.StudentTypeDeserializer());
		gsonAlertBuilder.registerTypeAdapter(PromoTheme.class, new PromoTheme.PromoThemeDeserializer());
		gsonAlertBuilder.registerTypeAdapter(PromoAction.class, new PromoAction.PromoActionDeserializer());
		Gson gson = gsonAlertBuilder.create();
		
		SQLiteDatabase db = DBUpdateUtil.getDBWriter(context);
		db.beginTransaction();
		
		try {
			// tableName is written straight into the SQL, so callers pass the fixed table names
			// used in startUpdate.
			db.execSQL(String.format(Locale.getDefault(), "DELETE FROM %s", tableName));
			
			for (int i = 0; i < array.size(); i++) {
				JsonObject jsonAlert =  array.get(i).getAsJsonObject();
				
				// The element is turned back into a string and parsed with the enum adapters
				// registered above into the requested entry type.
				T newEntry = gson.fromJson(jsonAlert.toString(), type);
				
				if (newEntry.replace(db) == -1) {
					//This is an error - log
					APILogManager.getManager().logError(context, APILogManager.ErrorType.NewCourseUI, "Error replacing " + newEntry.getDescription() + " with json: " + jsonAlert.toString());
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			sSaveFailed = true;
			APILogManager.getManager().logError(context, APILogManager.ErrorType.NewCourseUI, e.toString());
		}
		
		// Marked successful only when the loop completes; after an exception the delete and any
		// rows already inserted are rolled back.
		db.endTransaction();
    }

	private static void finishResponseSaving(NewUIContentListener listener) {
		// The flag is cleared before the listener runs, so the listener may start another update,
		// though a freshly stored timestamp will make it return early.
		sIsCurrentlyUpdating = false;

		if (listener != null) {
			listener.onComplete();
		}
	}

	/**
	 * Sends a usage log recording whether the user is now on the new UI.
	 */
	public static void logUserUIVersionChange(Context context, boolean isNewUI) {
		APILogManager.getManager().log(context, APILogManager.Action.userUIVersion, new APILogManager.UserUIVersion(isNewUI));
	}


	/**
	 * Called once when an update that passed startUpdate's checks finishes, whether it succeeded
	 * or failed; it carries no result.
	 */
	public interface NewUIContentListener {
		void onComplete();
	}
}
