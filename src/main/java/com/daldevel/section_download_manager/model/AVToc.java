package com.daldevel.section_download_manager.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.util.ContentUpdateManager;

/**
 * ContentUpdateManager class to update the AV table of contents data received from the cloud in the database
 */
@SuppressWarnings("unused")
public class AVToc extends ContentUpdateManager.DBEntryObject {

    @Expose
    @SerializedName("media_id")
    Integer mediaID;
    @Expose
    @SerializedName("title")
    String title;
    @Expose
    @SerializedName("start_seconds")
    Integer startSecs;

    /**
     * replace the data received from the backend into database
     * @param db Database to insert or update the data in
     */
    @Override
    public long replace(SQLiteDatabase db) throws RuntimeException {
        ContentValues values = new ContentValues();
        // Null fields from the JSON are stored as SQL NULL, not skipped.
        values.put("media_id", mediaID);
        values.put("title", title);
        values.put("start_seconds", startSecs);
        // Whole-row replace: every column not put here is reset to its default for the replaced
        // row.
        return db.replace("audiovisual_toc", null, values);
    }

    @Override
    public String getDescription() {
        return "Audio Visual TOC";
    }
}
