/*
 * Defines the categories table columns and the section_type strings that ActionActivityDbUtil
 * compares, without regard to case, to decide how progress is counted. getExamCategoriesSQL joins
 * menus to subcategory_action to categories and lists a menu's categories in action_order; it is
 * used both by getExamCategories here and by the diagnostic branch of ActionActivityDbUtil. The
 * nested Category is an entry parsed from JSON through its @SerializedName keys that writes all
 * six of its fields into the categories table with SQLiteDatabase.replace.
 */
package com.daldevel.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.util.ContentUpdateManager;

import java.util.HashSet;

public class CategoriesDbUtil {
// ------------------------------ FIELDS ------------------------------

    public static final String TABLE = "categories";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_MONTH = "month";
    public static final String COLUMN_YEAR = "year";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_SECTION_TYPE = "section_type";
    public static final String COLUMN_SECTION_NUMBER = "section_num";
    public static final String COLUMN_TOTAL_QUESTIONS = "total_questions";
    /**
     * Values of the section_type column, compared case-insensitively in ActionActivityDbUtil to
     * choose between the answered-question count and the flash-card count.
     */
    public static final String SEC_TYPE_LOGIC_GAMES = "Logic Games";
    public static final String SEC_TYPE_LOGICAL_REASONING = "Logical Reasoning";
    public static final String SEC_TYPE_READING_COMP = "Reading Comp";
    public static final String SEC_TYPE_MULTIPLE_CHOICE = "Multiple Choice";
    public static final String SEC_TYPE_VIDEO = "Video";
    public static final String SEC_TYPE_FLASH_CARD = "Flash Card";
    public static final String TAG = "CategoriesDbUtil";

    /**
     * true matches the menu by id (M.id = ?) and false matches it by menutext; either way, exactly
     * one argument must be bound, and rows come back in ascending action_order with every
     * categories column.
     */
    public static String getExamCategoriesSQL(boolean isMenuTextASnID){
        if (isMenuTextASnID) {
            return "SELECT C.* FROM menus AS M JOIN subcategory_action AS A ON A.subcategory_id = M.id JOIN categories AS C ON C.id = A.action_id WHERE M.id = ? ORDER BY A.action_order ASC;";
        }else {
            return "SELECT C.* FROM menus AS M JOIN subcategory_action AS A ON A.subcategory_id = M.id JOIN categories AS C ON C.id = A.action_id WHERE menutext = ? ORDER BY A.action_order ASC;";
        }
    }

    /**
     * exam is bound as the menu id, because the id form of the query is used. Ids go into a set,
     * so an action listed twice appears once, and the action_order of the query is lost.
     */
    public static HashSet<Integer> getExamCategories(Context context, String mode,
                                                     String exam) {
        HashSet<Integer> allCategories = new HashSet<>();
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
        Cursor cursor = db.rawQuery(CategoriesDbUtil.getExamCategoriesSQL(true), new String[] {String.valueOf(exam)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                allCategories.add(cursor.getInt(cursor.
                        getColumnIndex(COLUMN_ID)));
            }
            cursor.close();
        }
        return allCategories;
    }

    /**
     * Category row parsed from JSON; the Integer fields stay null when their keys are missing, and
     * replace then stores NULL for them.
     */
    public static class Category extends ContentUpdateManager. DBEntryObject {

// ------------------------------ FIELDS ------------------------------


        @SerializedName(COLUMN_ID)
        @Expose
        Integer id;

        @SerializedName(COLUMN_NAME)
        @Expose
        String name;

        @SerializedName(COLUMN_STATUS)
        @Expose
        Integer status;
        @SerializedName(COLUMN_SECTION_TYPE)
        @Expose
        String sectionType;

        @SerializedName(COLUMN_SECTION_NUMBER)
        @Expose
        Integer sectionNum;

        @SerializedName(COLUMN_TOTAL_QUESTIONS)
        @Expose
        Integer totalQues;

        @Override
        public String getDescription() {
            return "Category";
        }

        /**
         * Replaces by the table's unique key, so re-importing the same category id overwrites the
         * earlier row rather than adding another one.
         */
        @Override
        public long replace(SQLiteDatabase db) throws RuntimeException {
            ContentValues v = new ContentValues();
            v.put(COLUMN_ID, id);
            v.put(COLUMN_NAME, name);
            v.put(COLUMN_STATUS, status);
            v.put(COLUMN_SECTION_TYPE, sectionType);
            v.put(COLUMN_SECTION_NUMBER, sectionNum);
            v.put(COLUMN_TOTAL_QUESTIONS, totalQues);
            return db.replace(TABLE, null, v);
        }
    }


}
