/*
 * Reads multiple-choice answers, explanations and reading passages from the SQLite database opened
 * through DBUpdateUtil, and stores answer records that arrive as JSON. Option lists and answered
 * rows come back as lists of maps, one map per row, keyed by column name. insertAllanswersInDb
 * writes answer records into the answered table in one transaction. getAnsweredDataForServer later
 * returns only the rows whose timestamp is greater than the one held by SharedPreferenceUtility,
 * oldest first, with the same five keys the insert reads.
 */
package com.daldevel.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipleChoiceActivityDbUtil {

    private static String TAG = MultipleChoiceActivityDbUtil.class.getSimpleName();

    /**
     * Returns one map per answer row of the question, ordered by letter, with "id" as an Integer
     * and "answer" as a String; the list is empty when the question has no answers.
     */
    public static List<HashMap<String, Object>> getAllOptionsDataRelatedByQuestionId(Context context, int questionId) {
        SQLiteDatabase database = DBUpdateUtil.getDBReader(context);
        String[] selectionArgs = {""};
        // rawQuery binds only string arguments, so the id is turned into its decimal text, e.g. 42
        // becomes "42".
        selectionArgs[0] += questionId;
        Cursor cursor = database.rawQuery("SELECT A.id, A.answer FROM answers AS A WHERE A.question = ? ORDER BY A.letter ASC; ", selectionArgs);
        List<HashMap<String, Object>> optionsList = new ArrayList<>();
        optionsList.clear();
        while (cursor.moveToNext()) {
            HashMap<String, Object> rawMap = new HashMap<>();
            rawMap.put("id", cursor.getInt(cursor.getColumnIndex("id")));
            rawMap.put("answer", cursor.getString(cursor.getColumnIndex("answer")));
            optionsList.add(rawMap);

        }
        cursor.close();
        return optionsList;
    }


    /**
     * Returns the explanation of an EXPLANATION row whose TYPE is 'answer' and whose ID matches;
     * only the first row is read, and the result is null when no row matches.
     */
    public static String getExplanationForBarMaxById(int answerId, Context context) {
        String query = "select a.explanation from EXPLANATION as a where a.TYPE = 'answer' and a.ID =  " + answerId;
        SQLiteDatabase database = DBUpdateUtil.getDBReader(context);
        Cursor cursor = database.rawQuery(query, null);
        String mtExplanationText = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            mtExplanationText = cursor.getString(cursor.getColumnIndex("explanation"));
        }
        cursor.close();
        return mtExplanationText;
    }

    /**
     * Returns the first selected column, the passage, of the reading row with this id, or an empty
     * string when there is no such row.
     */
    public static String getReadingPassagebyId(Context context, int id) {
        SQLiteDatabase database = DBUpdateUtil.getDBReader(context);

        Cursor cursor = database.rawQuery("SELECT A.passage, A.setup_info FROM reading AS A WHERE A.id = " + id, null);
        String passage = "";
        if (cursor.moveToFirst()) {
            passage = cursor.getString(0);
        }

        cursor.close();
        return passage;
    }

    /**
     * The parameter is matched against reading.id when Utility.isLsatMax() is true and against
     * reading.cat_id otherwise; the query runs each time the Flowable is subscribed, not when this
     * method is called.
     */
    public static Flowable<String> getReadingPassageById(Context context, int questionId) {
        return Flowable.create(e -> {
            String query;
            if (Utility.isLsatMax()) {
                query = "SELECT A.passage, A.setup_info FROM reading AS A WHERE A.id = " + questionId;
            } else {
                query = "SELECT A.passage, A.setup_info FROM reading AS A WHERE A.cat_id = " + questionId;
            }
            SQLiteDatabase db = DBUpdateUtil.getDBReader(context);

            Cursor cursor = db.rawQuery(query, null);
            String passage = "";
            // Only the first matching row is used; with no match the emitted value is an empty
            // string.
            if (cursor.moveToFirst()) {
                passage = cursor.getString(0);
            }

            cursor.close();
            e.onNext(passage);

        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Each array element must be a JSON object with integer answer_id, q_id, cat_id and session_id
     * and a string timestamp; each one becomes a row of the answered table.
     */
    public static void insertAllanswersInDb(Context context, JSONArray answersArray) {
        SQLiteDatabase database = null;
        Log.e(TAG, "insertAllanswersInDb: " + answersArray);
        try {
            database = DBUpdateUtil.getDBWriter(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // All inserts commit together when endTransaction runs after setTransactionSuccessful.
            database.beginTransaction();
            for (int i = 0; i < answersArray.length(); i++) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = (JSONObject) answersArray.get(i);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("answer_id", jsonObject.getInt("answer_id"));
                    contentValues.put("q_id", jsonObject.getInt("q_id"));
                    contentValues.put("cat_id", jsonObject.getInt("cat_id"));
                    contentValues.put("session_id", jsonObject.getInt("session_id"));
                    contentValues.put("timestamp", jsonObject.getString("timestamp"));

                    // insert returns the new row id, or -1 when the row could not be written; the
                    // value is only logged.
                    long rowid = database.insert("answered", null, contentValues);
                    Log.e("MC Sync TAG", "" + rowid);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed element stops the loop, but the rows before it still commit;
                    // e.g. with five elements where index 2 lacks q_id, rows 0 and 1 are kept and
                    // 2 to 4 are skipped.
                    break;
                }


            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached, otherwise it
            // rolls back every insert of this call.
            database.endTransaction();
        }
    }

    /**
     * Rows newer than the saved timestamp are returned as maps with the same keys
     * insertAllanswersInDb reads, so they match the JSON shape the answers came in.
     */
    public static List<HashMap<String, Object>> getAnsweredDataForServer(Context context) {
        SQLiteDatabase database = DBUpdateUtil.getDBReader(context);
        // Ascending order puts the oldest unsent answer first.
        String query = "SELECT * FROM answered WHERE timestamp > ? ORDER BY timestamp ASC";

        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(SharedPreferenceUtility.getTimeStampAnswered(context))});
        List<HashMap<String, Object>> optionsList = new ArrayList<>();
        optionsList.clear();
        while (cursor.moveToNext()) {
            HashMap<String, Object> rawMap = new HashMap<>();
            rawMap.put("answer_id", cursor.getInt(cursor.getColumnIndex("answer_id")));
            rawMap.put("cat_id", cursor.getInt(cursor.getColumnIndex("cat_id")));
            rawMap.put("q_id", cursor.getInt(cursor.getColumnIndex("q_id")));
            rawMap.put("session_id", cursor.getInt(cursor.getColumnIndex("session_id")));
            rawMap.put("timestamp", cursor.getString(cursor.getColumnIndex("timestamp")));

            optionsList.add(rawMap);
        }
        cursor.close();
        return optionsList;
    }


}
