/*
 * Saves each object in a JSON array as one row of the ans_as_flex table, reading cat_id and
 * session_id as integers and ts as a string. Rows are written with SQLiteDatabase.replace, so a
 * row that clashes with an existing key takes its place. An element that fails to parse or write
 * is logged through ContentSyncManager and skipped, and the loop goes on with the next element.
 */
package com.daldevel.section_mcq_lsac.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.daldevel.util.ContentSyncManager;

public class AnsweredFlexUtil {
    public static final String TABLE = "ans_as_flex";

    public static final String COLUMN_CAT_ID = "cat_id";
    public static final String COLUMN_SESSION_ID = "session_id";
    public static final String COLUMN_TS = "ts";

    public static void saveFlexAnswered(JsonArray answeredFlex,
                                        SQLiteDatabase db,
                                        Context context){
        for(JsonElement element : answeredFlex) {
            // A fresh ContentValues for each element keeps values from one row out of the next.
            ContentValues valuesFlexAnswered = new ContentValues();
            try {
                JsonObject answered = element.getAsJsonObject();
                // getAsJsonObject and get(...).getAsInt throw if the element is not an object or a
                // key is absent, which sends that element to the catch.
                valuesFlexAnswered.put(COLUMN_CAT_ID, answered.get("cat_id").getAsInt());
                valuesFlexAnswered.put(COLUMN_SESSION_ID, answered.get("session_id").getAsInt());
                valuesFlexAnswered.put(COLUMN_TS, answered.get("ts").getAsString());

                db.replace(TABLE, null, valuesFlexAnswered);
            } catch (Exception e) {
                ContentSyncManager.logError(context, "Error writing ans_as_flex: $answered");
            }
        }
    }
}
