/*
 * Reads and writes flashcards and their recorded answers in a local SQLite database, and builds
 * the SQL that selects cards for a category. getFlashcardCount takes one of two count paths,
 * chosen by Utility.isLsatMax, and returns (answered, total). getConditionalStatement produces a
 * WHERE clause. getFlashcardSelectString wraps it in a LEFT JOIN of cards to answers, which
 * hasFlashcardsForAction counts and getFlashCardsForAction turns into filtered Flashcard objects.
 * Download attempts per category live in a serialized map file in app storage. Answers from server
 * JSON or local maps are written with replace-on-conflict, and getFlashcardAnsweredDataForServer
 * reads back those newer than a stored timestamp.
 */
package com.daldevel.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.model.Flashcard;
import com.daldevel.section_course_flow.model.FilterOption;
import com.daldevel.util.ContentSyncManager;
import com.daldevel.util.ContentUpdateManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FlashcardsDbUtil {
    /**
     * Table and column names shared by the SQL below. COLUMN_ID is the card id in both the
     * flashcards and the answers table, and COLUMN_ID_ANSWER is the alias the joined select gives
     * the flashcard id so it does not clash with the answer row's own id.
     */
    public static final String TABLE = "flashcards";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_COURSE_ID = "course_id";
    public static final String COLUMN_ATEXT = "atext";
    public static final String COLUMN_QTEXT = "qtext";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_ID_ANSWER = "flashcard_id";
    public static final String COLUMN_ANSWER = "answer";
    public static final String COLUMN_TIMESTAMP = "timestamp";

    public static int courseIdDonwloading = 9999;
    //the table storing the given flashcard answers
    public static final String TABLE_ANSWERED = "flashcard_answered";

    public static final String TAG = "FlashcardsDbUtil";

    /**
     * Name of the file, under the app's files directory, that holds the serialized map from
     * category id to the time of the last download attempt.
     */
    private static final String FILE_FLASHCARD_DOWNLOAD = "file_fc_download.ser";
    /**
     * Filter applied by getFlashCardsForAction; each constant carries an integer key so a stored
     * choice can be turned back into a constant with findByKey.
     */
    public static enum FlashcardFilter {
        CORRECT_ANS(0),
        INCORRECT_AND_SKIPPED(1), //incorrect + skipped
        NOT_ANSWERED(2),
        ALL(3),
        ANSWERED_ONLY(4); //all answered questions (correct + incorrect)

        int mKey;
        FlashcardFilter(int key) {
            this.mKey = key;
        }

        public int getKey() {
            return this.mKey;
        }

        /**
         * Linear search over values(); an unmatched key, e.g. 7, falls back to ALL rather than
         * returning null or throwing.
         */
        public static FlashcardFilter findByKey(int key)
        {
            for (FlashcardFilter searchItem:
                 values()) {
                if (searchItem.mKey == key) return searchItem;
            }
            return ALL; //default
        }
    }

    public static class FlashcardObj extends ContentUpdateManager.DBEntryObject {
        @SerializedName("id")
        @Expose
        Integer id;

        @SerializedName("atext")
        @Expose
        String aText;

        @SerializedName("qtext")
        @Expose
        String qText;

        @SerializedName("category")
        @Expose
        String cat;

        @SerializedName("course_id")
        @Expose
        Integer courseID;

        /**
         * Builds a row from the fields and calls SQLite replace, which removes any row with a
         * conflicting key before inserting, and returns the new row id or -1 on error. course_id
         * is written only when Utility.isBarMax is true; otherwise the column keeps whatever
         * default or earlier value the table gives it.
         */
        @Override
        public long replace(SQLiteDatabase db) throws RuntimeException {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_ID, id);
            cv.put(COLUMN_ATEXT, aText);
            cv.put(COLUMN_QTEXT, qText);
            cv.put(COLUMN_CATEGORY, cat);

            if (Utility.isBarMax())
                cv.put(COLUMN_COURSE_ID, courseID);

            return db.replace(TABLE, null, cv);
        }

        @Override
        public String getDescription() {
            return "Flashcard";
        }

    }


    /* ------- getter methods ------- */
    private static int getCountFromQuery(SQLiteDatabase db, String sqlStatement, boolean hasArgs, String[] args) {
        // Runs the query and returns the integer in the first column of the first row, or 0 when
        // there is no row. With hasArgs false the args array is ignored, so the SQL must then
        // contain no placeholders.
        Cursor cursor = db.rawQuery(sqlStatement, !hasArgs ? null : args);

        int result = 0;
        if (cursor != null && cursor.moveToFirst()) {
            result = cursor.getInt(0);
            cursor.close();
        }
        return result;
    }

    /**
     * Shortcut for a query with exactly one bound placeholder.
     */
    private static int getCountFromQuery(SQLiteDatabase db, String sqlStatement, String arg) {
        return getCountFromQuery(db, sqlStatement, true, new String[] {arg});
    }

    /**
     * Shortcut for a query with no placeholders; the one-element array is never used because
     * hasArgs is false.
     */
    private static int getCountFromQuery(SQLiteDatabase db, String sqlStatement) {
        return getCountFromQuery(db, sqlStatement, false, new String[] {""});
    }

    /**
     * Maps the display name "True vs False" (any case) to the stored name "True v. False", then
     * doubles single quotes so the text can sit inside a quoted SQL literal. For example, "Buyer's
     * Rights" becomes "Buyer''s Rights".
     */
    private static String getTranslatedCategory(String category) {
        if (category.equalsIgnoreCase("True vs False")) {
            category = "True v. False";
        }
        category = category.replace("'", "''");
        return category;
    }
    private static Pair<Integer, Integer> getFlashcardCountLSATMax(SQLiteDatabase db, String category) {
        // Only the display-name mapping is needed here, without quote doubling, since every query
        // in this method binds its values.
        String translatedCategory = category.equalsIgnoreCase("True vs False") ? "True v. False" : category;

        // Counts distinct answered card ids whose flashcards row has the stored category, so a
        // card answered three times adds one.
        int answeredCount =
                getCountFromQuery(db,
                        "SELECT count(DISTINCT A.id) FROM " + TABLE_ANSWERED + " AS A " +
                                "JOIN " + TABLE + " AS F ON F.id = A." + COLUMN_ID +
                                " WHERE F." + COLUMN_CATEGORY + " = ?",
                        translatedCategory);

        // The name is bound as a parameter, so the translated value keeps its quotes undoubled.
        int count =
                getCountFromQuery(
                        db,
                        "SELECT count(*) FROM " + TABLE + " AS F, categories AS C " +
                                "WHERE C.name = ? " +
                                "AND F." + COLUMN_CATEGORY + " = ? ",
                        true, new String[] {category, translatedCategory});
        // Takes total_questions from the first row of the same cross join, so it yields 0 whenever
        // the join has no rows.
        int totalCount = getCountFromQuery(
                db,
                "SELECT C.total_questions FROM " + TABLE + " AS F, categories AS C " +
                        "WHERE C.name = ? " +
                        "AND F." + COLUMN_CATEGORY + " = ? ",
                true, new String[] {category, translatedCategory});

        if (count <= 0) count = totalCount;

        // First element is the answered count and second the card total, the same order the BarMax
        // path uses.
        return new Pair(answeredCount, count);
    }

    private static Pair<Integer, Integer> getFlashcardCountBarMax(Context context, SQLiteDatabase db, String category, Integer category_id) {
        String selectAnsweredSQL;
        String selectCountSQL;

        // A category id in barmaxFlashcardsForceQuestionType is counted through question_type even
        // when the flashcards filter is selected.
        Boolean bForceQuestionType = false;
        if(Utility.isBarMax()&&(barmaxFlashcardsForceQuestionType.contains(category_id))) {
            bForceQuestionType = true;
        }

        // With the flashcards filter and no forcing, counts come from the flashcards table limited
        // to the selected course. "All Flash Cards" adds no condition, "Civil Procedure" limits to
        // ids mapped to category_id in question_type, and any other name matches the category
        // column.
        if ((SharedPreferenceUtility.getFilterSelected(context) == FilterOption.FLASHCARDS.getFilterCode()) && (!bForceQuestionType)) {

            String conditionalSQL = "";

            if (category.equals("All Flash Cards")) {
                conditionalSQL = "";
            }
            else if (category.equals("Civil Procedure")) {
                conditionalSQL = String.format(
                        Locale.US,
                        "AND id IN (SELECT q_id FROM question_type WHERE cat_id = %d)",
                        category_id);
            }
            else {
                // The name is embedded as a quoted literal, so single quotes are doubled, e.g.
                // Buyer's Rights gives AND category = 'Buyer''s Rights'.
                conditionalSQL = String.format(Locale.getDefault(), "AND category = '%s'", category.replace("'", "''"));
            }

            // Counting distinct ids means repeated answers to one card count once; the inner
            // select limits answers to cards of the selected course and condition.
            selectAnsweredSQL = String.format(
                    Locale.US,
                    "SELECT count(DISTINCT id) FROM flashcard_answered WHERE id IN (SELECT id FROM flashcards WHERE course_id = %d %s );",
                    SharedPreferenceUtility.getCourseSelected(context),
                    conditionalSQL);

            selectCountSQL = String.format(
                    Locale.US,
                    "SELECT count(*) FROM flashcards WHERE course_id = %d %s",
                    SharedPreferenceUtility.getCourseSelected(context),
                    conditionalSQL);
        }
        else {
            // Otherwise both counts come from question_type rows mapped to category_id, with no
            // course filter.
            selectAnsweredSQL =  String.format(
                    Locale.US,
                    "SELECT count(DISTINCT id) FROM flashcard_answered WHERE id IN (SELECT q_id FROM question_type WHERE cat_id = %d )",
                    category_id);

            selectCountSQL = String.format(
                    Locale.US,
                    "SELECT count(*) FROM question_type WHERE cat_id = %d",
                    category_id);
        }

        int answeredCount = getCountFromQuery(db, selectAnsweredSQL);

        int questionCount = getCountFromQuery(db, selectCountSQL);
        // total_questions declared for this category id, or 0 when the categories table has no
        // such row.
        int questionCountInCategories = getCountFromQuery(db,
                "SELECT total_questions" +
                        " FROM categories" +
                        " WHERE id = ? ",
                String.valueOf(category_id));

        // The larger value wins, e.g. 40 mapped cards and total_questions of 120 gives 120, so the
        // total can exceed the cards held locally.
        questionCount = Math.max(questionCount, questionCountInCategories);

        return new Pair(answeredCount, questionCount);
    }

    /**
     * Opens a reader and delegates: LSAT uses category_lsat matched by category name, while every
     * other build uses category_bar and category_id. The result is (answered, total).
     */
    public static Pair<Integer, Integer> getFlashcardCount(
            Context context,
            String category_bar,
            String category_lsat,
            Integer category_id) {

        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);

        if (Utility.isLsatMax()) {
            return getFlashcardCountLSATMax(db, category_lsat);
        }
        else {
            return getFlashcardCountBarMax(context, db, category_bar, category_id);
        }
    }

    /**
     * Category ids that, under BarMax, always resolve through question_type and categories instead
     * of the flashcards category column, whatever filter is selected; lookups use List.contains, a
     * linear scan.
     */
    private static List<Integer> barmaxFlashcardsForceQuestionType =
            Arrays.asList(
                    454,456,457,458,459,460
                    ,461,462,463,464,465,1500
                    ,1505,1510,1515,1520,1525,1530
                    ,5410,5411,5412,5500,5413,5502
                    ,5504,1535,1540,1545,1550,1555
                    ,1560,1565,13040,13045,13050,13055
                    ,13060,13065,13070,1600,1605,1610
                    ,1615,1620,1625,1630,1635,1640
                    ,1645,1650,1655,1660,1665,1670
                    ,1675,1680,1685,1690,1700,1695
                    ,12900,12905,12910,12915,12920,12925
                    ,12930,1740,1745,1750,1755,1760
                    ,1765,1770,1810,1815,1820,1825
                    ,1830,1835,1840,1845,1850,1855
                    ,1890,1895,1900,1905,13000,13005
                    ,13010,13015,13020,13025,13030,1945
                    ,1950,1955,1960,1965,1970,1975
                    ,1980,1985,1995,1990,2000,2005
                    ,2010,3000,3005,3010,3015,3020
                    ,3025,3030,3045,3070,3075,3080
                    ,3085,3090,3095,3100,5410,5411
                    ,5412,5500,5413,5502,5504,2100
                    ,2105,2110,2115,2120,2125,2130
                    ,1535,1540,2145,1550,1555,1560
                    ,1565,13040,13045,13050,13055,13060
                    ,13065,13070,1600,1605,1610,1615
                    ,1620,1625,2235,1635,1640,1645
                    ,1650,1655,1660,1665,2275,2280
                    ,2285,2290,2295,2300,2305,12900
                    ,12905,12910,12915,12920,12925,12930
                    ,5410,5411,5412,5500,5413,5502
                    ,5504,2310,2315,2320,2325,2330
                    ,2335,2340,1535,1540,1545,1550
                    ,1555,1560,1565,13040,13045,13050
                    ,13055,13060,13065,13070,1600,1605
                    ,1610,1615,1620,1625,1630,1635
                    ,1640,1645,1650,1655,1660,1665
                    ,2485,2490,2495,2500,2505,2515
                    ,2510,129000,12905,12910,12915,12920
                    ,12925,12930,12600,12601,12602,12603
                    ,12604,12605,12606,12710,12711,12712
                    ,12713,12714,12715,12716,12700,12701
                    ,12702,12703,12704,12705,12706,13000
                    ,13005,13010,13015,13020,13025,13030
                    ,12610,12611,12612,12613,12614,12615
                    ,12815,12620,12621,12622,12623,12624
                    ,12625,12626
            );

    /**
     * e.g. returns "WHERE F.category = 'torts'"
     */
    public static String getConditionalStatement(Context context, int category_id, String category) {
        // The category is mapped and quote-doubled once here because every branch below places it
        // inside a quoted literal.
        category = getTranslatedCategory(category);
        // Selected course from preferences, used by the BarMax branches and the course clause
        // appended at the end.
        int course_id = SharedPreferenceUtility.getCourseSelected(context);

        String sql = null;
        if (Utility.isBarMax()) {
            Boolean bForceQuestionType = false;
            if(Utility.isBarMax()&&(barmaxFlashcardsForceQuestionType.contains(category_id))) {
                bForceQuestionType = true;
            }

            if ((SharedPreferenceUtility.getFilterSelected(context) == FilterOption.FLASHCARDS.getFilterCode()) && (!bForceQuestionType)) {
                // "All Flash Cards" returns at once with only a course condition, so it skips the
                // course clause appended below, which would otherwise add a second WHERE-style
                // condition.
                if (category.equals("All Flash Cards")) {
                    return String.format(Locale.US,
                            "WHERE " + COLUMN_COURSE_ID + " = %d ", course_id);
                } else if (category.equals("Civil Procedure")) {
                    // Civil Procedure is chosen by card ids mapped to category_id in question_type
                    // rather than by category name.
                    sql = String.format(Locale.US,
                            "WHERE F." + COLUMN_ID + " IN (SELECT q_id FROM question_type WHERE cat_id = %d)", category_id);
                } else {
                    sql = String.format(Locale.getDefault(),
                            "WHERE F." + COLUMN_CATEGORY + " = '%s'", category);
                }

            }
            else {
                // Forced ids, or any filter other than flashcards, select cards through
                // question_type rows whose category has this id. The category must have
                // section_type 'Flash Card' and be linked to the selected course in category_type.
                sql =
                        String.format(Locale.US,
                                "WHERE F." + COLUMN_ID +
                                " IN (SELECT q_id FROM question_type AS T" +
                                " JOIN categories AS C ON C.id = T.cat_id" +
                                " WHERE C.id = %d" +
                                " AND section_type = 'Flash Card'" +
                                " AND C.id" +
                                " IN (SELECT cat_id FROM category_type WHERE course_id = %d))",
                                category_id, course_id);
            }

            // Appends the course restriction, which also admits rows whose course_id is -1. For
            // example, course 12 and category Torts gives WHERE F.category = 'Torts' AND course_id
            // IN (12, -1).
            sql = String.format(Locale.US,
                    "%s AND " + COLUMN_COURSE_ID + " IN (%d, -1) ", sql, course_id);
        }
        else {
            // LSAT builds filter on category alone, with no course restriction.
            sql = String.format(Locale.getDefault(),
                    "WHERE F." + COLUMN_CATEGORY + " = '%s'", category);
        }

        return sql;
    }

    /**
     * Cards with no answer give one row whose A columns are null. A card answered n times gives n
     * rows, ordered by id and then newest timestamp first, so the first row seen for an id carries
     * its latest answer. The flashcard id is aliased because A.* brings its own id column.
     */
    public static String getFlashcardSelectString(String conditionalStatement) {

        return String.format(
                Locale.getDefault(),
                "SELECT "
                        + "F." + COLUMN_ID + " AS " + COLUMN_ID_ANSWER + ", "
                        + "F." + COLUMN_QTEXT + ", "
                        + "F." + COLUMN_ATEXT + ", "
                        + "F." + COLUMN_CATEGORY + ", "
                        + "A.* "
                        + "FROM " + TABLE + " AS F "
                        + "LEFT JOIN " + TABLE_ANSWERED + " AS A "
                        + "ON A." + COLUMN_ID + " = F." + COLUMN_ID + " "
                        + "%s "  //category, filter
                        + "ORDER BY "
                            + "F." + COLUMN_ID + " ASC, "
                            + "A." + COLUMN_TIMESTAMP + " DESC",
                conditionalStatement);
    }

    public static boolean hasFlashcardsForAction (
            Context context,
            int category_id,
            String category,
            int questionCount_atLeast) {

        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);


        // Same WHERE clause that getFlashCardsForAction uses, so the count matches the cards that
        // method can return before filtering.
        String sql = getConditionalStatement(context, category_id, category);

        // Counts distinct flashcard ids of the joined select, which has one row per stored answer,
        // so each card counts once however often it was answered.
        sql = String.format(Locale.getDefault(),
                "SELECT COUNT(DISTINCT " + COLUMN_ID_ANSWER + ") "
                        + "FROM ( %s )", getFlashcardSelectString(sql));

        Cursor cursor = db.rawQuery(sql, null);

        if (cursor.moveToFirst()) {
            int flashcardCount = cursor.getInt(0);

            if (flashcardCount > 0) {
                // Outside BarMax, any matching card is enough.
                if (!Utility.isBarMax()) {
                    cursor.close();
                    return true;
                }


                // Under BarMax, enough cards are stored when the count is at least
                // questionCount_atLeast. Otherwise the result depends on
                // checkRecentDownloadAttempt, which also records a new attempt when it returns
                // false. For example, needing 50 with 30 stored gives true if an attempt was
                // logged 3 days ago; with none logged, it records now and gives false.
                if (questionCount_atLeast <= flashcardCount ||
                        checkRecentDownloadAttempt(context, category_id)) {
                    cursor.close();
                    return true;
                }
                //else required updating question bank before downloading new question bank
            }
        }

        cursor.close();
        return false;
    }





    public static ArrayList<Flashcard> getFlashCardsForAction(
            Context context,
            int category_id,
            String category,
            FlashcardFilter filterCode) {

        ArrayList<Flashcard> listToReturn = new ArrayList<>();

        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);

        String sql = getConditionalStatement(context, category_id, category);

        sql = getFlashcardSelectString(sql);
        Cursor cursor = db.rawQuery(sql, null);

        // Ids already emitted; since rows arrive grouped by id with the newest answer first,
        // skipping repeats keeps each card's latest answer.
        HashSet<Integer> set = new HashSet<>();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID_ANSWER));

            //only the latest answer row of each flashcard is used
            if (set.contains(id)) continue;
            set.add(id);

            String atext = cursor.getString(cursor.getColumnIndex(COLUMN_ATEXT));
            String qtext = cursor.getString(cursor.getColumnIndex(COLUMN_QTEXT));
            String cat = cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY));
            // Comes from A.*, and is null when the LEFT JOIN found no answer row.
            String given_answer = cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER));

            // Stays -1 when unanswered; otherwise 1 for "Correct" in any case and 0 for any other
            // answer text.
            int mGivenAnswer = -1;

            Flashcard fc = new Flashcard(id, cat, qtext, atext);
            if (given_answer != null) {
                //if given answer is null, then not answered
                mGivenAnswer = given_answer.equalsIgnoreCase("Correct") ? 1 : 0;
                fc.mGivenAnswer = mGivenAnswer;

                // A null filter drops every answered card but keeps unanswered ones, because the
                // unanswered branch below is skipped.
                if (filterCode == null) continue;
                // For answered cards, NOT_ANSWERED drops the card, ALL and ANSWERED_ONLY keep it,
                // CORRECT_ANS keeps only 1, and INCORRECT_AND_SKIPPED keeps only 0, meaning any
                // answer other than Correct.
                switch (filterCode) {
                    case NOT_ANSWERED:
                       continue;
                    case ALL:
                    case ANSWERED_ONLY:
                        break;
                    case CORRECT_ANS:
                        if (mGivenAnswer != 1) continue;
                        break;
                    case INCORRECT_AND_SKIPPED:
                        if (mGivenAnswer != 0) continue;
                        break;
                }
            }
            else if (filterCode != null) {
                // Unanswered cards are dropped for CORRECT_ANS and ANSWERED_ONLY and kept for ALL,
                // NOT_ANSWERED and INCORRECT_AND_SKIPPED, so unanswered counts as skipped.
                switch (filterCode) {
                    case CORRECT_ANS:
                    case ANSWERED_ONLY:
                        continue;
                }
            }

            listToReturn.add(fc);
        }

        cursor.close();

        /**
         * debug mode doesn't need randomize list
         */
        if (!Utility.isDebug() &&
                (Utility.isLsatMax() || //lsat always need randomize
                        category.equals("All Flash Cards"))) //randomize flashcards for barmax
            Collections.shuffle(listToReturn);

        // When not shuffled, the list keeps ascending card id order from the query.
        return listToReturn;
    }
    /* ------- end getter methods ------- */
    /**
     * checking and storing the flashcard download attempts during the past 7 days
     */
    private static boolean checkRecentDownloadAttempt(Context context, Integer category_id) {
        //write download attempt and checking recent download too frequent
        try {
            // Empty map when the file is missing or unreadable, so a first attempt for any
            // category is always recorded.
            Map<Integer, String> mDownloadAttemptMap = getFlashcardDownloadMap(context);

            // set up date format
            DateFormat sdf = new SimpleDateFormat("yyyy MM dd HH:mm:ss", Locale.getDefault());

            // store the current date
            Date currentDate = new Date();

            // search for date saved
            if (mDownloadAttemptMap.containsKey(category_id)) {
                // Check if the last attempt was within a week
                long daysDiff  = Utility.daysBetween(
                        currentDate,
                        sdf.parse(mDownloadAttemptMap.get(category_id)));
                // An attempt is recent when Utility.daysBetween gives 7 or less, and the stored
                // time is then left unchanged, so the window runs from the recorded attempt. For
                // example, 5 days returns true; 9 days falls through and is overwritten with now.
                if (daysDiff <= 7 ) {
                    return true;
                }
            }
            // A new or stale attempt is stamped with the current time and the whole map is
            // rewritten.
            mDownloadAttemptMap.put(category_id, sdf.format(currentDate));
            saveFlashcardDownloadMap(context, mDownloadAttemptMap);
        } catch (Exception e) {
        }
        // Reached after recording an attempt, and also when any step throws, such as a stored date
        // that fails to parse; in that case the map may not have been saved.
        return false;
    }

    /**
     * Replaces the file's contents with a Java-serialized copy of the whole map; any exception is
     * swallowed and nothing is reported to the caller.
     */
    private static void saveFlashcardDownloadMap(Context context, Map<Integer, String> mDownloadAttemptMap) {
        try {
            FileOutputStream fos;
            ObjectOutputStream os;
            ContextWrapper c = new ContextWrapper(context);
            File file = new File(c.getFilesDir(), FILE_FLASHCARD_DOWNLOAD);
            fos = new FileOutputStream(file);

            os = new ObjectOutputStream(fos);
            os.writeObject(mDownloadAttemptMap);
            os.close();
            fos.close();
        }catch(Exception ex){

        }
    }

    /**
     * Deserializes the map written by saveFlashcardDownloadMap. A missing file, unreadable content
     * or a wrong stored type all end in the catch and give a new empty map.
     */
    private static HashMap<Integer, String> getFlashcardDownloadMap(Context context) {
        FileInputStream fis;
        ObjectInputStream is;
        HashMap<Integer, String> mDownloadAttemptMap;
        try {
            ContextWrapper c = new ContextWrapper(context);
            File file = new File(c.getFilesDir(), FILE_FLASHCARD_DOWNLOAD );
            fis = new FileInputStream(file);
            is = new ObjectInputStream(fis);
            mDownloadAttemptMap = (HashMap<Integer, String>) is.readObject();
            // A stored null is treated like no file, giving an empty map.
            if(mDownloadAttemptMap==null) {
                mDownloadAttemptMap = new HashMap<>();
            }
            is.close();
            fis.close();
            return mDownloadAttemptMap;
        }
        catch (Exception e) {
            mDownloadAttemptMap = new HashMap<>();
            return mDownloadAttemptMap;
        }
    }


    /**
     * Writes answers from a server JSON array into the caller's database. Each element needs
     * answer, fc_id and timestamp, with fc_id stored as the card id. An element that is not an
     * object or lacks a field is logged through ContentSyncManager.logError and skipped, while the
     * rest continue. Rows conflicting on a key or constraint are replaced.
     */
    public static void saveFCAnswered (
            JsonArray array,
            SQLiteDatabase db,
            Context context) {

        for (JsonElement js : array) {
            ContentValues cv = new ContentValues();
            try {
                JsonObject object = js.getAsJsonObject();

                String ans = object.get("answer").getAsString();
                int quid = object.get("fc_id").getAsInt();
                String timestamp = object.get("timestamp").getAsString();

                cv.put(FlashcardsDbUtil.COLUMN_ANSWER, ans);
                cv.put(FlashcardsDbUtil.COLUMN_ID, quid);
                cv.put(FlashcardsDbUtil.COLUMN_TIMESTAMP, timestamp);


                db.insertWithOnConflict(FlashcardsDbUtil.TABLE_ANSWERED, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            catch (Exception e) {
                ContentSyncManager.logError(context, "Error writing fcAnswer: " + js.toString());
            }
        }
    }

    /**
     * Writes locally given answers keyed by card id; the timestamp comes from the timestamps map
     * by the same id and is stored as null when absent. Insert failures are silently skipped per
     * entry.
     */
    public static void updateAnswer (
            HashMap<Integer, String> answers,
            HashMap<Integer, String> timestamps,
            Context context) {

        SQLiteDatabase db = DBUpdateUtil.getDBWriter(context);
        for (Map.Entry<Integer, String> entry : answers.entrySet()) {
            ContentValues cv = new ContentValues();

            int id = entry.getKey();
            String ans = entry.getValue();
            String timestamp = timestamps.get(id);

            cv.put(FlashcardsDbUtil.COLUMN_ANSWER, ans);
            cv.put(FlashcardsDbUtil.COLUMN_ID, id);
            cv.put(FlashcardsDbUtil.COLUMN_TIMESTAMP, timestamp);

            try {
                //replace existing rows on conflict
                db.insertWithOnConflict(FlashcardsDbUtil.TABLE_ANSWERED, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * Collects answer rows whose timestamp is greater than the value stored in preferences, oldest
     * first. Each row becomes a map keyed id, answer and timestamp, and an empty list means
     * nothing is newer.
     */
    public static List<HashMap<String, Object>> getFlashcardAnsweredDataForServer(Context context) {
        //get list of flashcard_answered table from database
        String sqlStatement = "SELECT * "
                + "FROM " + TABLE_ANSWERED + " "
                + "WHERE " + COLUMN_TIMESTAMP + " > ? "
                + "ORDER BY " + COLUMN_TIMESTAMP + " ASC";

        Cursor cursor = DBUpdateUtil.getDBReader(context).rawQuery(sqlStatement,
                new String[] {String.valueOf(SharedPreferenceUtility.getTimeStampFlash(context))});

        List<HashMap<String, Object>> listToReturn = new ArrayList<>();
        listToReturn.clear();

        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<>();
            int id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
            String answer = cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER));
            String timestamp = cursor.getString(cursor.getColumnIndex(COLUMN_TIMESTAMP));

            map.put(COLUMN_ID, id);
            map.put(COLUMN_ANSWER, answer);
            map.put(COLUMN_TIMESTAMP, timestamp);
            listToReturn.add(map); //Concatenate into a list
        }

        cursor.close();
        return listToReturn;
    }

}
