/*
 * Reads test-review data from the local SQLite database: which negative session ids cover a test's
 * sections, the per-question answers and per-analytic tallies for one session, and raw-to-scaled
 * score lookups in the conversion_chart table. getAllSessionIds keeps sessions whose answered
 * category ids match the required set and tags each one as flex or not.
 * calculateScaledScoresForEverySession then splits those sessions on that tag, counts correct
 * answers per session over the non-experimental categories, and converts each count through
 * getScaledScore. Callers pass category maps that must hold an Integer under "id", and several
 * methods fill a "KEY_LIST" entry in those maps in place.
 */
package com.daldevel.util.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.daldevel.section_course_flow.model.SubCategory;
import com.daldevel.util.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Holds only static helpers; each one opens its reader through DBUpdateUtil.getDBReader and closes
 * every cursor it creates before returning.
 */
public class DiagReviewActivityDbUtil {
    /**
     * Column names of conversion_chart, also reused as the keys of the row maps built by
     * getConversionChartData.
     */
    public static final String CONVERSION_CHART_TABLE_COLUMN_HIGH = "high";
    public static final String CONVERSION_CHART_TABLE_COLUMN_LOW = "low";
    public static final String CONVERSION_CHART_TABLE_COLUMN_SCORE_COUNT = "score_count";
    public static final String CONVERSION_CHART_TABLE_COLUMN_SCORE = "score";
    public static final String CONVERSION_CHART_TABLE_COLUMN_PERCENT_BELOW = "percent_below";

    /**
     * Returns one map per qualifying session with KEY_SESSION_ID, KEY_TIMESTAMP converted to local
     * time, KEY_DISPLAY_CATEGORIES and KEY_IS_FLEX. KEY_IS_MENU_VARIANT is stored only for
     * sessions that answered every required category. An empty list comes back when fewer distinct
     * category ids are supplied than the test needs.
     */
    public static List<HashMap<String, Object>> getAllSessionIds(
            Context context,
            SubCategory thisTestMenuSubCategory,
            List<HashMap<String, Object>> menuListCategories) {
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
        // The loop only drains the cursor, so hasMenuVariant is true as soon as menu_variants has
        // at least one row for this subcategory id.
        Cursor cur = db.rawQuery("SELECT * FROM menu_variants"
                + " WHERE variant_id = " + thisTestMenuSubCategory.getID(), null);
        boolean hasMenuVariant = false;
        if (cur != null) {
            while (cur.moveToNext()) {
                hasMenuVariant = true;
            }
            cur.close();
        }
        // Tests whose menu text is in this set need only three categories; every other test needs
        // four.
        Set<String> specialTestsWithThreeCategories = new HashSet<>(Collections.singletonList("May 2020 LSAT"));
        specialTestsWithThreeCategories.add("Mini Practice LSAT");

        // Duplicate ids in menuListCategories collapse here, so every size comparison below counts
        // distinct ids.
        Set<Integer> idsNeededFromCategoryQuery = getIDsFromMap(menuListCategories);
        List<HashMap<String, Object>> sessionIds = new ArrayList<>();

        int catsNeededFromMenuQuery;
        if (specialTestsWithThreeCategories.contains(thisTestMenuSubCategory.getMenuText()))
            catsNeededFromMenuQuery = 3;
        else
            catsNeededFromMenuQuery = 4;
        // For example, a four-category test given three distinct ids returns the empty list
        // without querying the answered table.
        if (idsNeededFromCategoryQuery.size() < catsNeededFromMenuQuery)
            return sessionIds;

        // Null only when the menu text contains "Diagnostic Test"; otherwise this is the id of the
        // menu named with a "FLEX " prefix, or -1 when no such menu row exists.
        Integer flexExamMenuId = getFlexExamMenuID(context, thisTestMenuSubCategory.getMenuText());
        Set<Integer> experimentalCatIDs = new HashSet<>();
        Set<Integer> experimentalOtherSectionCatIDs = new HashSet<>();
        // These start at the full distinct count and are reduced below: one by the hidden
        // experimental ids, the other by all experimental ids. For example, 5 ids with one hidden
        // and two experimental categories in total give 4 and 3.
        int catsNeededFromCategoryQuery = idsNeededFromCategoryQuery.size();
        int otherSectionCatsNeededFromCategoryQuery = idsNeededFromCategoryQuery.size();
        if (flexExamMenuId != null) {
            experimentalCatIDs = getExperimentalCatIDsForMenuID(context, flexExamMenuId, QueryExamExpSections.HIDDEN);
            catsNeededFromCategoryQuery -= experimentalCatIDs.size();
            experimentalOtherSectionCatIDs = getExperimentalCatIDsForMenuID(context, flexExamMenuId, QueryExamExpSections.ALL);
            otherSectionCatsNeededFromCategoryQuery -= experimentalOtherSectionCatIDs.size();
        }

        // Only negative session ids are read. is_flex is non-null when any answered row of the
        // session has a matching ans_as_flex row, timestamp is the session's earliest answer, and
        // cat_ids is the comma-separated list of distinct required categories it answered.
        String sessionIdsWithCategoryIdsQuery = "SELECT DISTINCT A.session_id, max(F.session_id) as is_flex, min(timestamp) AS timestamp, group_concat(distinct A.cat_id) AS cat_ids " +
                "FROM answered as A " +
                "LEFT JOIN ans_as_flex as F ON A.session_id = F.session_id AND A.cat_id = F.cat_id " +
                "WHERE A.session_id < 0 AND A.cat_id IN (" + TextUtils.join(",", idsNeededFromCategoryQuery) + ")" +
                // Group by session ID so every session yields one row, with its cat_ids concatenated
                " GROUP BY A.session_id" +
                " ORDER BY A.session_id ASC, A.cat_id ASC";
        Cursor sessionIdsWithCategoryIds = db.rawQuery(sessionIdsWithCategoryIdsQuery, null);
        while (sessionIdsWithCategoryIds.moveToNext()) {
            HashMap<String, Object> SessionMap = new HashMap<String, Object>();
            SessionMap.put("KEY_SESSION_ID", sessionIdsWithCategoryIds.getInt(sessionIdsWithCategoryIds.getColumnIndex("session_id")));
            SessionMap.put("KEY_TIMESTAMP", Utility.convertGMTToLocalTimezone(sessionIdsWithCategoryIds.getString(sessionIdsWithCategoryIds.getColumnIndex("timestamp"))));
            // Every grouped session has at least one cat_id that passed the IN filter, so the
            // string is non-empty and each piece parses as an integer.
            String[] catIds = sessionIdsWithCategoryIds.getString(sessionIdsWithCategoryIds.getColumnIndex("cat_ids")).split(",");
            Set<Integer> catIDsInt = new HashSet<>();
            for (String catId : catIds) catIDsInt.add(Integer.parseInt(catId));
            SessionMap.put("KEY_DISPLAY_CATEGORIES", catIDsInt);

            // The query returns only ids from the required set, so an equal size means the session
            // answered all of them; for example, ids {10,11,12,13} and cat_ids "10,11,12,13" give
            // 4 and 4.
            if (catIDsInt.size() == idsNeededFromCategoryQuery.size()) {
                boolean isFlex =
                        !sessionIdsWithCategoryIds.isNull(sessionIdsWithCategoryIds.getColumnIndex("is_flex"));
                // If only three sections will ever be delivered, the session counts as flex.
                // Else, the flex rows associated to the session's answers decide.
                SessionMap.put("KEY_IS_FLEX", catsNeededFromMenuQuery == 3 || isFlex);
                SessionMap.put("KEY_IS_MENU_VARIANT", hasMenuVariant);
                sessionIds.add(SessionMap);
            } else if (flexExamMenuId != null
                    && (catIDsInt.size() == otherSectionCatsNeededFromCategoryQuery && Collections.disjoint(catIDsInt, experimentalOtherSectionCatIDs)
                    || catIDsInt.size() == catsNeededFromCategoryQuery && Collections.disjoint(catIDsInt, experimentalCatIDs))) {
                // Reached for partial sessions when a FLEX menu id exists and the answered
                // categories either number the full count minus all experimental ids and include
                // none of them, or number the full count minus the hidden ids and include none of
                // those.
                SessionMap.put("KEY_IS_FLEX", true);
                // No KEY_IS_MENU_VARIANT entry is stored for these partial sessions, so reading
                // that key on them returns null.
                sessionIds.add(SessionMap);
            }
        }
        sessionIdsWithCategoryIds.close();
        return sessionIds;
    }

    /**
     * Collects the value under "id" of each map into a set; a map holding a non-Integer there
     * throws ClassCastException on the cast.
     */
    private static Set<Integer> getIDsFromMap(List<HashMap<String, Object>> list) {
        Set<Integer> idsNeededFromCategoryQuery = new HashSet<>();
        for (HashMap<String, Object> map : list) idsNeededFromCategoryQuery.add((Integer) map.get("id"));
        return idsNeededFromCategoryQuery;
    }

    /**
     * Filters exam_experimental rows by hide_section: ALL keeps every row, HIDDEN only rows where
     * it equals 1, VISIBLE the rest.
     */
    public enum QueryExamExpSections {
        ALL,
        VISIBLE,
        HIDDEN
    }

    /**
     * For example, a menu text "Test 5" looks up the menu named "FLEX Test 5".
     */
    public static Integer getFlexExamMenuID(Context context, String usualExamName) {
        if (usualExamName.contains("Diagnostic Test")) return null;
        return getMenuIDFromExamName("FLEX " + usualExamName, context);
    }

    /**
     * A null menu id returns an empty set without querying; duplicate cat_id rows collapse into
     * one entry.
     */
    public static Set<Integer> getExperimentalCatIDsForMenuID(Context context, Integer menuID, QueryExamExpSections sections) {
        if (menuID == null)
            return new HashSet<>();
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
        Cursor cur = db.rawQuery("SELECT cat_id, hide_section FROM exam_experimental WHERE menu_id = " + menuID, null);
        Set<Integer> catIds = new HashSet<>();

        while (cur.moveToNext()) {
            int catId = cur.getInt(cur.getColumnIndex("cat_id"));
            boolean hideSection = cur.getInt(cur.getColumnIndex("hide_section")) == 1;
            switch (sections) {
                case ALL:
                    catIds.add(catId);
                    break;
                case HIDDEN:
                    if (hideSection)
                        catIds.add(catId);
                    break;
                case VISIBLE:
                    if (!hideSection)
                        catIds.add(catId);
                    break;
            }
        }
        cur.close();
        return catIds;
    }

    /**
     * The menu text is bound to LIKE, so % and _ in it match as wildcards. Only the first matching
     * row's id is used, and no match passes null on, which gives an empty set.
     */
    public static Set<Integer> getExperimentalCatIDsForMenuTitle(Context context, String menuText, QueryExamExpSections sections) {
        if (TextUtils.isEmpty(menuText)) return new HashSet<>();
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
        Cursor cur = db.rawQuery("SELECT id FROM menus WHERE menutext LIKE ?", new String[]{menuText});
        Integer menuId = null;
        // Get the ID
        if (cur.moveToNext()) {
            menuId = cur.getInt(cur.getColumnIndex("id"));
        }
        cur.close();
        return getExperimentalCatIDsForMenuID(context, menuId, sections);
    }

    /**
     * Builds an OR chain from each map's "id", for example "C.id = 3 OR C.id = 7"; an empty list
     * gives an empty string.
     */
    private static String getSubQueryForCatIds(List<HashMap<String, Object>> list, String catIDTableImportant) {
        String sub_query = "";
        for (HashMap<String, Object> map : list) {
            if (!sub_query.isEmpty()) sub_query += " OR ";
            sub_query += catIDTableImportant + " = " + (int) map.get("id");
        }
        return sub_query;
    }

    /**
     * Fills each category map in list with a KEY_LIST holding every question of that category,
     * answered in this session or not. It then passes the same category filter to
     * getQuestionsAccordingToAnalyticCategories to fill list2. Always returns 1.
     */
    public static int getAllQuestionsForCurrentSessionId(Context context, List<HashMap<String, Object>> list, List<HashMap<String, Object>> list2, int sessionId)

    {
        //saves the questions according to categories in the parameter "list"
        //saves the questions according to analytics in the parameter "list2"

        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);

        String category_sub_query = getSubQueryForCatIds(list, "C.id");

        //Clear the lists first
        for (HashMap<String, Object> map : list) {
            // Clearing up front keeps repeated calls for another session from adding to rows left
            // over from the previous one.
            if (map.containsKey("KEY_LIST")) {
                ((List<HashMap<String, Object>>) map.get("KEY_LIST")).clear();
            }
        }

        // The inner join on answers picks the correct-answer row so its chosen_perc can drive
        // difficulty. The left join D adds this session's chosen letter, answer id and timestamp,
        // which stay NULL for unanswered questions, and S marks starred ones.
        String query = "select D.answer_id, D.timestamp,D.letter,D.session_id,Q.correctval, Q.reading_id, Q.id, QT.qnum,  Q.question, Q.solution_info," +
                "C.id as cat_id," +
                "A.chosen_perc," +
                "S.id as starred" +
                " from categories as C \n" +
                "join question_type as QT on C.id=QT.cat_id \n" +
                "join questions as Q on QT.q_id=Q.id \n" +
                "join answers as A on A.question=Q.id  and A.letter=Q.correctval \n" +
                "left join (select * from answered join answers on answered.answer_id=answers.id where answered.session_id=" + sessionId + ") as" +
                " D on D.q_id=Q.id \n" +
                "left join starred_question as S on S.id=Q.id \n" +
                "WHERE (" + category_sub_query + ") \n" +
                "ORDER BY C.id ASC, Q.reading_id ASC, QT.qnum ASC; ";

        Cursor cur = db.rawQuery(query, null);

        while (cur.moveToNext()) {

            HashMap<String, Object> map = new HashMap<>();
            map.put("cat_id", cur.getInt(cur.getColumnIndex("cat_id")));


            // q_id takes Q.id, because that is the column the select names "id".
            map.put("q_id", cur.getInt(cur.getColumnIndex("id")));

            //Check what is the solution of this question
            map.put("correctval", cur.getString(cur.getColumnIndex("correctval")));

            map.put("reading_id", cur.getInt(cur.getColumnIndex("reading_id")));

            //Get Question Difficulty
            map.put("QUESTION_DIFFICULTY", calculateDifficulty(cur.getDouble(cur.getColumnIndex("chosen_perc"))));

            //Question starred or not
            map.put("QUESTION_STARRED", cur.getInt(cur.getColumnIndex("starred")) != 0);

            //Get answer id
            map.put("answer_id", cur.getInt(cur.getColumnIndex("answer_id")));

            //Get session id
            map.put("session_id", cur.getInt(cur.getColumnIndex("session_id")));

            //Get the timestamp
            map.put("timestamp", cur.getString(cur.getColumnIndex("timestamp")));

            //Get the answer by user
            map.put("letter", cur.getString(cur.getColumnIndex("letter")));

            // Each row goes to the first map whose id equals its cat_id. Maps visited up to that
            // match get an empty KEY_LIST if they lack one, so maps after it may still have none
            // until a later row reaches them.
            for (HashMap<String, Object> map2 : list) {

                //initialize
                if (!map2.containsKey("KEY_LIST"))
                    map2.put("KEY_LIST", new ArrayList<HashMap<String, Object>>());
                if ((int) map2.get("id") == cur.getInt(cur.getColumnIndex("cat_id"))) {
                    ((List<HashMap<String, Object>>) map2.get("KEY_LIST")).add(map);
                    break;
                }
            }
        }

        cur.close();

        // Reuses the OR filter already built over "C.id", so both lists cover the same categories.
        getQuestionsAccordingToAnalyticCategories(context, list2, sessionId, category_sub_query);

        return 1;
    }

    /**
     * Populate list2 with total number of questions and correct number of questions in each category AND each analytic in the category
     */
    public static int getQuestionsAccordingToAnalyticCategories(Context context, List<HashMap<String, Object>> list2, int sessionId, String category_sub_query)
    {

        // totalQuestions counts question and analytic pairs per category regardless of answers,
        // while correctQuestions counts only the pairs where this session's letter equals
        // correctval.
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);

        //Clear the lists first
        for (HashMap<String, Object> map : list2) {
            if (map.containsKey("KEY_LIST")) {
                ((List<HashMap<String, Object>>) map.get("KEY_LIST")).clear();
            }
        }

        String totalNoOfQuestionsPerCategoryPerAnalyticTable="(select count(*) as totalQuestions,cat_id,analytic_id from \n" +
                "(select D.answer_id, D.timestamp,D.letter,D.session_id,Q.correctval, Q.reading_id, Q.id as q_id, Q.question, Q.solution_info," +
                "C.id as cat_id,QA.analytic_id from categories as C \n" +
                "join question_type as QT on C.id=QT.cat_id \n" +
                "join questions as Q on QT.q_id=Q.id \n" +
                "join question_analytic as QA on Q.id=QA.q_id\n" +
                "left join (select * from answered join answers on answered.answer_id=answers.id where answered.session_id=" + sessionId + ") as" +
                " D on D.q_id=Q.id \n" +
                "WHERE (" + category_sub_query+")) \n"+
                "group by cat_id,analytic_id) as totalQuestionsTable ";

        String noOfQuestionsAnsweredCorrectly="\n (select count(*) as correctQuestions,cat_id,analytic_id from \n" +
                "(select D.answer_id, D.timestamp,D.letter,D.session_id,Q.correctval, Q.reading_id, Q.id as q_id, Q.question, Q.solution_info," +
                "C.id as cat_id,QA.analytic_id from categories as C \n" +
                "join question_type as QT on C.id=QT.cat_id \n" +
                "join questions as Q on QT.q_id=Q.id \n" +
                "join question_analytic as QA on Q.id=QA.q_id\n" +
                "left join (select * from answered join answers on answered.answer_id=answers.id where answered.session_id=" + sessionId + ") as" +
                " D on D.q_id=Q.id \n" +
                "WHERE (" + category_sub_query+") and  D.letter=Q.correctval) \n"+
                "group by cat_id,analytic_id \n"+
                ") \n"+
                "as CorrectQuestionsTable ";

        // The left join keeps analytics with no correct answers, whose correctQuestions is NULL.
        // For example, 6 questions tagged with analytic 9 in category 2, 4 of them answered
        // correctly, give one row with TOTAL_QUESTIONS 6 and CORRECT_QUESTIONS 4.
        String query = "select totalQuestions,correctQuestions,totalQuestionsTable.cat_id,totalQuestionsTable.analytic_id,A.name from \n" +
                totalNoOfQuestionsPerCategoryPerAnalyticTable + "\n"+
                "left join\n"+noOfQuestionsAnsweredCorrectly+"\n"+
                "on totalQuestionsTable.cat_id=CorrectQuestionsTable.cat_id and totalQuestionsTable.analytic_id=CorrectQuestionsTable.analytic_id \n"+
                "join \n"+
                "analytic as A on A.id=totalQuestionsTable.analytic_id\n" +
                "ORDER BY totalQuestionsTable.cat_id ASC, totalQuestionsTable.analytic_id ASC; ;";
        Cursor cur = db.rawQuery(query, null);

        while (cur.moveToNext()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("cat_id", cur.getInt(cur.getColumnIndex("cat_id")));
            map.put("ANALYTIC_ID", cur.getInt(cur.getColumnIndex("analytic_id")));

            map.put("ANALYTIC_ID_NAME", cur.getString(cur.getColumnIndex("name")));

            map.put("TOTAL_QUESTIONS", cur.getInt(cur.getColumnIndex("totalQuestions")));

            map.put("CORRECT_QUESTIONS", cur.getInt(cur.getColumnIndex("correctQuestions")));

            for (HashMap<String, Object> map2 : list2) {

                //initialize
                if (!map2.containsKey("KEY_LIST"))
                    map2.put("KEY_LIST", new ArrayList<HashMap<String, Object>>());
                if ((int) map2.get("id") == cur.getInt(cur.getColumnIndex("cat_id"))) {
                    ((List<HashMap<String, Object>>) map2.get("KEY_LIST")).add(map);
                    break;
                }
            }
        }

        cur.close();

        return 1;
    }

    /**
     * Returns the prep_test of the last row read whose menutext equals name exactly, or -1 when no
     * row matches.
     */
    public static int getPrepIDFromExamName(String name, Context context) {
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
        Cursor cur2 = db.rawQuery(
                "select menus.id,menus.menutext,menu_prep_test.prep_test from menus " +
                        "join menu_prep_test on menus.id=menu_prep_test.menu_id " +
                        "where menus.menutext=?;",
                new String[]{String.valueOf(name)});
        int prepid = -1;

        while (cur2.moveToNext()) {
            prepid = cur2.getInt(cur2.getColumnIndex("prep_test"));
        }
        cur2.close();

        return prepid;
    }

    /**
     * Exact, case-sensitive match on menutext; the last matching row wins, and no match gives -1.
     */
    public static int getMenuIDFromExamName(String usualExamName, Context context) {
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
        Cursor cur2 = db.rawQuery(
                "select id,menutext from menus where menus.menutext=?;",
                new String[]{String.valueOf(usualExamName)});
        int menuId = -1;
        while (cur2.moveToNext()) {
            menuId = cur2.getInt(cur2.getColumnIndex("id"));
        }
        cur2.close();
        return menuId;
    }

    /**
     * Returns every conversion_chart row for testId as a map keyed by the column constants. The
     * flag is true only when every percent_below is 0.0, so an empty chart also gives true.
     */
    public static Pair<Boolean, List<Map<String, Object>>> getConversionChartData(Context context, int testId) {
        List<Map<String, Object>> chartDataList = new ArrayList<>();
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
        Cursor cur = db.rawQuery("select * from conversion_chart where test_id= " + testId + ";", null);
        boolean percentageSame = true;
        while (cur.moveToNext()) {
            Map<String, Object> row = new HashMap<>();
            int high = cur.getInt(cur.getColumnIndex(CONVERSION_CHART_TABLE_COLUMN_HIGH));
            int low = cur.getInt(cur.getColumnIndex(CONVERSION_CHART_TABLE_COLUMN_LOW));
            int scoreCount = cur.getInt(cur.getColumnIndex(CONVERSION_CHART_TABLE_COLUMN_SCORE_COUNT));
            int score = cur.getInt(cur.getColumnIndex(CONVERSION_CHART_TABLE_COLUMN_SCORE));
            double percentageBelow = cur.getDouble(cur.getColumnIndex(CONVERSION_CHART_TABLE_COLUMN_PERCENT_BELOW));
            row.put(CONVERSION_CHART_TABLE_COLUMN_HIGH, high);
            row.put(CONVERSION_CHART_TABLE_COLUMN_LOW, low);
            row.put(CONVERSION_CHART_TABLE_COLUMN_SCORE_COUNT, scoreCount);
            row.put(CONVERSION_CHART_TABLE_COLUMN_SCORE, score);
            row.put(CONVERSION_CHART_TABLE_COLUMN_PERCENT_BELOW, percentageBelow);
            if (percentageBelow != 0.0) percentageSame = false;
            chartDataList.add(row);
        }
        cur.close();
        return new Pair<>(percentageSame, chartDataList);
    }

    /**
     * Finds the row whose low..high range holds rawScore; for example, rawScore 42 matches low 41,
     * high 43. With overlapping ranges the last row read wins, and no match gives (-1, -1.0).
     */
    public static Pair<Integer, Double> getScaledScore(Context context, int testId, int rawScore) {
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
        Cursor cur = db.rawQuery(String.format(Locale.US, "select * from conversion_chart where test_id" +
                        " = %d and " + CONVERSION_CHART_TABLE_COLUMN_LOW + " <= %d and " + CONVERSION_CHART_TABLE_COLUMN_HIGH + " >= %d;",
                testId, rawScore, rawScore), null);
        int scaledScore = -1;
        double percentageBelow = -1;
        while (cur.moveToNext()) {
            scaledScore = cur.getInt(cur.getColumnIndex(CONVERSION_CHART_TABLE_COLUMN_SCORE));
            percentageBelow = cur.getDouble(cur.getColumnIndex(CONVERSION_CHART_TABLE_COLUMN_PERCENT_BELOW));
        }
        cur.close();
        return new Pair<>(scaledScore, percentageBelow);
    }

    /**
     * Collects scores from the charts of every test whose range covers rawScore, with repeats
     * removed by DISTINCT.
     */
    public static List<Integer> getRawScoresInOtherExams(Context context, int rawScore) {
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
        Cursor cur = db.rawQuery("SELECT distinct " + CONVERSION_CHART_TABLE_COLUMN_SCORE + " FROM conversion_chart WHERE " + CONVERSION_CHART_TABLE_COLUMN_HIGH + " >= " + rawScore
                + " and " + CONVERSION_CHART_TABLE_COLUMN_LOW + " <= " + rawScore + ";", null);
        List<Integer> res = new ArrayList<>();
        while (cur.moveToNext()) {
            res.add(cur.getInt(cur.getColumnIndex(CONVERSION_CHART_TABLE_COLUMN_SCORE)));
        }
        cur.close();
        return res;
    }

    /**
     * Maps each session id to a scaled score. Non-flex sessions use menuId's chart over the
     * displayed categories outside menuId's experimental ones. Flex sessions are scored only when
     * otherFlexMenuId is given, over the displayed categories outside that menu's experimental
     * ones, with its chart.
     */
    public static HashMap<Integer, Integer> calculateScaledScoresForEverySession(Context context, List<HashMap<String, Object>> actualQuestionCategories, List<HashMap<String, Object>> displayedCategories, int menuId, @Nullable Integer otherFlexMenuId) {
        HashMap<Integer, Integer> sessionIdToScaledScore = new HashMap<>();

        Set<Integer> subCatIdsForNoAdaptive = getIDsFromMap(displayedCategories);

        Set<Integer> subCatIdsOfLastSectionFromDisplayedCategories = getExperimentalCatIDsForMenuID(context, menuId, QueryExamExpSections.ALL);
        // Without a second flex menu, the flex exclusions reuse menuId's set, though flex sessions
        // then go unscored.
        Set<Integer> subCatIdsOfOtherSectionFromDisplayedCategories = otherFlexMenuId == null ? subCatIdsOfLastSectionFromDisplayedCategories : getExperimentalCatIDsForMenuID(context, otherFlexMenuId, QueryExamExpSections.ALL);

        Set<Integer> subCatsOfLastMenuNotFromDisplayedCategories = new HashSet<>();
        Set<Integer> subCatsOfOtherSectionNotFromDisplayedCategories = new HashSet<>();

        // Keeps the displayed categories that are not experimental for menuId; for example,
        // {1,2,3,4} minus experimental {4} leaves {1,2,3}.
        for (Integer subCatId : subCatIdsForNoAdaptive) {
            if (subCatIdsOfLastSectionFromDisplayedCategories.contains(subCatId)) continue;
            subCatsOfLastMenuNotFromDisplayedCategories.add(subCatId);
        }

        for (Integer subCatId : subCatIdsForNoAdaptive) {
            if (subCatIdsOfOtherSectionFromDisplayedCategories.contains(subCatId)) continue;
            subCatsOfOtherSectionNotFromDisplayedCategories.add(subCatId);
        }

        Set<Integer> noAdaptiveSessionIds = new HashSet<>();
        Set<Integer> adaptiveSessionIds = new HashSet<>();
        for (int i = 0; i < actualQuestionCategories.size(); i++) {
            HashMap<String, Object> map = actualQuestionCategories.get(i);
            // Each map needs an Integer KEY_SESSION_ID and a Boolean KEY_IS_FLEX, as built by
            // getAllSessionIds; a missing flag throws when it is unboxed.
            int sessionId = (Integer) map.get("KEY_SESSION_ID");
            if ((boolean) map.get("KEY_IS_FLEX"))
                adaptiveSessionIds.add(sessionId);
            else
                noAdaptiveSessionIds.add(sessionId);
        }

        // Fill up sessionIdToScaledScore with scaled scores for non flex sessions
        getScaledScoresForSessions(context, sessionIdToScaledScore, subCatsOfLastMenuNotFromDisplayedCategories, noAdaptiveSessionIds, menuId);

        if (otherFlexMenuId != null)  // add entries for flex sessions
            getScaledScoresForSessions(context, sessionIdToScaledScore, subCatsOfOtherSectionNotFromDisplayedCategories, adaptiveSessionIds, otherFlexMenuId);
        return sessionIdToScaledScore;
    }

    /**
     * Fills map sessionIdToScaledScore with scaled scores for sessionIds based on only categories in subCatIds
     */
    private static void getScaledScoresForSessions(Context context, HashMap<Integer, Integer> sessionIdToScaledScore, Set<Integer> subCatIds, Set<Integer> sessionIds, int menuId) {
        // Returns with nothing added when either set is empty, since IN () would list no ids.
        if (sessionIds.isEmpty() || subCatIds.isEmpty()) return;
        // Counts, per session, the answers equal to the correct letter in the chosen categories;
        // one query scores every session at once. A session with no correct answers yields no row,
        // so it gets no entry in the map.
        String query = "select count(*) as raw_score,session_id from (select " +
                "D.answer_id, D.timestamp,"
                + "D.letter,D.session_id"
                + ",Q.correctval, Q.reading_id, Q.id" +
                ", Q.question, Q.solution_info," +
                "C.id as cat_id," + "A.chosen_perc from categories as C \n" +
                "    join question_type as QT on C.id=QT.cat_id \n" +
                "    join questions as Q on QT.q_id=Q.id \n" +
                "    join answers as A on A.question=Q.id  and A.letter=Q.correctval \n" +
                "    left join (select * from answered join answers on answered.answer_id = answers.id where answered.session_id IN (" + TextUtils.join(",", sessionIds) + ") ) as" +
                " D on D.q_id=Q.id \n" +
                "    WHERE C.id IN (" + TextUtils.join(",", subCatIds) + ") and D.letter==Q.correctval\n" +
                "    ORDER BY C.id ASC, Q.reading_id ASC, Q.id ASC ) group by session_id;";
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
        Cursor cur = db.rawQuery(query, null);
        while (cur.moveToNext()) {
            int rawScore = cur.getInt(cur.getColumnIndex("raw_score"));
            int sessionId = cur.getInt(cur.getColumnIndex("session_id"));
            // menuId is used as the conversion_chart test_id, so a raw score outside every range
            // stores -1.
            int scaledScore = getScaledScore(context, menuId, rawScore).first;
            sessionIdToScaledScore.put(sessionId, scaledScore);
        }
        cur.close();
    }

    /**
     * Maps the fraction who chose the correct answer to a difficulty from 1 to 5, higher when
     * fewer chose it. For example, 0.45 becomes 45 and returns 4, exactly 0.40 returns 5, and 0.95
     * returns 1.
     */
    private static int calculateDifficulty(double percentage) {
        double percentageAccordingToNewAlgo = percentage * 100;
        if (percentageAccordingToNewAlgo <= 40) return 5;
        if (percentageAccordingToNewAlgo <= 50) return 4;
        if (percentageAccordingToNewAlgo <= 70) return 3;
        if (percentageAccordingToNewAlgo <= 90) return 2;
        return 1;
    }
}
