/*
 * Computes per-drill results from the answered, question_type, answers and questions tables for
 * categories whose name matches Daily…Drills case-insensitively, and clears or looks up that
 * history. calculateDailyDrills does its queries inside an RxJava Observable, so they run on
 * whatever scheduler the subscriber chooses, and any exception reaches the subscriber through
 * onError. Database access goes through DBUpdateUtil's shared helper.
 */
package com.daldevel.util.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daldevel.model.DailyDrills;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * A utility class to assist in performing operations regarding
 * Daily Drill component of SQLLite
 */
public class DailyDrillsDbUtil
{
    /**
     * Builds one DailyDrills per matching category that has at least one answered row, then emits
     * the whole list in a single onNext.
     */
    public static Observable<List<DailyDrills>> calculateDailyDrills(final Context context)
    {
        return Observable.create(emitter ->
        {
            try
            {
                List<DailyDrills> dailyDrillsList = new ArrayList<>();

                SQLiteDatabase sqLiteDatabase = DBUpdateUtil.getDBReader(context);
                /* Get answered Daily drill test questions */
                Cursor dailyDrillCursor1 = sqLiteDatabase.rawQuery(
                        "select distinct a.* from answered d left join categories a on a.id = d.cat_id where upper(a.name) like upper('%Daily%Drills%');", null);
                while (dailyDrillCursor1.moveToNext()) {
                    /* for each daily drill, get question types, and correct answer */
                    Cursor dailyDrillsQuestCur = sqLiteDatabase.rawQuery("select * from question_type where cat_id = " +
                            dailyDrillCursor1.getInt(dailyDrillCursor1.getColumnIndex("id")), null);
                    DailyDrills dailyDrills = new DailyDrills();
                    while (dailyDrillsQuestCur.moveToNext()) {
                        String sqlQuery;
                        //check if question answered
                        Cursor dailyDrillCursor = sqLiteDatabase.rawQuery("SELECT * FROM answered " +
                                "WHERE q_id = " + dailyDrillsQuestCur.getInt(dailyDrillsQuestCur.getColumnIndex("q_id")), null);

                        // The date is overwritten by each answered question, so it ends as the
                        // timestamp of the first row returned for the last answered question
                        // visited.
                        if(dailyDrillCursor.getCount() > 0){
                            dailyDrillCursor.moveToFirst();
                            dailyDrills.setDate(dailyDrillCursor.getString(dailyDrillCursor.getColumnIndex("timestamp")));
                            // Answered case: one row per answer given to this question; e.g.
                            // answered twice, with A then B where correctval is B, adds 2 to count
                            // and 1 to countRight.
                            sqlQuery = "SELECT D.answer_id, D.cat_id, D.session_id, D.timestamp, A.letter, Q.correctval, Q.reading_id, Q.id, Q.question, Q.solution_info " +
                                    "FROM answered AS D " +
                                    "JOIN answers AS A ON D.answer_id = A.id " +
                                    "JOIN questions AS Q ON D.q_id = Q.id " +
                                    "WHERE D.q_id = " + dailyDrillsQuestCur.getInt(dailyDrillsQuestCur.getColumnIndex("q_id"))+ " ORDER BY D.timestamp DESC";

                        }else {
                            // Unanswered case: one row per answer option of the question; e.g.
                            // four options A to D with correctval B add 4 to count and 1 to
                            // countRight.
                            sqlQuery = "SELECT A.letter, Q.correctval, D.cat_id, Q.reading_id, Q.id, Q.question, Q.solution_info " +
                                    "FROM answers AS A " +
                                    "JOIN questions AS Q ON A.question = Q.id " +
                                    "JOIN question_type as D ON Q.id=D.q_id " +
                                    "WHERE Q.id = " + dailyDrillsQuestCur.getInt(dailyDrillsQuestCur.getColumnIndex("q_id"));
                        }
                        dailyDrillCursor.close();

                        Cursor ddcur = sqLiteDatabase.rawQuery(sqlQuery, null);
                        while (ddcur.moveToNext()) {
                            dailyDrills.setCount(dailyDrills.getCount() + 1);
                            // Exact, case-sensitive string match between the stored correct value
                            // and the answer's letter.
                            if (ddcur.getString(ddcur.getColumnIndex("correctval")).equals(ddcur.getString(ddcur.getColumnIndex("letter")))) {
                                dailyDrills.setCountRight(dailyDrills.getCountRight() + 1);
                            }
                        }
                        ddcur.close();

                    }dailyDrillsQuestCur.close();
                    dailyDrills.setId(dailyDrillCursor1.getInt(dailyDrillCursor1.getColumnIndex("id")));
                    dailyDrills.setType(dailyDrillCursor1.getString(dailyDrillCursor1.getColumnIndex("section_type")));
                    dailyDrills.setTitle(dailyDrillCursor1.getString(dailyDrillCursor1.getColumnIndex("name")));
                    dailyDrillsList.add(dailyDrills);
                }
                dailyDrillCursor1.close();
                emitter.onNext(dailyDrillsList);
            }catch (Exception e){
                emitter.onError(e);
            }
        });
    }

    /**
     * Deletes only answered rows in Daily…Drills categories, so calculateDailyDrills and
     * getLastCompletedTestDailyDrills find no categories afterwards.
     */
    public static void clearHistory(Context context)
    {
        SQLiteDatabase sqLiteDatabase = DBUpdateUtil.getDBReader(context);
        sqLiteDatabase.execSQL("delete from answered where cat_id in (select id from " +
                "  categories where upper(name) like upper('%Daily%Drills%'));");
    }

    public static int getCountQuestionByCategoryId(Context context, int catId){
        SQLiteDatabase sqLiteDatabase = DBUpdateUtil.getDBReader(context);
        Cursor dailyDrillsQuestCur = sqLiteDatabase.rawQuery("select * from question_type where cat_id = " + catId, null);
        // The count comes from the number of question_type rows; the cursor is closed afterwards.
        int count = dailyDrillsQuestCur.getCount();
        dailyDrillsQuestCur.close();
        return count;
    }

    /**
     * Takes the last row of the same category query calculateDailyDrills starts from, in whatever
     * order SQLite returns it since there is no ORDER BY; with no answered drills it returns a
     * DailyDrills left at its default values.
     */
    public static DailyDrills getLastCompletedTestDailyDrills(Context context){
        DailyDrills dailyDrills = new DailyDrills();
        /* Get Daily drill test question */
        SQLiteDatabase sqLiteDatabase = DBUpdateUtil.getDBReader(context);
        Cursor dailyDrillCursor = sqLiteDatabase.rawQuery(
                "select distinct a.* from answered d left join categories a on a.id = d.cat_id where upper(a.name) like upper('%Daily%Drills%');", null);
        if(dailyDrillCursor.getCount()>0){
            dailyDrillCursor.moveToLast();
            dailyDrills.setId(dailyDrillCursor.getInt(dailyDrillCursor.getColumnIndex("id")));
            dailyDrills.setType(dailyDrillCursor.getString(dailyDrillCursor.getColumnIndex("section_type")));
            dailyDrills.setTitle(dailyDrillCursor.getString(dailyDrillCursor.getColumnIndex("name")));
        }
        dailyDrillCursor.close();
        return dailyDrills;
    }
}
