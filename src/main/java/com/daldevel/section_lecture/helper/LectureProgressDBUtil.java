/*
 * Stores each lecture's playback position and length in the lecture_progress SQLite table in
 * milliseconds, and converts them to and from the server's JSON, where both are in seconds.
 * Playback code reads positions through getLectureProgress and writes them through updateProgress,
 * which only moves a saved position forward. getLectureDataForServer collects rows changed since
 * the stored lecture sync timestamp for upload, and saveLectures writes rows received from the
 * server.
 */
package com.daldevel.section_lecture.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.daldevel.util.ContentSyncManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.util.database.DBUpdateUtil;

import java.util.Locale;

public class LectureProgressDBUtil {
    public static final String TABLE = "lecture_progress";
    public static final String COLUMN_LECTURE_NAME = "lecture_name";
    public static final String COLUMN_COURSE_ID = "course_id";
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_PROGRESS = "progress";
    public static final String COLUMN_UPDATED_TS = "updated_ts";

    /**
     * Builds one JSON object for each row whose updated_ts is greater than the stored lecture sync
     * timestamp. A row that fails to convert is left out, and the remaining rows are still added.
     */
    public static JsonArray getLectureDataForServer(Context context) {
        final JsonArray lecturesData = new JsonArray();
        final SQLiteDatabase db = DBUpdateUtil.getDBWriter(context);
        final Object[] params = new Object[]{COLUMN_LECTURE_NAME, COLUMN_COURSE_ID, COLUMN_DURATION,
                COLUMN_PROGRESS, COLUMN_UPDATED_TS, TABLE, COLUMN_UPDATED_TS};
        final String TABLE_Q1 = String.format(Locale.getDefault(), "SELECT %s, %s, %s, %s, %s FROM %s WHERE %s > ?", params);
        String[] column_names = {COLUMN_LECTURE_NAME, COLUMN_COURSE_ID, COLUMN_DURATION, COLUMN_PROGRESS, COLUMN_UPDATED_TS};

        final Cursor cursor = db.rawQuery(TABLE_Q1,
                new String[]{String.valueOf(SharedPreferenceUtility.getTimeStampLecture(context))});
        while (cursor.moveToNext()) {
            try {
                final JsonObject data = new JsonObject();
                for (String column_name : column_names) {
                    // In LsatMax builds, course_id is always sent as the string "10" instead of
                    // the stored value.
                    if (Utility.isLsatMax() && column_name.equals(COLUMN_COURSE_ID)) {
                        data.addProperty(column_name, "10");
                    } else if (column_name.equals(COLUMN_DURATION) || column_name.equals(COLUMN_PROGRESS)) {
                        // Integer division turns milliseconds into whole seconds, so 90500 becomes
                        // 90.
                        data.addProperty(column_name, cursor.getInt(cursor.getColumnIndex(column_name)) / 1000);
                    } else {
                        data.addProperty(column_name, cursor.getString(cursor.getColumnIndex(column_name)));
                    }
                }

                lecturesData.add(data);
            } catch (Exception e) {
                continue;
            }
        }
        cursor.close();
        return lecturesData;
    }

    /**
     * Writes a row only when the new position, capped at the lecture length, is ahead of the saved
     * one, so replaying earlier parts never lowers progress.
     */
    public static void updateProgress(String lectureFilePath, String lectureName,
                                      long latestDuration, long currentWatchedDuration,
                                      Context context) {
        final long oldProgress = getLectureProgress(lectureFilePath, lectureName, context);
        // Example: a length of 60000 with 65000 watched becomes 60000, and if 60000 is already
        // saved, nothing is written.
        if (currentWatchedDuration > latestDuration) {
            currentWatchedDuration = latestDuration;
        }
        if (oldProgress >= currentWatchedDuration) {
            return;
        }

        final SQLiteDatabase database = DBUpdateUtil.getDBWriter(context);
        final ContentValues newProgressEntry = new ContentValues();
        final String timestamp = Utility.getUTCTs();
        newProgressEntry.put(COLUMN_COURSE_ID, SharedPreferenceUtility.getCourseSelected(context));
        newProgressEntry.put(COLUMN_DURATION, latestDuration);
        newProgressEntry.put(COLUMN_LECTURE_NAME, lectureName);
        newProgressEntry.put(COLUMN_PROGRESS, currentWatchedDuration);
        newProgressEntry.put(COLUMN_UPDATED_TS, timestamp);
        // replace inserts the row, or deletes and reinserts when the row collides with a unique
        // constraint. The row is stored under lectureName, not the file path, with the selected
        // course and the current UTC time.
        database.replace(TABLE, null, newProgressEntry);
    }

    /**
     * Returns (0, 0) for an empty name or when no row matches. Each row whose name equals
     * lectureName replaces the values, so the last such row read is returned.
     */
    public static Pair<Long, Long> getVideoProgress(SQLiteDatabase database, String lectureName) {
        if (TextUtils.isEmpty(lectureName)) {
            return new Pair<>(0L, 0L);
        }

        final String queryString = "SELECT " + COLUMN_PROGRESS + ", " + COLUMN_DURATION + ", " +
                COLUMN_LECTURE_NAME + " FROM " + TABLE + " WHERE " + COLUMN_LECTURE_NAME + " = ?";
        final Cursor resultCursor = database.rawQuery(queryString, new String[]{lectureName});

        long progress = 0;
        long duration = 0;
        while (resultCursor.moveToNext()) {
            if (progress == 0 || resultCursor.getString(2).equals(lectureName)) {
                progress = resultCursor.getLong(0);
                duration = resultCursor.getLong(1);
            }
        }
        resultCursor.close();
        return new Pair<>(progress, duration);
    }

    public static Pair<Long, Long> getLecProgressAndDur(Context context, SQLiteDatabase database, String lectureFilePath, String lectureName) {
        // In SQL, AND binds tighter than OR. This therefore matches rows named lectureFilePath in
        // any course, or rows named lectureName in the selected course. The course id is formatted
        // with Locale.US so it is written in ASCII digits.
        Cursor resultCursor = database.rawQuery(
                String.format(Locale.US,
                        "SELECT %s, %s, %s FROM %s WHERE %s = ? OR %s = ? AND %s = %d",
                        COLUMN_PROGRESS, COLUMN_DURATION, COLUMN_LECTURE_NAME,
                        TABLE,
                        COLUMN_LECTURE_NAME, COLUMN_LECTURE_NAME,
                        COLUMN_COURSE_ID, SharedPreferenceUtility.getCourseSelected(context))
                , new String[]{lectureFilePath, lectureName});

        // progress stays null until the first row is read, which marks that no row has been taken
        // yet.
        Long progress = null, duration = 0L;
        while (resultCursor.moveToNext()) {
            // The first row is taken whatever its name, and any row named lectureName then
            // overwrites it, so a name match is preferred over a path match.
            if (progress == null || resultCursor.getString(resultCursor.getColumnIndex(COLUMN_LECTURE_NAME)).equals(lectureName)) {
                progress = resultCursor.getLong(resultCursor.getColumnIndex(COLUMN_PROGRESS));
                duration = resultCursor.getLong(resultCursor.getColumnIndex(COLUMN_DURATION));
            }
        }

        resultCursor.close();

        // With no matching rows, the result is (0, 0).
        return new Pair<>(progress == null ? 0L : progress, duration);
    }

    public static long getLectureProgress(String lectureFilePath, String lectureName, Context context) {
        final SQLiteDatabase database = DBUpdateUtil.getDBWriter(context);
        final Pair<Long, Long> progressAndDuration = getLecProgressAndDur(context, database, lectureFilePath, lectureName);
        return progressAndDuration.first;
    }

    /**
     * Converts each server entry from seconds to milliseconds (12.5 becomes 12500.0) and inserts
     * it with CONFLICT_REPLACE, so it overwrites a conflicting local row. A missing field or wrong
     * type throws inside the try; that entry is logged through ContentSyncManager and skipped, and
     * the rest are still saved.
     */
    public static void saveLectures(JsonArray lectures, SQLiteDatabase db, Context context) {
        for (JsonElement lectureDataAsJsonElement : lectures) {
            final ContentValues contentValues = new ContentValues();
            try {
                final JsonObject lectureDataAsJsonObject = lectureDataAsJsonElement.getAsJsonObject();

                contentValues.put(LectureProgressDBUtil.COLUMN_LECTURE_NAME, lectureDataAsJsonObject.get("lecture_name").getAsString());
                contentValues.put(LectureProgressDBUtil.COLUMN_COURSE_ID,
                        lectureDataAsJsonObject.get("course_id").getAsInt());
                contentValues.put(LectureProgressDBUtil.COLUMN_DURATION,
                        lectureDataAsJsonObject.get("duration").getAsDouble() * 1000);
                contentValues.put(LectureProgressDBUtil.COLUMN_PROGRESS,
                        lectureDataAsJsonObject.get("progress").getAsDouble() * 1000);
                contentValues.put(LectureProgressDBUtil.COLUMN_UPDATED_TS, lectureDataAsJsonObject.get("updated_ts").getAsString());

                db.insertWithOnConflict(LectureProgressDBUtil.TABLE, null,
                        contentValues, SQLiteDatabase.CONFLICT_REPLACE);

            } catch (Exception e) {
                ContentSyncManager.logError(context, "Error writing lecture: " + lectureDataAsJsonElement.toString());
            }
        }
    }

}
