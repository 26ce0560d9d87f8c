/*
 * Models one tag attached to a session in the oh_session_tag table. It is loaded by Gson from JSON
 * or from a cursor, and save stores it with SQLite replace.
 */
package com.daldevel.section_office_hrs.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfficeHoursTag {

    private static final String TABLE = "oh_session_tag";
    @Expose
    @SerializedName("oh_session_id")
    private final int sessionID;
    @Expose
    @SerializedName("oh_tag")
    private final String tag;
    @Expose
    @SerializedName("oh_active")
    private final int active;
    @Expose
    @SerializedName("oh_tag_ts")
    private final String createdAt;

    private static final String SESSION_ID = "oh_session_id";
    private static final String TAG = "oh_tag";
    private static final String TAG_TS = "oh_tag_ts";
    private static final String ACTIVE = "oh_active";

    /**
     * Case-insensitive hash of the tag label, computed in the cursor constructor.
     */
    private final int key;

    public int getSessionID() {
        return sessionID;
    }

    public String getTag() {
        return tag;
    }

    public int getKey() {
        return key;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * The cursor must be positioned on a row whose projection has all four columns; a null tag
     * column makes the key computation throw.
     */
    public OfficeHoursTag(Cursor cursor) {

        sessionID = cursor.getInt(cursor.getColumnIndex(SESSION_ID));
        tag = cursor.getString(cursor.getColumnIndex(TAG));
        active = cursor.getInt(cursor.getColumnIndex(ACTIVE));
        createdAt = cursor.getString(cursor.getColumnIndex(TAG_TS));
        key = getTagHashCode(tag);
    }

    /**
     * Lowercases with the default locale before hashing, so labels that differ only in letter case
     * share a key. A null label throws.
     */
    public static int getTagHashCode(String tagLabel) {
        return tagLabel.toLowerCase().hashCode();
    }

    public String save(SQLiteDatabase db) {

        ContentValues values = new ContentValues();

        values.put(SESSION_ID, sessionID);
        values.put(TAG, tag);
        values.put(ACTIVE, active);
        values.put(TAG_TS, createdAt);

        // On failure (-1) the session ID and tag text are returned for logging; success returns an
        // empty string.
        long befRows = db.replace(TABLE, null, values);
        if (befRows == -1) {
            return sessionID + " " + tag;
        }

        return "";
    }
}
