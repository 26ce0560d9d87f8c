/*
 * Computes answer statistics for question categories from the local SQLite database.
 * getAnalyticsForID collects a category's question ids, then reads every recorded answer for those
 * questions and counts one as correct when its letter equals the question's correct value. When
 * the joins return nulls it uses the asset maps in AnalyticsHelper. readAnalyticsFromDb applies
 * this to each negative-id category of one section type, and the two Observable methods publish
 * either the per-category list or one rounded percentage for the whole section.
 */
package com.daldevel.section_analytics.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.daldevel.section_analytics.model.Analytics;
import com.daldevel.util.database.DBUpdateUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class AnalyticsDbUtils {
    /**
     * These strings equal the val texts of Analytics.AnalyticsType, so a section_type holding one
     * of them gets a nonzero type code.
     */
    public static final String LOGICAL_REASONING = "Logical Reasoning";
    public static final String LOGIC_GAMES = "Logic Games";
    public static final String READING_COMP = "Reading Comp";

    /**
     * Reads only categories with a negative id and the given section_type; each row's Analytics
     * comes from getAnalyticsForID and then gets its id, type and title.
     */
    private static List<Analytics> readAnalyticsFromDb(final Context context, final String sectionType) throws Exception {
        final List<Analytics> catList = new ArrayList<>();

        try {

            final SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
            // This query strips 'Adaptive ' including the trailing space, unlike the bar-chart
            // query, which strips 'Adaptive' alone.
            final Cursor cursor = db.rawQuery("select id, replace(name, 'Adaptive ', '') as name, section_type from categories where section_type = ? and id < 0 ORDER BY name;", new String[]{String.valueOf(sectionType)});

            while (cursor.moveToNext()) {
                int catID = cursor.getInt(cursor.getColumnIndex("id"));

                Analytics analytics = getAnalyticsForID(context, db, catID);
                analytics.setId(catID);
                // setType also derives the type code from this text.
                analytics.setType(cursor.getString(cursor.getColumnIndex("section_type")));
                analytics.setTitle(cursor.getString(cursor.getColumnIndex("name")));

                catList.add(analytics);
            }

            cursor.close();

        } catch (Exception e) {
            throw new Exception(e.getCause());
        }

        return catList;
    }

    /**
     * Uses the db handed in and does not close it. It runs two queries in order: first the
     * category's question ids, then the answers to those ids. The second query needs the set the
     * first one fills.
     */
    public static Analytics getAnalyticsForID(final Context context, SQLiteDatabase db, int catID) {
        Analytics analytics = new Analytics();

        // catID is an int, so the concatenated text is always a valid number.
        Cursor cursor = db.rawQuery("select q_id from question_type where cat_id = " + catID, null);

        while (cursor.moveToNext()) {
            analytics.addToTotalQuestionSet(cursor.getInt(0));
        }

        cursor.close();

        // For a category with no questions the join gives an empty IN () list, which SQLite
        // accepts and which matches no rows, so both result sets stay empty.
        cursor = db.rawQuery(String.format(
                Locale.getDefault(),
                "SELECT\n" +
                        "A.letter, Q.correctval, ANS.answer_id AS a_id, ANS.q_id, ANS.session_id\n" +
                        "FROM\n" +
                        "answered AS ANS\n" +
                        "LEFT OUTER JOIN answers AS A ON A.id = ANS.answer_id\n" +
                        "LEFT OUTER JOIN questions AS Q ON Q.id = ANS.q_id\n" +
                        "WHERE\n" +
                        "q_id IN (%s)",
                TextUtils.join(",", analytics.getTotalQuestionSet())
        ), null);

        // Each row is one recorded answer, so a question answered in several sessions appears
        // several times. The sets keep it once, and it enters the correct set if any one of those
        // answers was correct.
        while (cursor.moveToNext()) {
            int questionID = cursor.getInt(cursor.getColumnIndex("q_id"));
            int answerID = cursor.getInt(cursor.getColumnIndex("a_id"));
            String letter = cursor.getString(cursor.getColumnIndex("letter"));
            String correctVal = cursor.getString(cursor.getColumnIndex("correctval"));

            // fall back to the bundled asset maps when the join found nothing
            if (letter == null) {
                letter = AnalyticsHelper.getInstance(context).getLetter(answerID);
            }

            if (correctVal == null) {
                correctVal = AnalyticsHelper.getInstance(context).getCorrectVal(questionID);
            }

            // An answer counts only when both values are known. For example, letter "B" against
            // correctVal "B" adds the id to both sets, "B" against "C" adds it to answered only,
            // and a missing value adds it to neither.
            if (!TextUtils.isEmpty(letter) && !TextUtils.isEmpty(correctVal)) {
                analytics.addToAnsweredSet(questionID);
                if (letter.equals(correctVal)) {
                    analytics.addToCorrectSet(questionID);
                }
            }
        }

        cursor.close();

        return analytics;
    }

    public static Observable<List<Analytics>> getAnalytics(final Context context, final String sectionType) {
        return Observable.create(e -> {
            try {
                e.onNext(readAnalyticsFromDb(context, sectionType));
            } catch (Exception ex) {
                e.onError(ex);
            }
        });
    }

    /**
     * Emits a single rounded percentage for the section and 0 when nothing was answered. The
     * category sets are unioned first, so a question shared by categories counts once; 7 correct
     * of 9 answered gives 77.8, rounded to 78.
     */
    public static Observable<Long> getAnalyticsForMenu(final Context context, final String sectionType) {
        return Observable.create(e -> {
            try {
                long perCentCorrect = 0;

                final List<Analytics> catList = readAnalyticsFromDb(context, sectionType);

                if (catList.size() > 0) {
                    final HashSet<Integer> correctSet = new HashSet<>();
                    final HashSet<Integer> answeredSet = new HashSet<>();

                    for (final Analytics analytics : catList) {
                        correctSet.addAll(analytics.getCorrectSet());
                        answeredSet.addAll(analytics.getAnsweredSet());
                    }

                    final int correct = correctSet.size();
                    final int answered = answeredSet.size();

                    if (answered != 0) {
                        perCentCorrect = Math.round(correct * 100.0 / answered);
                    }
                }

                e.onNext(perCentCorrect);

            } catch (Exception ex) {
                e.onError(ex);
            }
        });
    }
}
