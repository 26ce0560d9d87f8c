/*
 * Defines two Gson-mapped content entries whose replace methods write one row each into
 * media_description or media_TOC. Gson fills the exposed fields through the serialized names,
 * which are the same strings as the table column names. ContentValues copies those fields column
 * for column, and SQLiteDatabase.replace inserts the row or overwrites a conflicting one.
 * getDescription returns a fixed label for each entry type.
 */
package com.daldevel.util.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.util.ContentUpdateManager;

public class MediaDBUtil
{
    public static final String TABLE_MEDIA_TOC = "media_TOC"; // table name in database
    public static final String TABLE_MEDIA_DESC = "media_description"; // table name in database

    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_DESC = "description";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_TIME = "time";
    private static final String COLUMN_LENGTH = "length";

    public static class MediaDesc extends ContentUpdateManager.DBEntryObject {
        @SerializedName( COLUMN_NAME )
        @Expose
        String name;

        @SerializedName( COLUMN_DESC )
        @Expose
        String description;

        /**
         * Defaults to 0.0 when the incoming JSON has no length, so the column receives 0.0 rather
         * than NULL.
         */
        @SerializedName( COLUMN_LENGTH )
        @Expose
        Double length = 0.0;

        @Override
        public long replace(SQLiteDatabase db) throws RuntimeException {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_NAME, name);
            cv.put(COLUMN_DESC, description);
            cv.put( COLUMN_LENGTH, length );
            // SQLiteDatabase.replace returns the new row id, or -1 if the write fails.
            return db.replace(TABLE_MEDIA_DESC, null, cv);
        }

        @Override
        public String getDescription() {
            return "Media Desc";
        }
    }

    public static class MediaTOC extends ContentUpdateManager.DBEntryObject {
        @SerializedName( COLUMN_NAME )
        @Expose
        String name;

        @SerializedName( COLUMN_TITLE )
        @Expose
        String title;

        @SerializedName( COLUMN_TIME )
        @Expose
        Integer time;

        @Override
        public long replace(SQLiteDatabase db) throws RuntimeException {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_NAME, name);
            cv.put(COLUMN_TITLE, title);
            // time is a boxed Integer, so a missing JSON value is stored as SQL NULL.
            cv.put(COLUMN_TIME, time);
            return db.replace(TABLE_MEDIA_TOC, null, cv);
        }

        @Override
        public String getDescription() {
            return "Media TOC";
        }
    }
}
