/*
 * Carries one media mapping row that Gson fills from the exposed, serialized-name fields, and
 * writes it into the media_mapping table.
 */
package com.daldevel.section_download_manager.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.util.ContentUpdateManager;

/**
 *  ContentUpdateManager class to update the {@link MediaMapping} data received from the cloud in the database.
 */
@SuppressWarnings("unused")
public class MediaMapping extends ContentUpdateManager.DBEntryObject {
  @Expose
  @SerializedName("media_id")
  Integer mediaID;
  @Expose
  @SerializedName("name")
  String name;
  @Expose
  @SerializedName("duration")
  Double duration;

  @Override
  public long replace(SQLiteDatabase db) throws RuntimeException {
    ContentValues values = new ContentValues();
    values.put("media_id", mediaID);
    values.put("name", name);
    values.put("duration", duration);
    // SQLite replace inserts the row, or on a unique-key conflict deletes the old row and inserts
    // this one. It returns the new row ID, or -1 on error, and null fields are stored as SQL NULL.
    return db.replace("media_mapping", null, values);
  }

  @Override
  public String getDescription() {
    return "Media mapping";
  }
}
