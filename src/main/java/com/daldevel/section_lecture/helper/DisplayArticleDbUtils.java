/*
 * Stores and reads the highlights and notes made on lecture readings, in the "highlight" and
 * "note" tables, keyed by reading_id. Before each insert, a separate query computes the new id as
 * the table's largest id plus one. Apostrophes in the text are replaced with backticks before
 * saving. Reads are wrapped in a Flowable that runs its query when subscribed and emits one list
 * for the given lecture.
 */
package com.daldevel.section_lecture.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daldevel.model.Highlight;
import com.daldevel.model.Note;
import com.daldevel.util.database.DBUpdateUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DisplayArticleDbUtils {
    public static void addHighlight(Context context, Highlight highlight) {
        // The values are passed as bound arguments, so the SQL text itself is fixed.
        DBUpdateUtil.getDBReader(context).execSQL("insert into "
                +"highlight" + "(id, reading_id, text, timestamp, start_index)"
                +"values(?, ?, ?, ?, ?)", new Object[]{autoIncrementIdHighlight(context),
                highlight.getLectureId(),
                highlight.getHighlightedText().replace("'", "`"),
                highlight.getTimestamp(),
                highlight.getLocation()});
    }

    public static void removeHighlight(Context context, Highlight highlight) {
        // A row is deleted only when both the id and the reading_id match. Locale.US keeps the
        // formatted numbers in ASCII digits.
        DBUpdateUtil.getDBReader(context).execSQL(String.format(Locale.US, "DELETE FROM %s WHERE id = %d AND reading_id = %d ",
                "highlight", highlight.getId(), highlight.getLectureId()));
    }

    public static void addNote(Context context, Note note) {
        DBUpdateUtil.getDBReader(context).execSQL("insert into "
                +"note" + "(id, reading_id, text, timestamp, start_index, note)"
                +"values(?, ?, ?, ?, ?, ?)", new Object[]{autoIncrementIdNote(context),
                note.getLectureId(),
                note.getText().replace("'", "`"),
                note.getTimestamp(),
                note.getLocation(),
                note.getNote()});
    }

    public static void removeNote(Context context, Note note) {
        DBUpdateUtil.getDBReader(context).execSQL(String.format(Locale.US, "DELETE FROM %s WHERE id = %d AND reading_id = %d ",
                "note", note.getId(), note.getLectureId()));
    }

    public static Flowable<List<Highlight>> getHighlightsByLectureId(Context context, int lectureId) {
        // The query runs on the subscribing thread each time the Flowable is subscribed, unless a
        // scheduler is applied.
        return Flowable.create(emitter -> {
            SQLiteDatabase dbReader = DBUpdateUtil.getDBReader(context);
            List<Highlight> result = new ArrayList<>();
            Cursor cursor = dbReader.rawQuery("SELECT * FROM " + "highlight"+ " WHERE reading_id = " + lectureId, null);
            // A lecture with no rows yields an empty list, not an error.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    result.add(new Highlight(cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getInt(cursor.getColumnIndex("reading_id")),
                            cursor.getString(cursor.getColumnIndex("text")),
                            cursor.getString(cursor.getColumnIndex("timestamp")),
                            cursor.getInt(cursor.getColumnIndex("start_index"))));
                }
            }
            cursor.close();
            // Exactly one list is emitted per subscription.
            emitter.onNext(result);
        }, BackpressureStrategy.BUFFER);
    }

    public static Flowable<List<Note>> getNoteByLectureId(Context context, int lectureId) {
        return Flowable.create(emitter -> {
            SQLiteDatabase dbReader = DBUpdateUtil.getDBReader(context);
            List<Note> result = new ArrayList<>();
            Cursor cursor = dbReader.rawQuery("SELECT * FROM "+"note" + " WHERE reading_id = " + lectureId, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Note's constructor takes the note text before start_index, unlike
                    // Highlight's.
                    result.add(new Note(cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getInt(cursor.getColumnIndex("reading_id")),
                            cursor.getString(cursor.getColumnIndex("text")),
                            cursor.getString(cursor.getColumnIndex("timestamp")),
                            cursor.getString(cursor.getColumnIndex("note")),
                            cursor.getInt(cursor.getColumnIndex("start_index"))));
                }
            }
            cursor.close();
            emitter.onNext(result);
        }, BackpressureStrategy.BUFFER);
    }

    private static int autoIncrementIdHighlight(Context context) {
        SQLiteDatabase dbReader = DBUpdateUtil.getDBReader(context);
        // ifnull turns the max of an empty table into 0, so the first id is 1. If the largest id
        // is 41, the next is 42.
        Cursor cursor = dbReader.rawQuery("select ifnull(max(id),0) from " +"highlight", null);
        cursor.moveToFirst();
        int nextId = cursor.getInt(0) + 1;
        cursor.close();
        return nextId;
    }

    private static int autoIncrementIdNote(Context context) {
        SQLiteDatabase dbReader = DBUpdateUtil.getDBReader(context);
        // The same max-plus-one scheme as highlights, counted separately for the note table.
        Cursor cursor = dbReader.rawQuery("select ifnull(max(id),0) from " +"note", null);
        cursor.moveToFirst();
        int nextId = cursor.getInt(0) + 1;
        cursor.close();
        return nextId;
    }
}
