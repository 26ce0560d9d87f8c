/*
 * Opens the app's SQLite database, seeding it from a bundled asset copy on first use, upgrades its
 * schema step by step, and bulk-loads JSON rows into its tables. The constructor copies the asset
 * file into the database path when none exists, before SQLiteOpenHelper opens it, so onCreate has
 * nothing to build. saveContent reads a JSON content array and sorts each row into an insert list
 * or an update list by probing for an existing key. It flushes each list in transactions of up to
 * 100 rows through insertAllupdates and updateAllChanges, which report progress to a Handler.
 * Every write goes through DBUpdateUtil.getDBWriter, which means through the shared helper
 * instance.
 */
package com.daldevel.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.daldevel.util.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomDatabaseHelper extends SQLiteOpenHelper
{
    private final Context context;
    public static final String TAG = "CustomDatabaseHelper";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version, which then needs
     * an sql_upgrade script for each step from 4 up to this number.
     */
    public static final int DATABASE_VERSION = 27;
    public static final String DATABASE_NAME = "barmax2";
    public static final String ID = "id";

    /**
     * Shared instance handed out by the synchronized getter and used by DBUpdateUtil for every
     * read and write.
     */
    private static CustomDatabaseHelper cdHelper;

    public static synchronized CustomDatabaseHelper getCustomDatabaseHelper(Context context)
    {
        if(cdHelper == null)
            cdHelper = new CustomDatabaseHelper(context);
        return cdHelper;
    }

    /**
     * Unlike the other overload, this builds a fresh helper on each call and never stores it in
     * cdHelper; the int is not read.
     */
    public static CustomDatabaseHelper getCustomDatabaseHelper(Context context, int ignored)
    {
        return new CustomDatabaseHelper(context);
    }

    public CustomDatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // Runs in the constructor, before any getReadableDatabase or getWritableDatabase call
        // opens the file; once an empty file existed at that path, checkDatabase would report true
        // and the asset would never be copied.
        if(!checkDatabase(context))
        {
            copyDatabase(context);
        }
    }

    /**
     * Returns false if data has no content array or if a batch write fails; batches already
     * flushed stay in the table, because each flush is its own transaction. fields[0] is the key
     * column, plus fields[1] for question_type and BarMax flashcards, and every row writes all
     * listed fields, null where the JSON object lacks one.
     */
    public static boolean saveContent(JSONObject data, String[] fields,
                                      Context context, String tableName, final Handler handler)
    {
        // Holds the current row's values in fields order; reused for every row of the array.
        String[] contentValues = new String[fields.length];
        SQLiteDatabase sqLiteDatabase = DBUpdateUtil.getDBWriter(context);
        JSONArray jsonArray;
        try {
            jsonArray = data.getJSONArray("content");
        } catch (JSONException e) {
            Log.e("LS+" + TAG, "Failed to get the content from " + tableName);
            return false;
        }
        int updateCount = 0;
        int insertCount = 0;
        ArrayList<ContentValues> insertRecords = new ArrayList<>(128),
                                    updateRecords = new ArrayList<>(128);
        JSONObject currentObject = null;
        for(int jsonIdx = 0; jsonIdx < jsonArray.length(); jsonIdx++)
        {
            try {
                currentObject = jsonArray.getJSONObject(jsonIdx);
            } catch (JSONException e) {
                Log.e("LS+" + TAG, "Failed to get the data from content in " + tableName);
            }
            ContentValues row = new ContentValues();

            for (int paramIdx = 0; paramIdx < fields.length; paramIdx++) {
                try {
                    if(currentObject.has(fields[paramIdx]))
                        contentValues[paramIdx] = currentObject.getString(fields[paramIdx]);
                    else
                        contentValues[paramIdx] = null;
                } catch (JSONException e) {
                    Log.e("LS+" + TAG, "Failed to get the value from object in " + tableName);
                    e.printStackTrace();
                }
            }

            Cursor compResult = null;
            String selection;
            String[] args;
            int comparison;
            try {
                selection = "SELECT COUNT(*) FROM " + tableName + " WHERE " + fields[0] + " = ?";
                // Joining with "" turns a null key value into the text "null" as the query
                // argument.
                args = new String[] { "" + contentValues[0] };
                if (tableName.equalsIgnoreCase("question_type")) {
                    selection = "SELECT COUNT(*) FROM " + tableName + " WHERE " + fields[0] + " = ? AND " + fields[1] + " = ?";
                    args = new String[]{"" + contentValues[0], "" + contentValues[1]};
                }
                // For BarMax flashcards the second key value is the course being downloaded, not
                // the row's own fields[1] value.
                if(Utility.isBarMax() && tableName.equalsIgnoreCase("flashcards")) {
                    selection = "SELECT COUNT(*) FROM " + tableName + " WHERE " + fields[0] + " = ? AND " + fields[1] + " = ?";
                    args = new String[]{"" + contentValues[0], "" + FlashcardsDbUtil.courseIdDonwloading};
                }
                compResult = sqLiteDatabase.rawQuery(selection, args);

                if (compResult.moveToFirst()) {
                    comparison = compResult.getInt(0);
                } else {
                    // No result row gives -1, which the check below treats as an update, not an
                    // insert.
                    comparison = -1;
                }
            }finally {
                if (compResult != null)
                    compResult.close();
            }

            for(int cvIdx = 0; cvIdx < fields.length; cvIdx++)
                row.put(fields[cvIdx], contentValues[cvIdx]);

            // Example: a count of 0 adds the row to insertRecords; a count of 1 or more, or -1,
            // sends it to updateRecords.
            if(comparison == 0) { // Insert ops
                insertRecords.add(row);
                insertCount++;
            }
            else // Update ops
            {
                updateRecords.add(row);
                updateCount++;
            }
            // Flushing at 100 keeps each transaction and list to at most 100 rows; e.g. 250 new
            // rows go out as 100, 100, then 50 after the loop.
            if(insertCount >= 100)
            {
                if(!insertAllupdates(insertRecords,  context, tableName, handler))
                    return false;
                insertRecords.clear();
                insertCount = 0;
            }
            if(updateCount >= 100)
            {
                if(!updateAllChanges(updateRecords, context, tableName, fields, handler))
                    return false;
                updateRecords.clear();
                updateCount = 0;
            }
        }
        if(insertCount > 0) {
            if(!insertAllupdates(insertRecords, context, tableName, handler))
                return false;
            insertRecords.clear();
        }
        if(updateCount > 0) {
            if(!updateAllChanges(updateRecords, context, tableName, fields, handler))
                return false;
            updateRecords.clear();
        }
        return true;
    }
    /**
     * Runs one transaction over the batch, matching rows by the same key rules saveContent used to
     * sort them. Any exception ends the transaction without marking it successful, rolling back
     * the whole batch, and returns false. Progress goes to the handler as Message.what: one
     * message per 100 rows, then a final one with the remainder, so 100 rows send 100 then 0, and
     * 37 rows send only 37.
     */
    private static boolean updateAllChanges(ArrayList<ContentValues> updateRecords,
                                     Context context, String tableName, String[] fields, final Handler handler) {
        SQLiteDatabase SQLiteDatabase = DBUpdateUtil.getDBWriter(context);
        int progress = 0;
        String where = "";
        // These initial values only reach the log lines in the catch block if the failure comes
        // before the first row.
        String[] whereArgs = new String[]{"empty"};
        try {
            SQLiteDatabase.beginTransaction();
            for (ContentValues row : updateRecords) {

                // update
                where = fields[0] + " = ?";
                whereArgs = new String[]{row.get(fields[0]) + ""};
                if (tableName.equalsIgnoreCase("question_type")) {
                    where = fields[0] + " = ? AND " + fields[1] + " = ?";
                    whereArgs = new String[]{row.get(fields[0]) + "",
                                             row.get(fields[1]) + ""};
                }
                if(Utility.isBarMax() && tableName.equalsIgnoreCase("flashcards")) {
                    where = fields[0] + " = ? AND " + fields[1] + " = ?";
                    whereArgs = new String[]{row.get(fields[0]) + "", FlashcardsDbUtil.courseIdDonwloading + ""};
                }

                SQLiteDatabase.update(tableName, row, where, whereArgs);
                progress++;
                if (progress % 100 == 0 && progress != 0) {
                    final Message msg = Message.obtain();
                    msg.what = progress;
                    handler.sendMessage(msg);
                    progress = 0;
                }
            }
            final Message msg = Message.obtain();
            msg.what = progress;
            handler.sendMessage(msg);

            SQLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();

            Log.e("LS+" + TAG, "Where clause: " + where);
            Log.e("LS+" + TAG, "Where arg0: " + whereArgs[0]);
            if (tableName.equalsIgnoreCase("question_type"))
                Log.e("LS+" + TAG, "Where arg1: " + whereArgs[1]);

            Log.e("LS+" + TAG, "update SQLException with non-unique id in " + tableName);
            return false;
        } catch (Exception e) {
            Log.e("LS+" + TAG, "Exception in " + tableName);
            return false;
        }finally {
            SQLiteDatabase.endTransaction();
        }
        return true;
    }

    /**
     * Same transaction, rollback and progress-message pattern as updateAllChanges, but each row is
     * a plain insert.
     */
    private static boolean insertAllupdates(ArrayList<ContentValues> insertRecords, Context context, String tableName, final Handler handler) {
        SQLiteDatabase SQLiteDatabase = DBUpdateUtil.getDBWriter(context);
        int progress = 0;
        try {
            SQLiteDatabase.beginTransaction();
            for (ContentValues contentValues : insertRecords) {
                SQLiteDatabase.insert(tableName, null, contentValues);
                progress++;
                if ((progress) % 100 == 0 && progress != 0) {
                    final Message msg = Message.obtain();
                    msg.what = progress;
                    handler.sendMessage(msg);
                    progress = 0;
                }
            }
            final Message msg = Message.obtain();
            msg.what = progress;
            handler.sendMessage(msg);

            SQLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("LS+" + TAG, "Insert SQLException with non-unique id in " + tableName);
            return false;
        } catch (Exception e) {
            Log.e("LS+" + TAG, "Exception in " + tableName);
            return false;
        }finally {
            SQLiteDatabase.endTransaction();
        }
        return true;
    }

    /**
     * Streams the bundled asset named DATABASE_NAME into the app's database path in 1 KB chunks.
     * An IOException is printed and swallowed, so the constructor still finishes and
     * SQLiteOpenHelper later opens whatever file, if any, is at that path.
     */
    private void copyDatabase(Context appCotext) {
        byte[] buffer = new byte[1024];
        InputStream myInput;
        OutputStream myOutput;
        try {
            //Open the database in the application’s “assets” folder as the input stream
            myInput = appCotext.getAssets().open(DATABASE_NAME);

            //Open an empty database in the application’s “data/data” folder as the output stream
            ContextWrapper cw = new ContextWrapper(appCotext.getApplicationContext());
            String outFileName = cw.getDatabasePath(DATABASE_NAME).toString();
            File file = new File(outFileName);
            // The databases directory may not exist yet on a fresh install; mkdir creates only
            // this last directory level.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdir();
            }
            myOutput = new FileOutputStream(outFileName);

            //transfer bytes from the input file to the output file
            int length;
            // read returns -1 at the end of the asset, which ends the loop.
            while ((length = myInput.read(buffer)) > 0)
            {
                myOutput.write(buffer, 0, length);
            }
            //Close the streams
            myOutput.close();
            myOutput.flush();
            myInput.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Iterates through the assets directory to get the file information
     * @param path asset root path
     * @param am asset manager to retrieve the resources
     * @return True if successful, False otherwise
     */
    private boolean listAssetFiles(String path, AssetManager am)
    {

        String [] list;
        try
        {
            // A plain file lists no children, which ends that branch with true; only an
            // IOException at any level makes the whole walk return false.
            list = am.list(path);
            if(list.length > 0)
                for(String file : list)
                    if(!this.listAssetFiles(path + "/" + file, am))
                        return false;
        }
        catch(IOException e)
        {
            return false;
        }
        return true;
    }

    /**
     * Checks the application's database files
     * @param appContext application's context
     * @return True if there are database files and false otherwise
     */
    private boolean checkDatabase(Context appContext)
    {
        try
        {
            // Any exception while resolving the path counts as no database, which leads the
            // constructor to copy the asset.
            ContextWrapper cw = new ContextWrapper(appContext.getApplicationContext());
            String outFileName = cw.getDatabasePath(DATABASE_NAME).toString();
            File file = new File(outFileName);
            return file.exists();
        }
        catch(Exception e)
        {
            return false;
        }
    }

    /**
     * Builds no tables: the schema comes from the asset file copied in the constructor.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // No action wanted when this is called
    }

    @Override
    public void onUpgrade(SQLiteDatabase roomDatabase, int oldVersion, int newVersion) {
        Log.e("CustomDatabaseHelper", "#### " + "onUpgrade called oldVersion:" + oldVersion + ", newVersion:" + newVersion);

        // Cases fall through until newVersion is reached; versions 1 to 3 use coded steps, and
        // from 4 on each step runs the asset script sql_upgrade/from_N_to_N+1.sql. Example: 1 to
        // 27 runs the three coded steps, sets oldVersion to 4, then runs scripts from_4_to_5
        // through from_26_to_27; 20 to 27 goes straight to default and runs seven scripts.
        switch (oldVersion) {
            case 1:
                DatabaseUpgradeHelper.upgradeDatabaseVersionOneToTwo(context, roomDatabase);
                if (newVersion == 2) break;
            case 2:
                DatabaseUpgradeHelper.upgradeDatabaseVersionTwoToThree(context, roomDatabase);
                if (newVersion == 3) break;
            case 3:
                DatabaseUpgradeHelper.upgradeDatabaseVersionThreeToFour(context, roomDatabase);
                // Makes the loop below start at script 4 after the coded steps; cases 1 and 2
                // reach here by fallthrough without changing oldVersion.
                oldVersion = 4;
                if (newVersion == 4) break;
            default:
                for (int i = oldVersion; i < newVersion; i++) {
                    String filename = String.format(Locale.US, "sql_upgrade/from_%d_to_%d.sql", i, i + 1);
                    DatabaseUpgradeHelper.executeSQLScript(context, roomDatabase, filename);
                }
        }
    }
}
