/*
 * Stores user attributes as key/value rows in user_attributes_table and reads them back. Each
 * write (insert, update, delete, deleteAll) is static synchronized, so writes are serialized on
 * the class lock. Each write opens the database from DatabaseManager, runs in a transaction, and
 * ends the transaction and closes the database in finally. Reads open the database without a
 * transaction or lock, and close both cursor and database before returning. getUserAttributes
 * builds on the full-table read to produce a JSON string, falling back to "{}".
 */
package com.instabug.library.internal.storage.cache.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.instabug.library.model.State;
import com.instabug.library.model.c;
import com.instabug.library.util.InstabugSDKLogger;

import java.util.HashMap;

import org.json.JSONException;

public class UserAttributesDbHelper {

    /**
     * Returns the row id from the insert, or -1 when the insert reported -1. On that path the
     * update's row count is not returned, so result stays -1 even though the value was
     * overwritten.
     */
    public static synchronized long insert(String key, String value) {
        long result = -1;
        SQLiteDatabaseWrapper dbTransaction = DatabaseManager.getInstance().openDatabase();
        dbTransaction.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            result = dbTransaction.insertWithOnConflict("user_attributes_table", null, values);
            // The key already exists, so overwrite its value instead
            if (result == -1) {
                update(key, value);
            }
            // Marking success before endTransaction is what commits the insert; an exception skips
            // this, so endTransaction rolls it back.
            dbTransaction.setTransactionSuccessful();
        } finally {
            dbTransaction.endTransaction();
            dbTransaction.close();
        }
        return result;
    }

    /**
     * Looks up a single attribute by exact key match. Only the first matching row is read, and
     * null is returned when no row matches.
     */
    public static String retrieve(String key) {
        SQLiteDatabaseWrapper dbHandler = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = dbHandler.query("user_attributes_table",
                new String[]{"value"},
                "key = ?",
                new String[]{key}, null, null,  null);

        int value = cursor.getColumnIndex("value");

        try {
            if(!cursor.moveToFirst())
                return null;

            return cursor.getString(value);
        }finally {
            cursor.close();
            dbHandler.close();
        }
    }

    /**
     * Returns null, not an empty map, when the table has no rows, so callers must check for both
     * cases.
     */
    public static HashMap<String, String> retrieve() {
        HashMap<String, String> list = null;
        SQLiteDatabaseWrapper dbHandler = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = dbHandler.query("user_attributes_table",
                new String[]{"key", "value"},
                null,
                null, null, null,  null);

        int key = cursor.getColumnIndex("key");
        int value = cursor.getColumnIndex("value");

        try {
            if(!cursor.moveToFirst())
                return null;

            list = new HashMap<>();
            // A do/while is used because moveToFirst already placed the cursor on row one. A
            // repeated key simply replaces the earlier entry in the map.
            do {
                String k = cursor.getString(key);
                String v = cursor.getString(value);
                list.put(k, v);
            } while (cursor.moveToNext());
        }finally {
            cursor.close();
            dbHandler.close();
        }

        return list;
    }

    public static synchronized void delete(String key) {
        SQLiteDatabaseWrapper dbTransaction = DatabaseManager.getInstance().openDatabase();
        String where_args[] = {key};
        dbTransaction.beginTransaction();
        try {
            dbTransaction.delete("user_attributes_table", "key = ?",where_args);
            dbTransaction.setTransactionSuccessful();
        } finally {
            dbTransaction.endTransaction();
            dbTransaction.close();
        }
    }

    public static synchronized void deleteAll() {
        SQLiteDatabaseWrapper dbTransaction = DatabaseManager.getInstance().openDatabase();
        dbTransaction.beginTransaction();
        try {
            // A null where clause with null args removes every row in the table.
            dbTransaction.delete("user_attributes_table", null, null);
            dbTransaction.setTransactionSuccessful();
        } finally {
            dbTransaction.endTransaction();
            dbTransaction.close();
        }
    }

    /**
     * Called from insert while insert's own transaction is still open. Both key and value are
     * written, and the return value is the number of rows changed.
     */
    private static synchronized long update(String key, String value) {
        long result = -1;
        SQLiteDatabaseWrapper dbTransaction = DatabaseManager.getInstance().openDatabase();
        String where_args[] = {key};
        dbTransaction.beginTransaction();
        try {

            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            result = dbTransaction.update("user_attributes_table", values, "key = ?",where_args);
            dbTransaction.setTransactionSuccessful();
        } finally {
            dbTransaction.endTransaction();
            dbTransaction.close();
        }

        return result;
    }

    public static HashMap<String, String> getAll() {
        return retrieve();
    }

    public static String getUserAttributes() {
        HashMap<String, String> userAttributes =  getAll();

        // An empty or missing table yields "{}" without building the model.
        if (userAttributes == null || userAttributes.size() == 0) {
            return "{}";
        } else {
            c userAttributesModel = new c();
            userAttributesModel.a(userAttributes);
            try {
                return userAttributesModel.toJson();
            } catch (JSONException e) {
                // A JSON failure is only logged, with State.class as the tag, and execution falls
                // through so the caller still gets "{}".
                InstabugSDKLogger.e(State.class, "parsing user attributes got error: " + e.getMessage(), e);

            }
        }

        return "{}";
    }
}
