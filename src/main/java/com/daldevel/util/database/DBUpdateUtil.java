package com.daldevel.util.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.daldevel.util.SharedPreferenceUtility;

/**
 * A utility class that returns required database related items for updating DB
 */
public class DBUpdateUtil
{
    private final static String TAG = "DB UPDATE UTIL";

    /**
     * Gets the SQLiteDatabase reader
     * @param context app context
     * @return reference to a SQLiteDatabase instance to be read from
     */
    public static SQLiteDatabase getDBReader(Context context){
        return CustomDatabaseHelper.
                getCustomDatabaseHelper(context).
                getReadableDatabase();
    }

    /**
     * Gets the SQLiteDatabase writer
     * @param context app context
     * @return reference to a SQLiteDatabase instance to be written to
     */
    public static SQLiteDatabase getDBWriter(Context context){
        return CustomDatabaseHelper.
                getCustomDatabaseHelper(context).
                getWritableDatabase();
    }

    public static void runSQLQueries(Context context, String[] queries)
    {
        // Running execSQL on the handle from getReadableDatabase works here because
        // SQLiteOpenHelper normally returns the same writable handle.
        SQLiteDatabase sqLiteDatabase = getDBReader(context);
        sqLiteDatabase.beginTransaction();

        for (String query: queries)
        {
            // Each failing query is only logged and the transaction is still marked successful, so
            // the remaining queries commit.
            try
            {
                sqLiteDatabase.execSQL(query);
            }
            catch (SQLException e)
            {
                Log.e(TAG, "Error running sql queries");
            }
        }

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    public static void setBooleanSharedPref(Context context, String key)
    {
        SharedPreferences.Editor SPEditor = SharedPreferenceUtility.getSPEditor(context);
        SPEditor.putBoolean(key, true);
        SPEditor.apply();
    }

    /**
     * Compares the number of rows the query returns with expectedCount. A query that fails counts
     * as -1, so it never matches a non-negative expectation. The cursor is closed once counted.
     */
    public static boolean checkEntryCount(Context context, String query, int expectedCount)
    {
        Cursor cursor = null;
        try {
            cursor = getDBReader(context).rawQuery(query, null);
        } catch (Exception e) {
            Log.e(TAG, "Error running query: " + query);
        }
        int count = -1;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }

        if (count == expectedCount) {
            return true;
        }
        return false;
    }
}
