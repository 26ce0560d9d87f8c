package com.daldevel.section_download_manager.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.util.ContentUpdateManager;

/**
 * ContentUpdateManager class to update the {@link AVDesc} data received from the cloud in the database.
 */
@SuppressWarnings("unused")
public class AVDesc extends ContentUpdateManager.DBEntryObject {

    @Expose
    @SerializedName("media_id")
    Integer mediaID;
    @Expose
    @SerializedName("media_description")
    String description;
    @Expose
    @SerializedName("media_size")
    String mediaSize;

    /**
     * replace the data received from the backend into database
     * @param db Database to insert or update the data in
     */
    @Override
    public long replace(SQLiteDatabase db) throws RuntimeException {
        // Each mapped JSON field goes to the column with the same name as its serialized key.
        ContentValues values = new ContentValues();
        values.put("media_id", mediaID);
        values.put("media_description", description);
        // An empty or null size leaves media_size out of the row, so the replaced row gets the
        // column default rather than an empty string.
        if (!TextUtils.isEmpty(mediaSize)) {
            values.put("media_size", mediaSize);
        }
        // SQLiteDatabase.replace deletes any row clashing on a unique key and inserts this one; it
        // returns the new row id, or -1 on failure.
        return db.replace("audiovisual_description", null, values);
    }

    @Override
    public String getDescription() {
        return "Audio visual desc";
    }
}
