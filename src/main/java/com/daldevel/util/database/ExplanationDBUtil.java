/*
 * Defines the explanation table's name and columns and a row type whose Gson-exposed fields carry
 * the same column names. replace writes one row with SQLiteDatabase.replace, which overwrites any
 * row with a conflicting key, and getDescription gives a fixed label for the entry kind.
 */
package com.daldevel.util.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.util.ContentUpdateManager;

public class ExplanationDBUtil {
    public static final String TABLE = "explanation";

    public static final String COLUMN_ID = "id";

    public static final String COLUMN_EXPL = "explanation";

    public static final String COLUMN_TYPE = "type";

    public static class Explanation extends ContentUpdateManager.DBEntryObject {

        @SerializedName(COLUMN_ID)
        @Expose
        Integer id;

        @SerializedName(COLUMN_EXPL)
        @Expose
        String explanation;

        @SerializedName(COLUMN_TYPE)
        @Expose
        String type;

        /**
         * Returns the row id from SQLiteDatabase.replace, or -1 if the write failed.
         */
        @Override
        public long replace(SQLiteDatabase db) throws RuntimeException {
            ContentValues row = new ContentValues();
            row.put(COLUMN_ID, id);
            row.put(COLUMN_EXPL, explanation);
            row.put(COLUMN_TYPE, type);
            return db.replace(TABLE, null, row);
        }

        @Override
        public String getDescription() {
            return "Explanation";
        }
    }
}
