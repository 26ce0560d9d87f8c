package com.daldevel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldevel.section_course_flow.model.SubCategory;
import com.daldevel.util.database.PurchasesDBUtil;
import com.daldevel.util.database.StoreDBUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * The ProgressUtility class is used to persist progress. The progress is saved as integer values
 * in the SharedPreferences file "ProgressPrefsFile", keyed by a string or integer id.
 * It also decides whether the user has access to a subcategory based on purchased packages.
 */

public class ProgressUtility {

    /**
     * Reassigned on every get or set call, so it holds the last context's preferences.
     */
    public static SharedPreferences sp;
    public static final String PREFS_NAME = "ProgressPrefsFile";

    public static final int LSATMAX_FULL_COURSE_PACKAGE_ID = 1;
    private static final HashSet<Integer> LSAT_ACCESS_PACKAGES_IDS = new HashSet<>(Arrays.asList(
            LSATMAX_FULL_COURSE_PACKAGE_ID,
            5,
            6,
            11,
            12,
            13,
            14,
            20
    ));

    public static void setProgress(Context c, String key, int value) {
        // Without a context nothing is stored.
        if (c == null) {
            return;
        }
        sp = c.getSharedPreferences("ProgressPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Int keys are stored as their decimal string, so key 7 and key "7" are the same entry.
     */
    public static void setProgress(Context c, int key, int value){ setProgress(c, String.valueOf(key), value); }

    public static int getProgress(Context c, String key) {
        if (c == null) {
            // 0 is returned both for a null context and for a key never stored.
            return 0;
        }
        sp = c.getSharedPreferences("ProgressPrefsFile", Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    public static int getProgress(Context c, int key){ return getProgress(c, String.valueOf(key)); }


    /**
     * Access comes from a matching purchased package or from the subcategory ID being in the free
     * list.
     */
    public static boolean hasAccessToSubcategory(Context c, SubCategory s) {
        boolean hasAccessToPackageName = hasAccessToPackageName(c, s.getMenuText());
        return hasAccessToPackageName || Constants.freeSubcategories.contains(s.getID());
    }

    private static boolean hasAccessToPackageName(Context c, String pkgName) {

        HashSet<Integer> purchasedPackages = PurchasesDBUtil.getPurchasedPackages(c);

        if (purchasedPackages == null || purchasedPackages.isEmpty()) {
            return false;
        }

        // an unknown package name falls back to the full course package
        int packageID = StoreDBUtil.getPackageID(c, pkgName);
        // A package ID of 0 is treated as the full course package, ID 1.
        boolean hasAccess = purchasedPackages.contains(packageID == 0 ? LSATMAX_FULL_COURSE_PACKAGE_ID : packageID);

        // In BarMax, package 850 also opens "Civil Procedure" and package 10500 opens every
        // subcategory.
        if (Utility.isBarMax()) {
            // special access to Civ Pro.
            if (!hasAccess && pkgName.equals("Civil Procedure")) {

                hasAccess = purchasedPackages.contains(850);
            }
            if (!hasAccess) {
                hasAccess = purchasedPackages.contains(10500);
            }

        } else if (!hasAccess) {
            // check for access to any LSATMax product
            hasAccess = !Collections.disjoint(purchasedPackages, LSAT_ACCESS_PACKAGES_IDS);
        }
        return hasAccess;
    }
}
