/*
 * Model for one study calendar row: an id, a title and a relative calendar path. The column-name
 * constants do two jobs. They are the SQLite column names in replace, and through @SerializedName
 * they are the Gson JSON keys the helper's reader fills. The path is stored without a prefix, and
 * getCalURL adds CAL_URL_PREFIX when it is read.
 */
package com.daldevel.section_study_cal.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.util.ContentUpdateManager;

import java.util.Locale;

public class StudyCalender extends ContentUpdateManager.DBEntryObject {

    public static final String CAL_TITLE = "title";
    public static final String CAL_URL = "cal_url";
    public static final String CAL_ID = "cal_id";

    public static final String TABLE = "study_cal";

    private static final String CAL_URL_PREFIX = "https://portal.example/lsat/calendars/";

    @Expose
    @SerializedName(CAL_ID)
    private int mCalID;

    @Expose
    @SerializedName(CAL_TITLE)
    private String mTitle;

    @Expose
    @SerializedName(CAL_URL)
    private String mCalURL;

    /**
     * The empty constructor gives Gson an instance to fill by reflection when rows are read.
     */
    public StudyCalender() {

    }

    public String getCalURL() {

        // A null or empty path gives an empty string rather than a bare prefix. Otherwise the
        // result is CAL_URL_PREFIX followed by the stored path, so a stored abc becomes the prefix
        // plus abc.
        if (!TextUtils.isEmpty(mCalURL))
            return String.format(Locale.getDefault(), CAL_URL_PREFIX + "%s", mCalURL);

        return "";
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Writes the raw, unprefixed path, so a later read followed by getCalURL adds the prefix
     * exactly once. SQLiteDatabase.replace removes any row that conflicts on a unique constraint
     * before inserting, and returns the new row id or -1 on failure.
     */
    @Override
    public long replace(SQLiteDatabase db) throws RuntimeException {
        ContentValues contentValues = new ContentValues();
        contentValues.put(CAL_ID, mCalID);
        contentValues.put(CAL_TITLE, mTitle);
        contentValues.put(CAL_URL, mCalURL);

        return db.replace(TABLE, null, contentValues);
    }

    @Override
    public String getDescription() {
        return "Study Calendar";
    }
}
