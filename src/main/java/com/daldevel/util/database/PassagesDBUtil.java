/*
 * Maps rows of the reading table to and from JSON through the nested Reading entry. Its Gson
 * annotations use the same column-name constants that replace writes to SQLite, so a deserialized
 * Reading can be upserted by calling replace with a writable database.
 */
package com.daldevel.util.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.util.ContentUpdateManager;
import com.daldevel.util.Utility;

public class PassagesDBUtil {
    public static final String TAG = "PassagesDBUtil";

    /**
     * These names serve both as JSON keys and as table columns, so changing one changes both.
     */
    public static final String TABLE = "reading";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_PASSAGE = "passage";
    public static final String COLUMN_SETUP_INFO = "setup_info";
    public static final String COLUMN_CAT_ID = "cat_id";

    public static class Reading extends ContentUpdateManager.DBEntryObject {
        @Expose
        @SerializedName(COLUMN_ID)
        Integer id;

        @Expose
        @SerializedName(COLUMN_PASSAGE)
        String passage;

        @Expose
        @SerializedName(COLUMN_SETUP_INFO)
        String setupInfo;

        @Expose
        @SerializedName(COLUMN_CAT_ID)
        Integer catID;

        /**
         * SQLite REPLACE deletes any conflicting row and inserts a new one, so a column not put
         * here takes its default rather than keeping its old value; cat_id is written only when
         * Utility.isBarMax() is true. Returns the row id, or -1 on failure.
         */
        @Override
        public long replace(SQLiteDatabase db) throws RuntimeException {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_ID, id);
            contentValues.put(COLUMN_PASSAGE, passage);
            contentValues.put(COLUMN_SETUP_INFO, setupInfo);
            if (Utility.isBarMax()) {
                contentValues.put(COLUMN_CAT_ID, catID);
            }
            return db.replace(TABLE, null, contentValues);
        }

        @Override
        public String getDescription() {
            return "Reading";
        }
    }

}
