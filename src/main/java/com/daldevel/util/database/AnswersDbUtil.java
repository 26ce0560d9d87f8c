/*
 * Defines the answers table and its column names, along with an Answer entry that Gson fills from
 * JSON through the @SerializedName keys and that writes itself into that table. replace copies
 * each field into ContentValues and calls SQLiteDatabase.replace. That call inserts the row, or
 * replaces a row with a clashing unique key, and returns the new row id, or -1 on failure.
 */
package com.daldevel.util.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.util.ContentUpdateManager;

public class AnswersDbUtil {
// ------------------------------ FIELDS ------------------------------

    public static final String TABLE = "answers";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_QUESTION = "question";
    public static final String COLUMN_ANSWER = "answer";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_LETTER = "letter";
    public static final String CHOSEN_PERC = "chosen_perc";
    public static final String TAG = "AnswersDbUtil";


// -------------------------- INNER CLASSES --------------------------

    public static class Answer extends ContentUpdateManager.DBEntryObject {
// ------------------------------ FIELDS ------------------------------

        @SerializedName(COLUMN_ID)
        @Expose
        Integer id;
        /**
         * status defaults to 0 and chosenPerc to -1 when the JSON leaves them out, because Gson
         * keeps field initialisers when it can use the no-arg constructor.
         */
        @SerializedName(COLUMN_STATUS)
        @Expose
        Integer status = 0;
        @SerializedName(COLUMN_ANSWER)
        @Expose
        String answer;
        @SerializedName(COLUMN_LETTER)
        @Expose
        String letter;
        @SerializedName(COLUMN_QUESTION)
        @Expose
        Integer question;
        @SerializedName(CHOSEN_PERC)
        @Expose
        Double chosenPerc = -1d;

        @Override
        public String getDescription() {
            return "Answer";
        }

        /**
         * A null Integer or String field is stored as SQL NULL; the column names here must match
         * the answers table exactly, or the replace fails.
         */
        @Override
        public long replace(SQLiteDatabase db) throws RuntimeException {
            ContentValues v = new ContentValues();
            v.put(COLUMN_ID, id);
            v.put(COLUMN_ANSWER, answer);
            v.put(COLUMN_STATUS, status);
            v.put(COLUMN_LETTER, letter);
            v.put(COLUMN_QUESTION, question);
            v.put(CHOSEN_PERC, chosenPerc);
            return db.replace(TABLE, null, v);
        }
    }
}
