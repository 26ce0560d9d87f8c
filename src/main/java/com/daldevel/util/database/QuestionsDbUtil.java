/*
 * Holds the questions table's column names, a row count and the nested Question entry that Gson
 * fills from JSON and replace upserts into SQLite. Which columns replace writes depends on
 * Utility.isBarMax(): bank in that mode, reading_id, page and solution_info otherwise, with id,
 * question and correctval written in both.
 */
package com.daldevel.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.util.ContentUpdateManager;
import com.daldevel.util.Utility;

public class QuestionsDbUtil {
    public static final String TAG = "QuestionsDbUtil";

    public static final String TABLE = "questions";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_QUESTION = "question";

    public static final String COLUMN_CORRECT_VAL = "correctval";

    public static final String COLUMN_READING_ID = "reading_id";
    public static final String COLUMN_BANK = "bank";
    public static final String COLUMN_PAGE = "page";
    public static final String COLUMN_SOLUTION_INFO = "solution_info";

    /**
     * Returns 0 when the count query yields no row or throws, so a missing table reads as zero
     * questions.
     */
    public static int getQuestionsCount(Context context) {
        try {
            SQLiteDatabase database = DBUpdateUtil.getDBReader(context);
            Cursor cursor = database.rawQuery("SELECT count(*) FROM " + TABLE, new String[]{});
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return 0;
    }

    public static class Question extends ContentUpdateManager.DBEntryObject {
        @Expose
        @SerializedName(COLUMN_ID)
        Integer id;

        @Expose
        @SerializedName(COLUMN_QUESTION)
        String question;

        @Expose
        @SerializedName(COLUMN_CORRECT_VAL)
        String correctVal;

        @Expose
        @SerializedName(COLUMN_READING_ID)
        Integer readingID;

        @Expose
        @SerializedName(COLUMN_BANK)
        Integer bank;

        @Expose
        @SerializedName(COLUMN_PAGE)
        Integer page;

        @Expose
        @SerializedName(COLUMN_SOLUTION_INFO)
        String solInfo;

        /**
         * Because REPLACE inserts a fresh row, the columns skipped in the current mode take their
         * defaults instead of keeping earlier values. Returns the row id, or -1 on failure.
         */
        @Override
        public long replace(SQLiteDatabase db) throws RuntimeException {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_ID, id);
            contentValues.put(COLUMN_QUESTION, question);
            contentValues.put(COLUMN_CORRECT_VAL, correctVal);
            if (Utility.isBarMax()) {
                contentValues.put(COLUMN_BANK, bank);
            } else {
                contentValues.put(COLUMN_READING_ID, readingID);
                contentValues.put(COLUMN_PAGE, page);
                contentValues.put(COLUMN_SOLUTION_INFO, solInfo);
            }
            return db.replace(TABLE, null, contentValues);
        }

        @Override
        public String getDescription() {
            return "Question";
        }
    }

}
