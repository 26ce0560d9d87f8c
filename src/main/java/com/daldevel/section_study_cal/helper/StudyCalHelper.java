/*
 * Loads every row of the study calendar table into StudyCalender objects. Each row is copied into
 * a JsonObject keyed by the same names as the model's @SerializedName fields, and Gson turns that
 * object into the model, so the column constants must stay equal to those keys. Errors are logged,
 * not thrown: a bad row is skipped, and a failed query stops the loop early, so callers get a
 * non-null list that may be empty or partial.
 */
package com.daldevel.section_study_cal.helper;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.daldevel.section_study_cal.model.StudyCalender;
import com.daldevel.util.APILogManager;
import com.daldevel.util.database.DBUpdateUtil;

import java.util.ArrayList;

public class StudyCalHelper {

    public static ArrayList<StudyCalender> readStudyCalendars(Context context) {
        ArrayList<StudyCalender> studyCalenderList = new ArrayList<>();
        Gson gson = new Gson();

        // Try-with-resources closes the cursor after the loop, even when a row throws, and the
        // null check in the loop covers a null cursor.
        try (Cursor result = DBUpdateUtil.getDBReader(context).rawQuery(
                "SELECT * from " + StudyCalender.TABLE, null)) {

            while (result != null && result.moveToNext()) {
                try {
                    JsonObject calJSON = new JsonObject();
                    // Each column is looked up by name, so the column order in the table does not
                    // matter.
                    calJSON.addProperty(StudyCalender.CAL_ID, result.getInt(result.getColumnIndex(StudyCalender.CAL_ID)));
                    calJSON.addProperty(StudyCalender.CAL_TITLE, result.getString(result.getColumnIndex(StudyCalender.CAL_TITLE)));
                    calJSON.addProperty(StudyCalender.CAL_URL, result.getString(result.getColumnIndex(StudyCalender.CAL_URL)));

                    studyCalenderList.add(gson.fromJson(calJSON, StudyCalender.class));

                } catch (Exception e) {
                    // The id is read again only so the log message can name the failing row.
                    int id = result.getInt(result.getColumnIndex(StudyCalender.CAL_ID));
                    APILogManager.getManager().logError(context, APILogManager.ErrorType.GenericError,
                            " Error parsing study calendar data from row with id: " + id + " " + e.getMessage());
                }
            }
        } catch (Exception e) {
            APILogManager.getManager().logError(context, APILogManager.ErrorType.GenericError, " Error parsing all study calendar data: " + e.getMessage());
        }

        return studyCalenderList;
    }

}
