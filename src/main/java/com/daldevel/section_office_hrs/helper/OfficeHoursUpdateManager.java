/*
 * Writes office-hours sessions, tags and course links from three parsed JSON arrays into the local
 * SQLite database in one transaction. Gson converts each array element into its model class, and
 * that class's save method replaces the matching row. A failed save is only logged, but any thrown
 * exception rolls back every row of the batch. When the transaction completes and at least one
 * array had elements, the method sets OfficeHoursManager.reReadContent.
 */
package com.daldevel.section_office_hrs.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.daldevel.section_office_hrs.model.OfficeHoursCourse;
import com.daldevel.section_office_hrs.model.OfficeHoursSession;
import com.daldevel.section_office_hrs.model.OfficeHoursTag;
import com.daldevel.util.APILogManager;
import com.daldevel.util.database.DBUpdateUtil;

public class OfficeHoursUpdateManager {

    public static final String KEY_OFFICE_HRS_ARRAY = "office_hours";
    public static final String KEY_OFFICE_HRS_TAGS_ARRAY = "oh_tags";
    public static final String KEY_OFFICE_HRS_COURSES_ARRAY = "oh_course";


    /**
     * All three arrays must be non-null. An element that is not a JSON object makes
     * getAsJsonObject throw, which the generic catch logs.
     */
    public static void update(Context context, JsonArray session, JsonArray tags, JsonArray course) {
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
        try {
            Gson gson = new Gson();

            db.beginTransaction();
            for (int i = 0; i < session.size(); i++) {
                JsonObject sessionObject = session.get(i).getAsJsonObject();
                OfficeHoursSession oh_session = gson.fromJson(sessionObject.toString(), OfficeHoursSession.class);
                // An empty string means the replace succeeded; any other text names the failed
                // row, and the loop still goes on to the next element.
                String err = oh_session.save(db);
                if (!err.equals("")) {
                    APILogManager.getManager().logError(context, APILogManager.ErrorType.ContentUpdate, "CU: Error replacing oh session: " + sessionObject);
                }
            }

            for (int i = 0; i < tags.size(); i++) {
                JsonObject tagObject = tags.get(i).getAsJsonObject();
                OfficeHoursTag oh_tag = gson.fromJson(tagObject.toString(), OfficeHoursTag.class);
                String err = oh_tag.save(db);
                if (!err.equals("")) {
                    APILogManager.getManager().logError(context, APILogManager.ErrorType.ContentUpdate, "CU: Error replacing oh tag: " + tagObject);
                }
            }

            for (int i = 0; i < course.size(); i++) {
                JsonObject courseObject = course.get(i).getAsJsonObject();
                OfficeHoursCourse oh_course = gson.fromJson(courseObject.toString(), OfficeHoursCourse.class);
                String err = oh_course.save(db);
                if (!err.equals("")) {
                    APILogManager.getManager().logError(context, APILogManager.ErrorType.ContentUpdate, "CU: Error replacing oh course: " + courseObject);
                }
            }

            // This is reached only when nothing was thrown; otherwise endTransaction in the
            // finally block discards every write above, including those from earlier loops.
            db.setTransactionSuccessful();
            if (session.size() > 0 || tags.size() > 0 || course.size() > 0)
                OfficeHoursManager.reReadContent = true;

        } catch (JsonSyntaxException e) {

            APILogManager.getManager().logError(context, APILogManager.ErrorType.ContentUpdate, "CU: Error parsing office hrs json: " + e.getMessage());
        } catch (Exception e) {
            APILogManager.getManager().logError(context, APILogManager.ErrorType.ContentUpdate, "CU err:  " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

}
