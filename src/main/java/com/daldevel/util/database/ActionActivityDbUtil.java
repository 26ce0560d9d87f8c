/*
 * Builds per-item progress rows for a sub-category screen by picking one of several SQL queries,
 * running it against the local database, and turning each row into a map of id, name, section
 * type, total and finished counts, plus media fields when the query joins them. The unit of
 * progress depends on the section type: lectures and videos count whole minutes watched against
 * total minutes, question sections count distinct answered questions, flash cards use
 * FlashcardsDbUtil counts, and performance tests and some lectures use a fixed 0–100 scale.
 * getProgressFromDB averages those rows into one percentage. Completion of lectures without audio
 * is kept as a string set in shared preferences, written by markLectureComplete and read by
 * isLectureComplete.
 */
package com.daldevel.util.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.daldevel.ActionActivity;
import com.daldevel.section_analytics.helper.AnalyticsDbUtils;
import com.daldevel.section_analytics.model.Analytics;
import com.daldevel.section_course_flow.model.SubCategory;
import com.daldevel.section_lecture.helper.LectureProgressDBUtil;
import com.daldevel.util.ProgressUtility;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActionActivityDbUtil {
    /**
     * Shared-preferences key for the set of category ids, stored as decimal strings, that
     * markLectureComplete writes and isLectureComplete reads.
     */
    private static final String KEY_LECTURE_COMPLETE_SET = "KEY_LECTURE_COMPLETE_SET";

    /**
     * Returns one map per kept row, keyed by COLUMN_ID, COLUMN_NAME, COLUMN_SECTION_TYPE,
     * COLUMN_TOTAL_QUESTIONS and "FINISHED_QUESTIONS", plus KEY_MEDIA_* entries when the query
     * selected media_id. The branch order picks the query: analytics first, then diagnostic or id
     * -9999, then a non-empty previousSections outside isLsatMax mode, and otherwise the
     * sub-category action list. sectionsToBeRemoved must be non-null, because its size is read for
     * every row.
     */
    public static List<HashMap<String, Object>> getAllDataRelatedSubCategoryByIdOrName(Context context, SubCategory category, String previousSections, ArrayList< String > sectionsToBeRemoved) {
        List<HashMap<String, Object>> allDataRelatedSubCategoryList = new ArrayList<>();
        boolean isLSATPlus = Utility.isLsatMax();
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
        // A one-slot argument array that the diagnostic and action-list branches fill; both
        // previousSections branches replace it with their own array.
        String[] selectionArgs = {""};
        String getAllCategoryWithSubCategoryId;

        // Analytics categories skip SQL entirely and return a single map built from the Analytics
        // question sets, without media keys.
        if (category.isAnalytics()) {
            Analytics analytics = AnalyticsDbUtils.getAnalyticsForID(context, db, category.getID());
            HashMap<String, Object> categoryDataMap = new HashMap<>();
            categoryDataMap.put(CategoriesDbUtil.COLUMN_ID, category.getID());
            categoryDataMap.put(CategoriesDbUtil.COLUMN_NAME, category.getMenuText());
            categoryDataMap.put(CategoriesDbUtil.COLUMN_SECTION_TYPE, category.getSection());
            categoryDataMap.put(CategoriesDbUtil.COLUMN_TOTAL_QUESTIONS, analytics.getTotalQuestionSet().size());
            categoryDataMap.put("FINISHED_QUESTIONS", analytics.getAnsweredSet().size());
            allDataRelatedSubCategoryList.add(categoryDataMap);
            return allDataRelatedSubCategoryList;
        } else if (category.isDiagnostic() || category.getID() == -9999) {
            // getExamCategoriesSQL(true) matches the menu by id, so the category id is the bound
            // argument; its SELECT C.* has no media_id column, so these rows never get media keys.
            getAllCategoryWithSubCategoryId = CategoriesDbUtil.getExamCategoriesSQL(true);
            selectionArgs[0] = String.valueOf(category.getID());
        } else if (!TextUtils.isEmpty(previousSections) && !isLSATPlus) {
            // For "Performance Test" the category id is written into the IN clause and only
            // section_type is bound, so this query also yields no media columns.
            if (previousSections.equalsIgnoreCase("Performance Test")) {
                getAllCategoryWithSubCategoryId = "SELECT C.id, C.name, C.section_type, C.total_questions " +
                        " FROM categories AS C WHERE C.id in(" + category.getID() + ") AND C.section_type = ?";
                selectionArgs = new String[]{previousSections};
            } else {
                // The selected course id from shared preferences limits both media_by_cat and
                // category_type to that course, so a category outside the course returns no row.
                int sessionId = SharedPreferenceUtility.getCourseSelected(context);
                getAllCategoryWithSubCategoryId = "SELECT C.id, C.name, C.section_type, C.total_questions, " +
                        "mc.media_id as media_id, mm.name as media_name, mm.duration FROM categories AS C " +
                        "LEFT JOIN reading AS R ON C.id = R.cat_id LEFT JOIN (SELECT * from media_by_cat where course_id = " +
                        sessionId + ") as mc on mc.cat_id = C.id LEFT JOIN media_mapping as mm on " +
                        "mm.media_id = mc.media_id WHERE C.id = ? AND C.section_type = ? AND C.id IN (SELECT " +
                        "cat_id FROM category_type WHERE course_id = " + sessionId + ")";
                selectionArgs = new String[]{"" + category.getID(), previousSections};
            }
        }else {
            // isLsatMax queries join reading on R.id rather than R.cat_id and do not filter media
            // by course.
            if (isLSATPlus) {
                // For this id, LIMIT 0,6 keeps only the first six actions by action_order.
                if (category.getID() == 20009) {
                    getAllCategoryWithSubCategoryId = "SELECT C.id, C.name, C.section_type, C.total_questions, " +
                            "mc.media_id as media_id, mm.name as media_name, mm.duration FROM subcategory_action " +
                            "AS SUB JOIN categories AS C ON C.id = SUB.action_id LEFT JOIN reading AS R ON " +
                            "C.id = R.id LEFT JOIN media_by_cat as mc on mc.cat_id = C.id LEFT JOIN " +
                            "media_mapping as mm on mm.media_id = mc.media_id WHERE subcategory_id = ? " +
                            "ORDER BY SUB.action_order ASC LIMIT 0,6";

                } else {

                    getAllCategoryWithSubCategoryId = "SELECT C.id, C.name, C.section_type, C.total_questions, " +
                            "mc.media_id as media_id, mm.name as media_name, mm.duration FROM subcategory_action " +
                            "AS SUB JOIN categories AS C ON C.id = SUB.action_id LEFT JOIN reading AS R ON " +
                            "C.id = R.id LEFT JOIN media_by_cat as mc on mc.cat_id = C.id LEFT JOIN " +
                            "media_mapping as mm on mm.media_id = mc.media_id WHERE subcategory_id = ? " +
                            "ORDER BY SUB.action_order ASC";
                }
                selectionArgs[0] = "" + category.getID();
            }else {
                int sessionId = SharedPreferenceUtility.getCourseSelected(context);
                getAllCategoryWithSubCategoryId = "SELECT C.id, C.name, C.section_type, C.total_questions, " +
                        "mc.media_id as media_id, mm.name as media_name, mm.duration FROM subcategory_action " +
                        "AS SUB JOIN categories AS C ON C.id = SUB.action_id LEFT JOIN reading AS R ON " +
                        "C.id = R.cat_id LEFT JOIN (SELECT * from media_by_cat where course_id = " + sessionId +
                        ") as mc on mc.cat_id = C.id LEFT JOIN media_mapping as mm on mm.media_id = mc.media_id" +
                        " WHERE subcategory_id = ? ORDER BY SUB.action_order ASC";
                selectionArgs[0] = "" + category.getID();
            }
        }
        // Every branch except analytics reaches here, and selectionArgs must hold one value per
        // '?': one for the diagnostic and action-list queries and for Performance Test, two for
        // the other previousSections query.
        Cursor cursor = db.rawQuery(getAllCategoryWithSubCategoryId, selectionArgs);
        while (cursor.moveToNext()) {
            HashMap<String, Object> categoryDataMap = new HashMap<>();
            int id = cursor.getInt(cursor.getColumnIndex(CategoriesDbUtil.COLUMN_ID));
            String name = cursor.getString(cursor.getColumnIndex(CategoriesDbUtil.COLUMN_NAME));
            // Prefixing "" turns a null section_type into the text "null", so the value is never
            // null; only a stored empty string reaches the final zero-progress branch.
            String sectionType = "" + cursor.getString(cursor.getColumnIndex(CategoriesDbUtil.COLUMN_SECTION_TYPE));
            // getColumnIndex gives -1 when the query did not select media_id, and that is how
            // diagnostic and Performance Test rows are told apart from the joined queries later
            // on.
            int tempMedId = cursor.getColumnIndex("media_id");
            String tempMedName = "";
            if (tempMedId >= 0){
                tempMedName = cursor.getString(cursor.getColumnIndex("media_name"));
            }
            int finishedQuestions;
            int finQuestions;
            int totalQuestions = 0;
            name.equalsIgnoreCase("Practice Passage");

            // An empty removal list keeps every row; otherwise a row whose section type is in the
            // list is dropped and never added to the result.
            if (sectionsToBeRemoved.size() == 0 || (sectionsToBeRemoved.size() != 0 && !sectionsToBeRemoved.contains(sectionType))) {
                if (!sectionType.isEmpty()) {
                    // In isLsatMax mode, ids in LSAT_LECTURE_NO_AUDIO_IDS report either 100 of 100
                    // or 0 of 100, depending only on the stored completion flag.
                    if (isLSATPlus && ActionActivity.LSAT_LECTURE_NO_AUDIO_IDS.contains(id)) {
                        finishedQuestions = isLectureComplete(context, id) ? 100 : 0;
                        totalQuestions = 100;
                    } else if ((isLSATPlus && ActionActivity.LSAT_LECTURE_IDS.contains(id)) || sectionType
                            .equalsIgnoreCase(CategoriesDbUtil.SEC_TYPE_VIDEO) || sectionType.equalsIgnoreCase
                            ("Practice Essay") || sectionType.equalsIgnoreCase("Lecture")) {
                        Pair<Long, Long> progressAndDuration;
                        // isLsatMax video rows that are not listed lectures look up progress by
                        // media name; the other lecture-like rows pass the escaped name, plus the
                        // media name or, when none was joined, the escaped name again.
                        if (isLSATPlus && sectionType.equalsIgnoreCase(CategoriesDbUtil.SEC_TYPE_VIDEO) &&
                                !ActionActivity.LSAT_LECTURE_IDS.contains(id)) {
                            progressAndDuration = LectureProgressDBUtil.getVideoProgress(db, tempMedName);
                        } else {
                            // Single quotes are doubled before the name is passed on, which is how
                            // a quote is written inside an SQL string literal.
                            String escapedName = name.replace("'", "''");
                            progressAndDuration = LectureProgressDBUtil.getLecProgressAndDur(context, db,
                                    escapedName, TextUtils.isEmpty(tempMedName) ? escapedName : tempMedName);
                        }
                        long currentLectureProgress = progressAndDuration.first;
                        long totalLectureDuration = progressAndDuration.second;
                        finishedQuestions = 0;
                        totalQuestions = 0;
                        // Milliseconds rounded up to whole minutes
                        if (totalLectureDuration > 0) {
                            // Example: a duration of 150000 ms gives ceil(2.5) = 3 minutes; a zero
                            // or negative duration leaves the total at 0.
                            totalQuestions = (int) (Math.ceil((double)totalLectureDuration/(1000 * 60)));
                        }
                        if (currentLectureProgress > 0) {
                            // Progress is capped at the duration so finished never exceeds total;
                            // for example, 200000 ms watched of 150000 ms gives 3 of 3 minutes.
                            if (currentLectureProgress > totalLectureDuration) {
                                currentLectureProgress = totalLectureDuration;
                            }
                            finishedQuestions = (int) (Math.ceil((double)currentLectureProgress/(1000 * 60)));
                        }
                    } else if (sectionType.equalsIgnoreCase(CategoriesDbUtil.SEC_TYPE_LOGIC_GAMES) ||
                            sectionType.equalsIgnoreCase(CategoriesDbUtil.SEC_TYPE_LOGICAL_REASONING) ||
                            sectionType.equalsIgnoreCase(CategoriesDbUtil.SEC_TYPE_READING_COMP) ||
                            sectionType.equalsIgnoreCase(CategoriesDbUtil.SEC_TYPE_MULTIPLE_CHOICE)) {
                        // Question ids for this category come from question_type and go into a
                        // set, so duplicate rows count once; a failed query is swallowed and
                        // leaves the set as far as it was filled.
                        Set<Integer> questionIds = new HashSet<>();
                        Cursor cursor1 = null;
                        String questionSql = "SELECT q_id FROM question_type WHERE cat_id = " + id;
                        try {
                            cursor1 = db.rawQuery(questionSql, null);
                            while (cursor1.moveToNext()) {
                                final int questionId = cursor1.getInt(cursor1.getColumnIndex("q_id"));
                                questionIds.add(questionId);
                            }
                        } catch (Exception e) {//Suppress it
                        }finally {
                            if (cursor1 != null) {
                                cursor1.close();
                            }
                        }
                        // Counts answered questions by distinct q_id among this category's ids, so
                        // answering a question more than once still counts once; any failure
                        // leaves finished at 0.
                        String answeredSql = "SELECT count(DISTINCT q_id) from answered where q_id IN (" + TextUtils.join(",", questionIds) + ");";
                        try (Cursor cursor2 = db.rawQuery(answeredSql, null)) {
                            if (cursor2 != null && cursor2.moveToFirst()) {
                                finishedQuestions = cursor2.getInt(0);
                            }else {
                                finishedQuestions = 0;
                            }
                        }catch (Exception e) {
                            finishedQuestions = 0;//Suppress it
                        }

                        // When question_type has no rows for this category, the total falls back
                        // to the category's stored total_questions column.
                        finQuestions = (int) questionIds.size();
                        totalQuestions = finQuestions;
                        if (finQuestions < 1){
                            totalQuestions = cursor.getInt(cursor.getColumnIndex(CategoriesDbUtil.COLUMN_TOTAL_QUESTIONS));
                        }

                    } else if (sectionType.equalsIgnoreCase(CategoriesDbUtil.SEC_TYPE_FLASH_CARD)) {
                        // The pair holds finished first, then total; a total below 1 falls back to
                        // the stored total_questions, the same way question sections do.
                        Pair<Integer, Integer> result = FlashcardsDbUtil
                                .getFlashcardCount(context, category.getMenuText(), name, id);
                        finishedQuestions = result.first;
                        totalQuestions = result.second;
                        if (totalQuestions < 1) {
                            totalQuestions = cursor.getInt(cursor.getColumnIndex(CategoriesDbUtil.COLUMN_TOTAL_QUESTIONS));
                        }
                    }else if (sectionType.equalsIgnoreCase("Performance Test")) {
                        // Performance tests report ProgressUtility's value against a fixed total
                        // of 100.
                        finishedQuestions = ProgressUtility.getProgress(context, id);
                        totalQuestions = 100;
                    } else {
                        totalQuestions = 0;
                        finishedQuestions = 0;
                    }
                } else {
                    totalQuestions = 0;
                    finishedQuestions = 0;
                }
                categoryDataMap.put(CategoriesDbUtil.COLUMN_ID, id);
                categoryDataMap.put(CategoriesDbUtil.COLUMN_NAME, name);
                categoryDataMap.put(CategoriesDbUtil.COLUMN_SECTION_TYPE, sectionType);
                categoryDataMap.put(CategoriesDbUtil.COLUMN_TOTAL_QUESTIONS, totalQuestions);
                categoryDataMap.put("FINISHED_QUESTIONS", finishedQuestions);
                // Media keys are added only when the query selected media_id, so callers must
                // check for KEY_MEDIA_ID before reading them.
                if (tempMedId >= 0) {
                    categoryDataMap.put("KEY_MEDIA_ID", cursor.getInt(cursor.getColumnIndex("media_id")));
                    categoryDataMap.put("KEY_MEDIA_NAME", tempMedName);
                    categoryDataMap.put("KEY_MEDIA_DURATION", cursor.getInt(cursor.getColumnIndex("duration")));
                }
                allDataRelatedSubCategoryList.add(categoryDataMap);
            }
        }
        cursor.close();

        return allDataRelatedSubCategoryList;
    }

    /**
     * Same as the main overload, with an empty removal list, so no section types are dropped.
     */
    public static List<HashMap<String, Object>> getAllDataRelatedSubCategoryByIdOrName(Context context, SubCategory category, String previousSections) {
        return getAllDataRelatedSubCategoryByIdOrName(context, category, previousSections, new ArrayList<>());
    }

    /**
     * The stored set is copied before the add because the set from getStringSet must not be
     * changed in place; adding an id that is already there leaves the set as it was, and apply
     * saves it in the background.
     */
    public static void markLectureComplete(Context context, int categoryId){
        Set<String> set = SharedPreferenceUtility.getSP(context).getStringSet(KEY_LECTURE_COMPLETE_SET, new HashSet<>());
        set = new HashSet<>(set);
        set.add(String.valueOf(categoryId));
        SharedPreferenceUtility.getSPEditor(context).putStringSet(KEY_LECTURE_COMPLETE_SET, set).apply();
    }

    /**
     * Ids are compared as decimal strings, matching how markLectureComplete stores them.
     */
    public static boolean isLectureComplete(Context context, int categoryId){
        Set<String> set = SharedPreferenceUtility.getSP(context).getStringSet(KEY_LECTURE_COMPLETE_SET, new HashSet<>());
        return set.contains(String.valueOf(categoryId));
    }

    /**
     * Averages the per-item percentages instead of summing raw counts, so each row has equal
     * weight. Example: rows 3/6, 0/10 and 5/5 give 50 + 0 + 100 = 150, and 150 / 3 rows = 50. Rows
     * with zero finished or zero total still add to len and pull the average down. Each percentage
     * is rounded up, so 1/3 gives 34.
     */
    public static int getProgressFromDB(Context context, SubCategory category, String prevSections){
        List<HashMap<String, Object>> list = ActionActivityDbUtil.
                getAllDataRelatedSubCategoryByIdOrName(context, category, prevSections);
        int totalFinished = 0;
        int len = 0;
        for (HashMap<String, Object> map : list) {
            len ++;
            try {
                // A missing key makes the unboxing throw; the catch skips that row's percentage,
                // but len has already counted it.
                int finishedQues = (int) map.get("FINISHED_QUESTIONS");
                int totalQues = (int) map.get(CategoriesDbUtil.COLUMN_TOTAL_QUESTIONS);
                if (totalQues > 0 && finishedQues > 0) {
                    int percentFinished = (int) Math.ceil((finishedQues *100d)/totalQues);
                    totalFinished += percentFinished;
                }
            } catch (Exception e) {
                //Leave it
            }
        }
        if (totalFinished > 0 && len > 0) {
            int finished = (int) Math.ceil((totalFinished * 1d)/len);
            return finished;
        }else {
            return 0;
        }
    }

    /**
     * Returns an open cursor of menutext and setup_info for the ids in LSAT_LECTURE_IDS, joining
     * reading.id to menus.id; the caller must close it.
     */
    public static Cursor getAllLessonName(Context context){
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
        String ids = TextUtils.join(",", ActionActivity.LSAT_LECTURE_IDS);
        String sql = "SELECT B.menutext, A.setup_info FROM reading AS A , menus AS B WHERE A.id = B.id AND A.id IN ("+ids+")";
        return db.rawQuery(sql, null);
    }

    /**
     * Same columns for every reading row, but joined on reading.cat_id instead of reading.id; the
     * caller must close the cursor.
     */
    public static Cursor getAllLessonNameLecture(Context context){
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
        String sql = "SELECT B.menutext, A.setup_info FROM reading AS A , menus AS B WHERE A.cat_id = B.id";
        return db.rawQuery(sql, null);
    }

    /**
     * Returns false for an empty list, and false as soon as any category counts zero questions
     * joined through question_type; otherwise it returns true.
     */
    public static boolean isExamContentDownloaded(Context context, ArrayList<Integer> catIds) {
        boolean isDownloaded = false;
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
        String getCategoryTypeSql;
        for (Integer catID:catIds) {
            getCategoryTypeSql = "select count(*) from questions Q JOIN question_type T where Q.id = T.q_id and cat_id = "+catID;
            Cursor cursor = db.rawQuery(getCategoryTypeSql, null);
            if (cursor != null && cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count == 0) {
                    return false;
                }
                cursor.close();
            }
        }
        if (catIds.size() != 0) {
            isDownloaded = true;
        }
        return isDownloaded;
    }
}
