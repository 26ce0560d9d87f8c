/*
 * Loads course test dates from the testdates SQLite table into two static maps keyed by course id:
 * one holds the raw dates, the other each date shifted by a day offset read from the notes column.
 * readTestDates walks the table and passes each row to verifyDateAndAddToMap, which drops past
 * dates and duplicates. getDates reloads lazily when either map is empty and hands out copies.
 * updateAllRecords inserts JSON rows in one transaction and then reloads the maps, while
 * TestDateObj writes single rows by replace. checkForDBUpdate runs a schema script behind a
 * one-time preference flag.
 */
package com.daldevel.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.util.ContentUpdateManager;
import com.daldevel.util.SharedPreferenceUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestDatesDbUtil {

    public static final String TAG = "TestDatesDBUtil";
    public static final String EXAM_DATE_FORMAT = "yyyy-MM-dd";
    private static final String TABLE = "testdates";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TESTDATE = "testdate";
    private static final String COLUMN_DETAILS = "details";
    private static final String COLUMN_NOTES = "notes";
    private static final String COLUMN_COURSE_ID = "course_id";
    private static final String COLUMN_TESTDATE_ACTIVE = "testdate_active";
    private static final String COLUMN_TESTDATE_TS = "testdate_ts";
    private static final String TIMESTAMP_EXAM_DATE_UPDATE = "TIMESTAMP_EXAM_DATE_UPDATE";
    private static final String EXAM_TS_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String TESTDATES_DB_UPDATE = "testdates_db_update";
    /**
     * Future test dates per course, kept as strings in EXAM_DATE_FORMAT; only
     * verifyDateAndAddToMap fills them and nothing here clears them, so a reload appends to them
     * and relies on the duplicate check.
     */
    private static HashMap<Integer, ArrayList<String>> datesByCourseId = new HashMap<>();
    /**
     * Same keys as datesByCourseId, holding each date shifted by its row's offset.
     */
    private static HashMap<Integer, ArrayList<String>> sabbathDatesByCourseId = new HashMap<>();

    /**
     * The query does not filter on testdate_active, so inactive rows are loaded too; each row's
     * notes text is passed on as the offset.
     */
    public static void readTestDates(Context appContext) {

        Cursor cursor = DBUpdateUtil.getDBReader(appContext).rawQuery("select " + COLUMN_TESTDATE + "," + COLUMN_NOTES + "," + COLUMN_COURSE_ID + " from " + TABLE, null);
        int courseId = 0;
        String date;
        String offset;

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                courseId = cursor.getInt(cursor.getColumnIndex(COLUMN_COURSE_ID));
                date = cursor.getString(cursor.getColumnIndex(COLUMN_TESTDATE));
                offset = cursor.getString(cursor.getColumnIndex(COLUMN_NOTES));
                verifyDateAndAddToMap(courseId, date, offset);
            }
        }

    }

    private static void verifyDateAndAddToMap(int courseId, String date, String notes) {

        // A past date goes into neither map.
        if (!checkIfDateAfterCurrent(date)) return;  // the test date has already passed

        int offset = 0; // default case set

        // Notes that are not an integer, such as "abc", log an error and keep offset 0, so the
        // same date lands in both lists; "-1" puts the day before into the sabbath list.
        if (notes != null && !notes.equals("")) {    // offset is set

            try {
                offset = Integer.parseInt(notes);
            } catch (Exception e) {   // if there is a parse exception
                Log.e(TAG, "Cannot parse notes for offset");
            }
        }

        ArrayList<String> d = null;
        ArrayList<String> __ds = null;

        // Both maps always receive a course id together, because fresh lists never contain the
        // value being added, so a hit here also finds a sabbath list.
        if (datesByCourseId.containsKey(courseId)) {
            d = datesByCourseId.get(courseId);
            __ds = sabbathDatesByCourseId.get(courseId);
        }
        else{
            d = new ArrayList<>();
            __ds = new ArrayList<>();
        }

        if (d != null) {    // add the date to the regular list if it isn't listed yet

            // Keeping each date once per course is what lets readTestDates run again over the same
            // table without duplicating entries.
            if (!d.contains(date)) {
                d.add(date);
                datesByCourseId.put(courseId, d);
            }
        }

        if (__ds != null) { // add the offset date to the sabbath list if it isn't listed yet

            // Duplicates are checked separately per list, so two rows with the same date and
            // offsets 0 and -1 give one regular entry and two sabbath entries.
            String offsetDate = addOffsetToDate(date, offset);
            if (!__ds.contains(offsetDate)) {
                __ds.add(offsetDate);
                sabbathDatesByCourseId.put(courseId, __ds);
            }
        }
    }

    /**
     * When either map is empty the table is read again, and if no row qualifies every call queries
     * again. With Sabbath true a course missing from the offset map falls through to its regular
     * list; an unknown course gets a new empty list. Each result is a copy, so callers may change
     * it freely.
     */
    public static ArrayList<String> getDates(Context context, int courseId, boolean Sabbath) {

        if (datesByCourseId.isEmpty() || sabbathDatesByCourseId.isEmpty()) {
            readTestDates(context);
        }

        if (Sabbath && sabbathDatesByCourseId.containsKey(courseId)) {
            return new ArrayList<>(sabbathDatesByCourseId.get(courseId));
        } else if (datesByCourseId.containsKey(courseId)) {
            return new ArrayList<>(datesByCourseId.get(courseId));
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * The test date parses to midnight in the device's default time zone and is compared with the
     * current instant, so a date of today already lies before now and returns false; only later
     * days pass. A string that fails to parse returns true, keeping the row.
     */
    private static boolean checkIfDateAfterCurrent(String testDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(EXAM_DATE_FORMAT);
            Date eDate = sdf.parse(testDate);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date current = new Date();
            String today = sdf.format(current);

            return (eDate.after(current) || eDate.equals(current));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Calendar.add rolls across month and year boundaries, so offset -1 on the first day of a
     * month gives the last day of the previous month. A zero offset returns the input untouched,
     * and a parse failure returns it unformatted.
     */
    private static String addOffsetToDate(String date, int offset) {

        if (offset == 0) return date;

        SimpleDateFormat sdf = new SimpleDateFormat(EXAM_DATE_FORMAT);
        Calendar c = Calendar.getInstance();
        Date d = null;
        try {
            d = sdf.parse(date);
            c.setTime(d);
            c.add(Calendar.DAY_OF_MONTH, offset); // add or substract days depending on sign
            date = sdf.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;

    }

    /**
     * Falls back to a fixed default in EXAM_TS_FORMAT when setExamDatesUpdateTimestamp has never
     * run.
     */
    public static String getExamDatesUpdateTimestamp(Context mContext) {
        SharedPreferences sp = SharedPreferenceUtility.getSP(mContext);
        return sp.getString(TIMESTAMP_EXAM_DATE_UPDATE, "2018-05-01 01:00:00");
    }

    /**
     * Stored in UTC using EXAM_TS_FORMAT. The hour is written on a 24-hour clock.
     */
    public static void setExamDatesUpdateTimestamp(Context context) {
        Date current = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(EXAM_TS_FORMAT);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String ts = sdf.format(current);

        SharedPreferences.Editor editor = SharedPreferenceUtility.getSPEditor(context);
        // commit writes synchronously, so the value is saved before the method returns.
        editor.putString(TIMESTAMP_EXAM_DATE_UPDATE, sdf.format(current));
        editor.commit();
    }

    /**
     * Inserts each object whose id is not yet in the table and whose testdate is not empty;
     * existing ids are not updated. A missing or mistyped key among the seven read below throws
     * JSONException, which stops the loop but still marks the transaction successful, keeping
     * earlier inserts. Any other exception skips setTransactionSuccessful, so endTransaction in
     * finally rolls the whole batch back. The maps are reloaded afterwards in every case.
     */
    public static void updateAllRecords(JSONArray jsonArray, Context context) {
        JSONObject o;
        SQLiteDatabase writeDb = DBUpdateUtil.getDBReader(context);
        try {
            writeDb.beginTransaction();
            int id;

            for (int i=0; i<jsonArray.length(); i++) {
                o = jsonArray.getJSONObject(i);
                ContentValues values = new ContentValues();

                try {
                    id = o.getInt("id");
                    String date = o.getString(COLUMN_TESTDATE);
                    String details = o.getString(COLUMN_DETAILS);
                    String notes = o.getString(COLUMN_NOTES);
                    int courseId = o.getInt(COLUMN_COURSE_ID);
                    int activeTestdate = o.getInt(COLUMN_TESTDATE_ACTIVE);
                    String testdateTs = o.getString(COLUMN_TESTDATE_TS);
                    if (valueIsUnique(context, id) && !date.equals("")) {
                        values.put("id", id);
                        values.put(COLUMN_TESTDATE, date);
                        values.put(COLUMN_DETAILS, details);
                        values.put(COLUMN_NOTES, notes);
                        values.put(COLUMN_COURSE_ID, courseId);
                        values.put(COLUMN_TESTDATE_ACTIVE, activeTestdate);
                        values.put(COLUMN_TESTDATE_TS, testdateTs);

                        writeDb.insert(TABLE, null, values);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            }
            writeDb.setTransactionSuccessful();
        } catch (SQLException e1) {
            //log error
            Log.e("LS+" + TAG, "SQLException with non-unique id package_ID");
        }
        catch (Exception e2) {
            //log generic exception
            Log.e("LS+" + TAG, "Exception with  package_ID");
        }
        finally {
            writeDb.endTransaction();
        }
        readTestDates(context);
    }

    /**
     * True only when COUNT(*) for that id is 0; the cursor is closed in finally even if the query
     * throws, and the exception then reaches the caller.
     */
    private static boolean valueIsUnique(Context context, int id) {
        boolean isUnique = true;

        Cursor cursor = null;
        int count = 0;

        try {
            SQLiteDatabase database = DBUpdateUtil.getDBReader(context);
            cursor = database.rawQuery("SELECT COUNT(*) FROM " + TABLE +
                            " WHERE " + COLUMN_ID + " = ?",
                    new String[] {"" + id});

            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        }
        finally {

            if (cursor != null) {
                cursor.close();
            }
        }
        if (count != 0) {
            isUnique = false;
        }
        return isUnique;
    }

    // This method checks if the database requires any update, if yes then updates it.
    public static void checkForDBUpdate(Context context) {
        SharedPreferences sp = SharedPreferenceUtility.getSP(context);
        // The flag is set whether or not the script runs, so the column check happens only on
        // calls made while the preference is absent.
        if(!sp.contains(TESTDATES_DB_UPDATE)){
            Cursor cursor = null;
            try {
                 cursor = DBUpdateUtil.getDBReader(context).rawQuery("SELECT * FROM " + TABLE, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int sizeOfTable = -1;
             if (cursor!=null){
                 sizeOfTable = cursor.getColumnCount();
             }
            // Seven matches the columns written by updateAllRecords and TestDateObj.replace; a
            // failed query leaves -1 and also triggers the script.
            if(sizeOfTable != 7){
                DBUpdateUtil.runSQLQueries(context, SQLScriptHelper.getScriptForTestDatesTableUpdate());
            }
            DBUpdateUtil.setBooleanSharedPref(context, TESTDATES_DB_UPDATE);
        }
    }

    public static class TestDateObj extends ContentUpdateManager.DBEntryObject {

        @SerializedName("id")
        @Expose
        Integer id;
        @SerializedName("testdate")
        @Expose
        String date;
        @SerializedName("details")
        @Expose
        String details;
        @SerializedName("notes")
        @Expose
        String notes;
        @SerializedName("course_id")
        @Expose
        Integer courseID;
        /**
         * Starts at 1, so an object whose JSON lacks testdate_active is written as active.
         */
        @SerializedName("testdate_active")
        @Expose
        Integer active = 1;
        @SerializedName("testdate_ts")
        @Expose
        String timestamp;

        @Override
        public String getDescription() {
            return "Test date";
        }

        /**
         * SQLiteDatabase.replace removes any row conflicting on a unique constraint and inserts
         * this one, returning the new row id or -1. course_id and testdate_ts are only put when
         * non-null, so a replaced row then gets the column default instead of its old value. The
         * static date maps are not refreshed here.
         */
        @Override
        public long replace(SQLiteDatabase db) throws RuntimeException {
            ContentValues values = new ContentValues();
            values.put(COLUMN_ID, id);
            values.put(COLUMN_TESTDATE, date);
            values.put(COLUMN_DETAILS, details);
            values.put(COLUMN_NOTES, notes);
            values.put(COLUMN_TESTDATE_ACTIVE, active);

            if (courseID != null) {
                values.put("course_id", courseID);
            }
            if(timestamp != null){
                values.put(COLUMN_TESTDATE_TS, timestamp);
            }
            return db.replace(TABLE, null, values);
        }
    }
}
