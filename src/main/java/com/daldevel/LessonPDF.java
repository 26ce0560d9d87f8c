/*
 * Holds one lesson PDF's title and URL, reads it from the assignment_lesson_pdf table by action
 * ID, and inserts rows received from the server as JSON into that table.
 */
package com.daldevel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.daldevel.util.database.DBUpdateUtil;

public class LessonPDF {

    final String title;
    final String pdfURL;

    public LessonPDF(String title, String pdfURL) {
        this.title = title;
        this.pdfURL = pdfURL;
    }

    public static LessonPDF getLessonPDF(int actionID, Context context) {

        // Only the first matching row is used; the result is null when none exists, and the cursor
        // is closed in every case.
        Cursor cursor = DBUpdateUtil.getDBReader(context)
                .rawQuery("SELECT title, url FROM assignment_lesson_pdf WHERE action_id = " +
                        actionID, null);
        try {
            if (cursor.moveToNext())
                return new LessonPDF(cursor.getString(0), cursor.getString(1));
        } finally {
            cursor.close();
        }

        return null;
    }


    /**
     * An object missing any of action_id, title, url or created_at is skipped. An insert that
     * throws is printed and the loop goes on, so one bad row does not stop the others.
     */
    public static void saveFromServer(JsonArray array, Context context) {

        SQLiteDatabase db = DBUpdateUtil.getDBWriter(context);

        for (int i = 0; i < array.size(); i++) {
            JsonObject quoteObject = array.get(i).getAsJsonObject();

            if (quoteObject.has("action_id") &&
                    quoteObject.has("title") &&
                    quoteObject.has("url") &&
                    quoteObject.has("created_at")) {

                ContentValues values = new ContentValues();
                values.put("action_id", quoteObject.get("action_id").getAsInt());
                values.put("title", quoteObject.get("title").getAsString());
                values.put("url", quoteObject.get("url").getAsString());
                values.put("created_at", quoteObject.get("created_at").getAsString());

                try {
                    db.insert("assignment_lesson_pdf", null, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }
}
