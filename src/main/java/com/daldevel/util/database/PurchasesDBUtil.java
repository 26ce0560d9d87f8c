/*
 * Keeps the purchased package ids of the purchases table and answers access checks from them. A
 * static HashSet caches the ids. getPurchasedPackages fills it on first use, addPurchases and
 * updateAllRecords add to it as they write rows, and deleteAllRecord sets it to null so the next
 * read reloads from the table. The limited-access and subscription checks compare this cached set
 * with package id sets from CourseAccessManager, while isFullPurchase and isFullCourseStudent
 * count matching rows in the table directly.
 */
package com.daldevel.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.daldevel.CourseAccessManager;
import com.daldevel.util.APILogManager;
import com.daldevel.util.Constants;
import com.daldevel.util.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class PurchasesDBUtil {
    public static final String TAG = "PurchasesDBUtil";

    public static final String TABLE = "purchases";
    static final String COLUMN_PACKAGE_ID = "package_ID";

    /**
     * Null means the table has not been read yet, or was cleared by deleteAllRecord.
     */
    private static HashSet<Integer> purchasedPackages = null;

    /**
     * Loads the cache on first call and returns the cached set itself, not a copy, so additions
     * made by callers change the cache; in Utility.isBarMax() mode 10000 is added to the set but
     * not to the table.
     */
    public static synchronized HashSet<Integer> getPurchasedPackages(Context context) {
        if (purchasedPackages == null) {
            readPurchasedPackages(context);
        }
        if (Utility.isBarMax() && !purchasedPackages.contains(10000)) {
            purchasedPackages.add(10000); // barmax package
        }
        return purchasedPackages;
    }

    /**
     * Replaces the cache with a new set before querying; any exception is swallowed, leaving the
     * set with whatever rows were read before it.
     */
    private static void readPurchasedPackages(Context context) {
        purchasedPackages = new HashSet<>();
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
        try {
            Cursor cursor = db.rawQuery("SELECT " + COLUMN_PACKAGE_ID + " FROM " + TABLE, null);

            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                purchasedPackages.add(id);
            }
            cursor.close();
        } catch (Exception ignore) {
        }
    }

    /**
     * True when at least one row has package id 1, 2, 3 or 4.
     */
    public static boolean isFullPurchase(Context context) {

        SQLiteDatabase database = DBUpdateUtil.getDBReader(context);
        Cursor cursor = database.rawQuery("SELECT count(*) FROM " + TABLE + " WHERE "+COLUMN_PACKAGE_ID+" IN (1, 2, 3, 4)", new String[]{});
        if (cursor.moveToFirst()) {
            if (cursor.getInt(0) > 0) {
                cursor.close();
                return true;
            }
        }

        cursor.close();
        return false;
    }

    /**
     * Clears the table, then drops the cache so the next getPurchasedPackages call reloads it from
     * the now empty table.
     */
    public static void deleteAllRecord(Context context) {
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
        String deleteQuery = "delete FROM " + TABLE;
        db.execSQL(deleteQuery);
        purchasedPackages = null;
    }

    /**
     * Each element must convert to an int; an element that fails is logged under errorType and
     * skipped while the others are still written. replace upserts, so a repeated id leaves a
     * single row.
     */
    public static void addPurchases(Context context,  JsonArray purchases, APILogManager.ErrorType errorType) {
        // Loads the cache first so the new ids can be added to it.
        purchasedPackages = getPurchasedPackages(context);
        SQLiteDatabase db = DBUpdateUtil.getDBWriter(context);
        db.beginTransaction();
        ContentValues contentValues = new ContentValues();
        for (JsonElement purchase : purchases) {
            try {
                int pkgId = purchase.getAsInt();
                // The one ContentValues is reused; each pass overwrites its only key with the
                // current id.
                contentValues.put(COLUMN_PACKAGE_ID, pkgId);
                db.replace(TABLE, null, contentValues);
                purchasedPackages.add(pkgId);
            } catch (Exception e) {
                APILogManager.getManager().logError(context, errorType, "Error adding purchase: " + purchase);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Inserts only ids not already in the table; e.g. with 5 stored and data [5, 7], only 7 is
     * inserted and added to the cache.
     */
    public static void updateAllRecords(JSONArray data, Context context) {
        purchasedPackages = getPurchasedPackages(context);
        SQLiteDatabase database = DBUpdateUtil.getDBWriter(context);
        try {
            database.beginTransaction();
            for (int i = 0; i < data.length(); i++) {
                ContentValues contentValues = new ContentValues();
                int id;
                try {
                    id = data.getInt(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A non-integer element stops the loop, but ids inserted before it still
                    // commit because setTransactionSuccessful follows the loop.
                    break;
                }
                if (valueIsUnique(context, id)) {
                    contentValues.put(COLUMN_PACKAGE_ID, id);
                    database.insert(TABLE, null, contentValues);
                    purchasedPackages.add(id);
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("LS+"+ TAG, "SQLException with non-unique id "+COLUMN_PACKAGE_ID);
        } catch (Exception e){
            Log.e("LS+"+ TAG, "Exception with "+" "+COLUMN_PACKAGE_ID);
        }
        finally {
            database.endTransaction();
        }
    }

    /**
     * True when no row has this package id; count stays 0 if the cursor has no row.
     */
    private static boolean valueIsUnique(Context context, int targetID) {
        SQLiteDatabase database = DBUpdateUtil.getDBWriter(context);
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE "+COLUMN_PACKAGE_ID+" = ?", new String[]{""+targetID});
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count == 0;
    }

    /**
     * Returns true whatever updateAllRecords did.
     */
    public static boolean savePackage(JSONArray data, Context context){
        updateAllRecords(data, context);
        return true;
    }

    /**
     * Counts rows whose id is in Constants.paidPackageIds; in Utility.isBarMax() mode 10500 is
     * left out of the list unless includeBarPackage is true.
     */
    public static boolean isFullCourseStudent(Context context, boolean includeBarPackage) {
        SQLiteDatabase database = DBUpdateUtil.getDBReader(context);
        // check if any paid package is present in purchases table
        ArrayList<Integer> packageIds;
        packageIds = new ArrayList<>(Constants.paidPackageIds);
        if (Utility.isBarMax() && !includeBarPackage) {
            // The cast makes remove match the value 10500; remove(int) would treat it as a list
            // index.
            packageIds.remove((Object)10500);
        }
        // The ids are joined into the SQL text, e.g. [1, 2, 3] gives "package_ID in (1,2,3)".
        Cursor cursor = database.rawQuery(String.format("SELECT count(*) FROM %s WHERE %s in (%s)", TABLE, COLUMN_PACKAGE_ID, TextUtils.join(",", packageIds)), null);
        if (cursor.moveToFirst()) {
            if (cursor.getInt(0) > 0) {
                cursor.close();
                return true;
            }
        }

        cursor.close();
        return false;
    }

    /**
     * Reloads the cache from the table on every call. True when any limited-access package is
     * owned and none of the unlimited-access packages are.
     */
    public static synchronized boolean isBarLimitedAccessStudent(Context context) {
        readPurchasedPackages(context);
        for (int limitedPackageID : CourseAccessManager.manager(context).getLimitedAccessPackageIDs()) {
            if (purchasedPackages.contains(limitedPackageID)) {
                // disjoint is true when the two collections share no element, so any owned
                // unlimited package makes the result false.
                if (!Collections.disjoint(purchasedPackages, CourseAccessManager.manager(context).getUnlimitedAccessPackageIDs())) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the cache as it stands without reloading it, so it returns false until the cache has
     * been filled and holds at least one id.
     */
    public static synchronized boolean isLSATLimitedAccessStudent(Context context) {
        if (!Utility.isLsatMax()) {
            return false;
        }
        if (PurchasesDBUtil.purchasedPackages == null || PurchasesDBUtil.purchasedPackages.isEmpty()) {
            return false;
        }
        Set<Integer> limitedIDs = CourseAccessManager.manager(context).getLimitedAccessPackageIDs();
        Set<Integer> unlimitedIDs = CourseAccessManager.manager(context).getUnlimitedAccessPackageIDs();

        // Copies are intersected so that retainAll does not shrink the cached set.
        HashSet<Integer> hasLimited = new HashSet<>(PurchasesDBUtil.purchasedPackages);
        hasLimited.retainAll(limitedIDs);

        HashSet<Integer> hasUnlimited = new HashSet<>(PurchasesDBUtil.purchasedPackages);
        hasUnlimited.retainAll(unlimitedIDs);

        // True only when a limited id is owned and no unlimited id is.
        if (hasLimited.isEmpty()) {
            return false;
        }
        if (!hasUnlimited.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Loads the cache if needed; true when any of the seven listed ids is owned and none of
     * CourseAccessManager's unlimited-access ids are.
     */
    public static synchronized boolean isOnAnLSATSubscription(Context context) {
        if (!Utility.isLsatMax()) {
            return false;
        }

        if (PurchasesDBUtil.purchasedPackages == null) {
            PurchasesDBUtil.purchasedPackages = getPurchasedPackages(context);
        }

        // Subscription package IDs
        Set<Integer> subscriptionPackageIDs = SetBackport.setOf(13, 23, 24, 25, 26, 1489, 283504);

        // retainAll on a copy keeps only owned ids that appear in the subscription set.
        HashSet<Integer> hasOnlyPrepPass = new HashSet<>(PurchasesDBUtil.purchasedPackages);
        hasOnlyPrepPass.retainAll(subscriptionPackageIDs);

        Set<Integer> unlimitedIDs = CourseAccessManager.manager(context).getUnlimitedAccessPackageIDs();

        HashSet<Integer> hasUnlimited = new HashSet<>(PurchasesDBUtil.purchasedPackages);
        hasUnlimited.retainAll(unlimitedIDs);

        if (hasOnlyPrepPass.isEmpty()) {
            return false;
        }
        if (!hasUnlimited.isEmpty()) {
            return false;
        }
        return true;

    }

}
