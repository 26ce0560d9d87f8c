/*
 * Upgrades an Android SQLite database one version step at a time, using either SQL statements
 * built in code or SQL script files read from the app's assets. Each step method checks
 * Utility.isBarMax or Utility.isLsatMax to decide which statements, if any, to run. A script is
 * parsed into transaction groups, and each group is committed or rolled back on its own. SQL and
 * read errors are logged through APILogManager and never rethrown, so the caller's upgrade carries
 * on.
 */
package com.daldevel.util.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.daldevel.util.APILogManager;
import com.daldevel.util.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

class DatabaseUpgradeHelper {

    private final static String TAG = "DATABASE_UPGRADE_HELPER";

    /**
     * Asset-relative folder for upgrade scripts; it is also stripped from a script path to form
     * the upgrade name used in log messages.
     */
    static final String SCRIPT_FOLDER_PATH = "sql_upgrade/";

    /**
     * Runs one group of statements inside a single transaction. An SQLException is caught and
     * logged with upgradeName, so the caller's later groups still run.
     */
    private static void runSQLQueries(final Context appContext, SQLiteDatabase db, ArrayList<String> queries, final String upgradeName) {
        db.beginTransaction();
        try {
            for (String query : queries) {
                // The first failing statement aborts the rest of this group, and the statements
                // before it in the same group are rolled back.
                db.execSQL(query);
            }
            // Committed only when every statement of the group ran
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            APILogManager.getManager().logError(appContext, APILogManager.ErrorType.DBUpgradeHelper, upgradeName + " Error : " + e.toString());
        }
        // Ending a transaction that was never marked successful rolls back every statement of the
        // group.
        db.endTransaction();
    }

    private static void runSQLQueries(final Context appContext, SQLiteDatabase db, String[] queries, final String upgradeName) {
        // Copies the array into an ArrayList to match the list overload, which does the actual
        // work.
        runSQLQueries(appContext, db, new ArrayList<String>(Arrays.asList(queries)), upgradeName);
    }

    /**
     * Parses the whole asset script into groups first and runs them only afterwards, so a read
     * failure leaves the database untouched. Groups are independent: a failing group does not undo
     * groups committed before it.
     */
    static void executeSQLScript(final Context appContext, SQLiteDatabase db, String filePath) {
        if (TextUtils.isEmpty(filePath)){
            APILogManager.getManager().logError(appContext, APILogManager.ErrorType.DBUpgradeHelper, "Filename for sql upgrade is empty");
            return;
        }
        BufferedReader reader = null;
        String upgradeName;
        StringBuilder statement = new StringBuilder();
        ArrayList<ArrayList<String>> transactions = new ArrayList<>();
        ArrayList<String> subTransactions = new ArrayList<>();
        String line;

        // For example, "sql_upgrade/from_2_to_3.sql" gives the upgrade name "from_2_to_3.sql".
        upgradeName = filePath.replace(SCRIPT_FOLDER_PATH, "");
        try {
            reader = new BufferedReader(new InputStreamReader(appContext.getAssets().open(filePath)));
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                // A "--T" line starts a new transaction group
                if (line.startsWith("--T")) {
                    // The current group is closed even if it is empty, and the marker line itself
                    // is never executed. For example, "A;", "--T", "B;" gives the groups [A] and
                    // [B].
                    transactions.add(subTransactions);
                    subTransactions = new ArrayList<>();
                } else {
                    // A statement may span several lines, joined with newlines. It ends only when
                    // the untrimmed line's last character is ";".
                    statement.append(line).append("\n");
                    if (line.endsWith(";")) {
                        subTransactions.add(statement.toString());
                        statement = new StringBuilder();
                    }
                }

            }
            // Closes the last group, so statements after the final marker, or in a file with no
            // marker, are run too.
            transactions.add(subTransactions);
            for (ArrayList<String> subTran : transactions) {
                runSQLQueries(appContext, db, subTran, upgradeName);
            }
        } catch (IOException e) {
            APILogManager.getManager().logError(appContext, APILogManager.ErrorType.DBUpgradeHelper, "Resource file: " + filePath + " for sql upgrade not found");
        } catch (Exception e) {
            APILogManager.getManager().logError(appContext, APILogManager.ErrorType.DBUpgradeHelper, "Error in sql upgrade: " + e.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
    }

    /**
     * Runs only when isBarMax is true; otherwise this step leaves the database unchanged.
     */
    static void upgradeDatabaseVersionOneToTwo(final Context appContext, SQLiteDatabase db) {
        if (Utility.isBarMax()){
            runSQLQueries(appContext, db, SQLScriptHelper.getScriptForOfficeHrsTablesCreate(), "1_to_2");
        }
    }

    static void upgradeDatabaseVersionTwoToThree(final Context appContext, SQLiteDatabase db) {
        if (Utility.isBarMax()){
            executeSQLScript(appContext, db, SCRIPT_FOLDER_PATH + "from_2_to_3.sql");
        }
    }

    /**
     * isLsatMax is checked first. The script is used only when isBarMax holds instead, and when
     * neither is true nothing runs.
     */
    static void upgradeDatabaseVersionThreeToFour(final Context appContext, SQLiteDatabase db) {
        if (Utility.isLsatMax()){
            runSQLQueries(appContext, db, getSQLQueriesVersionThreeToFourLSATMax(), "3_to_4");
        }else{
            if (Utility.isBarMax()){
                executeSQLScript(appContext, db, SCRIPT_FOLDER_PATH + "from_3_to_4.sql");
            }
        }
    }

    /**
     * A single multi-row INSERT of five package rows, so all five rows are committed together or
     * none are.
     */
    private static String[] getSQLQueriesVersionThreeToFourLSATMax() {
        return new String[]{
                "INSERT INTO 'packages' ('id', 'name', 'type', 'description', 'price') VALUES " +
                        "('77100', '10 Prep Tests', 'Prep Tests 78-87', 'Save $10', '89.0'),('77101', '17 Prep Tests', 'Prep Tests 71-87', 'Save $20', '150.0'),('77102', '27 Prep Tests', 'Prep Tests 61-87', 'Save $45', '225.0'),('77103', '37 Prep Tests', 'Prep Tests 51-87', 'Save $70', '300.0'),('77104', 'All 87 Prep Tests', 'Prep Tests 1-87', 'Save $420', '450.0');"
        };
    }

}
