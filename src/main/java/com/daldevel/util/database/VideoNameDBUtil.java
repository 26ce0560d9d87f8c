/*
 * Queries the menus table for its entries whose itemtype is Video.
 */
package com.daldevel.util.database;

import android.content.Context;
import android.database.Cursor;

public class VideoNameDBUtil {

    public static final String TABLE = "menus";
    public static final String TABLE_TOC = "media_TOC";
    public static final String COLUMN_MENUTEXT = "menutext";
    public static final String COLUMN_LESSON_VIDEO = "lesson_video";
    public static final String COLUMN_ITEMTYPE = "itemtype";
    public static final String COLUMN_ROWID = "rowid";
    public static final String PARAM_VIDEO = "Video";

    // Retrieves all the video names
    public static Cursor getAllVideoNames(Context context){
        String quiz_item = "SELECT "+COLUMN_MENUTEXT+","+COLUMN_LESSON_VIDEO +" FROM " + TABLE + " WHERE " + COLUMN_ITEMTYPE + " =? order by " + COLUMN_ROWID + " asc";
        // Returns an open cursor with menutext and lesson_video in ascending rowid order; the
        // caller owns it and must close it.
        Cursor cursor = DBUpdateUtil.getDBReader(context).rawQuery(quiz_item, new String[]{PARAM_VIDEO});
        return cursor;
    }
}
