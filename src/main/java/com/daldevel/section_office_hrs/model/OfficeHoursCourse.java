/*
 * Models one session-to-course link row of the oh_course table. It is built either by Gson from
 * JSON or from a database cursor, and save writes it back with SQLite replace semantics.
 */
package com.daldevel.section_office_hrs.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfficeHoursCourse {

    private static final String TABLE = "oh_course";
    @Expose
    @SerializedName("oh_session_id")
    private final int sessionID;
    @Expose
    @SerializedName("course_id")
    private final int courseID;
    @Expose
    @SerializedName("ohc_active")
    private final int active;
    @Expose
    @SerializedName("ohc_ts")
    private final String createdAt;

    private static final String SESSION_ID = "oh_session_id";
    private static final String COURSE_ID = "course_id";
    private static final String OHC_TS = "ohc_ts";
    private static final String ACTIVE = "ohc_active";


    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Each column read here must be in the cursor's projection, and the cursor must already be
     * positioned on a row.
     */
    public OfficeHoursCourse(Cursor cursor) {

        sessionID = cursor.getInt(cursor.getColumnIndex(SESSION_ID));
        courseID = cursor.getInt(cursor.getColumnIndex(COURSE_ID));
        active = cursor.getInt(cursor.getColumnIndex(ACTIVE));
        createdAt = cursor.getString(cursor.getColumnIndex(OHC_TS));
    }

    public String save(SQLiteDatabase db) {

        ContentValues values = new ContentValues();

        values.put(SESSION_ID, sessionID);
        values.put(COURSE_ID, courseID);
        values.put(ACTIVE, active);
        values.put(OHC_TS, createdAt);

        // replace returns -1 on failure, and the returned text then names the session and course
        // IDs for the caller's log; an empty string signals success.
        long befRows = db.replace(TABLE, null, values);
        if (befRows == -1) {
            return sessionID + " courseID: " + courseID;
        }

        return "";
    }
}
