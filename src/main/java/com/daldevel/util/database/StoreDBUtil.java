/*
 * Reads store data from the app's SQLite tables (menus, packages, purchases) and shapes it into
 * JSON arrays, maps and Package objects for store screens, and keeps expired-package and
 * access-expiry state in shared preferences. getPackageDetails walks from a clicked menu entry to
 * its parent menu row and then looks up matching packages through runPackageQuery, which hands
 * each found row to addObject. addObject and getPackageDetails write into static string fields as
 * scratch space, so those values are shared across calls and threads. The expired-package methods
 * keep a JSON set of package IDs under one preference key and the package to show in a dialog
 * under another, and saveExpiredPkgsFromServer merges server data into both. Package can write
 * itself back into the packages table, while PackageInfo carries price and purchase status for
 * getPriceByIds.
 */
package com.daldevel.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.daldevel.model.ExpiredPackage;
import com.daldevel.util.APILogManager;
import com.daldevel.util.Constants;
import com.daldevel.util.ContentUpdateManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The StoreDBUtil class contains utilites methods to extract data from store object
 *
 */
public class StoreDBUtil {
    /**
     * The Constant TAG.
     */
    public static final String TAG = "StoreDBUtil";

    /**
     * The Constant TABLE_MENUS.
     */
    public static final String TABLE_MENUS = "menus";
    // Column names
    /**
     * The Constant COLUMN_NAME.
     */
    public static final String COLUMN_NAME = "name";
    /**
     * The Constant COLUMN_SECTION.
     */
    public static final String COLUMN_SECTION = "section";
    /**
     * The Constant COLUMN_PRICE.
     */
    public static final String COLUMN_PRICE = "price";
    /**
     * The Constant COLUMN_DESCRIPTION.
     */
    public static final String COLUMN_DESCRIPTION = "description";
    /**
     * The Constant COLUMN_MENUTEXT.
     */
    public static final String COLUMN_MENUTEXT = "menutext";
    /**
     * The Constant COLUMN_PARENTMENU.
     */
    public static final String COLUMN_PARENTMENU = "parentmenu";
    /**
     * The Constant COLUMN_ID.
     */
    public static final String COLUMN_ID = "id";

    /**
     * The Constant TABLE_PACKAGES.
     */
    public static final String TABLE_PACKAGES = "packages";

    /**
     * The Constant COLUMN_PACKAGE_TYPE.
     */
    private static final String COLUMN_PACKAGE_TYPE = "type";

    /**
     * The Constant TABLE_PURCHASES.
     */
    public static final String TABLE_PURCHASES = "purchases";

    /**
     * The Constant COLUMN_PACKAGE_ID.
     */
    private static final String COLUMN_PACKAGE_ID = "package_id";

    /**
     * section.
     */
    private static String section = null;

    /**
     * menutext.
     */
    private static String menutextField = null;

    /**
     * description.
     */
    private static String description = null;

    /**
     * name.
     */
    private static String name = null;

    /**
     * price.
     */
    private static String price = null;

    /**
     * id.
     */
    private static String id = null;

    /**
     * parentMenu.
     */
    private static String parentMenu = null;

    public static final String SECTION_ID = "section_id";
    public static final String SECTION_TITLE = "section_title";
    public static final String SECTION_DESCRIPTION = "section_description";
    public static final String SECTION_PRICE = "section_price";

    public static final String MENUTEXT_ID = "menutext_id";
    public static final String MENUTEXT_TITLE = "menutext_title";
    public static final String MENUTEXT_DESCRIPTION = "menutext_description";
    public static final String MENUTEXT_PRICE = "menutext_price";

    /**
     * Pattern for the stored max-access expiry timestamp: four-digit year, month and day, then
     * 24-hour hours, minutes and seconds, as parsed by getMaxAccessExpiredTsUnix.
     */
    public static final String EXPIRED_PKG_TS_PARSE_FORMAT = "yyyy-MM-dd HH:mm:ss";


    /**
     * Gets the package details.
     *
     * @param _context    the application context
     * @param _menuDetail the menu name string of current clicked menu
     * @param isExam      boolean
     * @return the package details when item is clicked
     */
    public static JSONArray getPackageDetails(Context _context, String _menuDetail, boolean isExam) {

        // Non-exam lookups go from the clicked menu text to its parent menu and collect the
        // packages named by the parent's section and menu text; exam lookups instead match exam
        // packages by a name prefix. parentMenu is reset here because it is a static field and the
        // null check below must reflect only this call.
        SQLiteDatabase db = DBUpdateUtil.getDBReader(_context);
        Cursor cursorSQLite;
        JSONArray JsonArr = new JSONArray();
        parentMenu = null;
        if (!isExam) {
            // Several menu rows can share the same menutext; the loop reads until it finds one
            // whose parent is not "0", so if every row has parent "0" the value ends as "0", and
            // rows "0" then "12" give "12".
            cursorSQLite = db.rawQuery("SELECT parentmenu FROM menus WHERE menutext =?", new String[]{_menuDetail});
            // Selection the parent menu to get section
            while (cursorSQLite.moveToNext()) {
                parentMenu = cursorSQLite.getString(cursorSQLite.getColumnIndex("parentmenu"));
                if (!parentMenu.equals("0")) {
                    break;
                }
            }

            // No menu row matched, so the clicked text is treated as a package name itself and
            // looked up directly.
            if (parentMenu == null) {
                runPackageQuery(db, _menuDetail, JsonArr);
                return JsonArr;
            } else if (parentMenu.equals("0")) {
                Log.e("LS+" + TAG, "THE PARENT MENU IS 0");
                return null;
            }

            // Reads the parent row's section and menu text; each feeds its own package lookup
            // below and can add zero or one entry to the array.
            cursorSQLite = db.rawQuery("SELECT section,menutext,parentmenu FROM menus WHERE id =?", new String[]{parentMenu});
            if (cursorSQLite.moveToFirst()) {
                // parentMenu now holds the grandparent id; it is not read again within this call.
                parentMenu = cursorSQLite.getString(cursorSQLite.getColumnIndex("parentmenu"));
                section = cursorSQLite.getString(cursorSQLite.getColumnIndex("section"));
                menutextField = cursorSQLite.getString(cursorSQLite.getColumnIndex("menutext"));
            }
            // Get package details from section
            runPackageQuery(db, section, JsonArr);
            // Get package details from menutext
            runPackageQuery(db, menutextField, JsonArr);

        } else {
            String packageName;
            String lsat = "LSAT";
            // Menu entries naming a section are cut back to the text ending in "LSAT", so all exam
            // packages of that test match; e.g. "Practice LSAT Section 2" has "LSAT" at index 9,
            // so substring(0, 13) gives "Practice LSAT".
            if (_menuDetail.contains("Section")) {
                int index = _menuDetail.indexOf(lsat);
                packageName = _menuDetail.substring(0, index + lsat.length());
            } else {
                packageName = _menuDetail;
            }

            // The trailing % added to the argument makes this a prefix match, so every package of
            // type 'exam' whose name starts with packageName is added, in the order SQLite returns
            // them.
            String query = "SELECT * FROM packages WHERE name like ? AND type = 'exam' ";
            cursorSQLite = db.rawQuery(query, new String[]{packageName + "%"});

            while (cursorSQLite.moveToNext()) {
                addObject(cursorSQLite, JsonArr);
            }
        }
        cursorSQLite.close();

        return JsonArr;
    }

    /**
     * Run package query.
     *
     * @param db      the database
     * @param name    the package name
     * @param JsonArr the json array
     */
    private static void runPackageQuery(SQLiteDatabase db, String name, JSONArray JsonArr) {
        // A null name adds nothing to the array.
        if (name != null) {
            // Menu labels that differ from package names are mapped first: "Reading Comp" becomes
            // "Reading Comprehension", and "Main Point Questions" or "Argument Structure
            // Questions" lose the " Questions" suffix, e.g. becoming "Main Point".
            if (name.equals("Reading Comp")) {
                name = "Reading Comprehension";
            } else if (name.equals("Main Point Questions") || name.equals("Argument Structure Questions")) {
                name = name.replace(" Questions", "");
            }
            // LIKE with no wildcard acts as a whole-name match that SQLite compares
            // case-insensitively for ASCII letters; only the first matching row is added even if
            // several share the name.
            Cursor curs = db.rawQuery("SELECT price,description,id,name FROM packages WHERE name like ?", new String[]{name});
            if (curs.moveToFirst()) {
                addObject(curs, JsonArr);
            }
        }
    }


    /**
     * Gets Package objects corresponding to a given []List of Ids.
     *
     * @param context Application Context
     * @param ids     List of Package IDs
     * @return HashMap<Integer, PackageInfo> Mapping Package ID to PackageInfo
     */
    public synchronized static HashMap<Integer, PackageInfo> getPriceByIds(Context context, String ids) {
        // ids is spliced straight into the IN clause, so it must already be a comma-separated list
        // of numeric IDs such as "3,7,12"; IDs with no package row are simply absent from the
        // returned map.
        PackageInfo packageInfo;
        HashMap<Integer, PackageInfo> packageInfoMap = new HashMap<>();

        SQLiteDatabase dbInstance = DBUpdateUtil.getDBReader(context);
        Cursor curs = dbInstance.rawQuery("SELECT price, id FROM packages WHERE id IN (" + ids + ")", null);
        Double price;
        int id;
        boolean isPurchased;
        while (curs.moveToNext()) {

            id = curs.getInt(curs.getColumnIndex("id"));
            try {
                // The purchased set is fetched again for each row; an exception for one row is
                // logged and only that package is left out, so the rest of the map is still built.
                isPurchased = PurchasesDBUtil.getPurchasedPackages(context).contains(id);
                price = curs.getDouble(curs.getColumnIndex("price"));
                packageInfo = new PackageInfo(id, price, isPurchased);
                packageInfoMap.put(id, packageInfo);
            } catch (Exception e) {
                Log.e("LS+" + TAG, "Failed to getPriceByIds for id: " + id);
            }
        }
        curs.close();

        return packageInfoMap;
    }

    /**
     * called from getpackage details file
     *
     * @param curs      the curs
     * @param JsonArray the json array
     */
    private static void addObject(Cursor curs, JSONArray JsonArray) {

        // The cursor must carry price, description, id and name columns; all four are read as
        // strings, so a numeric price such as 9.99 is placed in the JSON as the text "9.99".
        price = curs.getString(curs.getColumnIndex("price"));
        description = curs.getString(curs.getColumnIndex("description"));
        id = curs.getString(curs.getColumnIndex("id"));
        name = curs.getString(curs.getColumnIndex("name"));

        JSONObject JsObj = new JSONObject();
        try {
            JsObj.put("id", id);
            JsObj.put("name", name);
            JsObj.put("description", description);
            JsObj.put("price", price);
        } catch (JSONException e) {
            Log.e("LS+" + TAG, "Failed to put data into json");
            e.printStackTrace();
        }
        // The object is appended even if a put failed, so it can then lack the keys after the
        // failing one.
        JsonArray.put(JsObj);
    }

    /**
     * Checks if package exists.
     *
     * @param context         the context
     * @param purchasePackeID the purchase packge id
     * @return true if package exists, otherwise false
     */
    public static boolean doesPackageExists(Context context, int purchasePackeID) {
        // Counts rows in the purchases table for this package ID, so the result tells whether the
        // package has a purchase record; any count above zero gives true.
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
        Cursor cursor = db.rawQuery("SELECT count(*) FROM purchases WHERE package_id =?", new String[]{"" + purchasePackeID});
        int count = 0;
        if (cursor.moveToFirst())
            count = cursor.getInt(0);
        cursor.close();

        return count != 0;
    }

    /**
     * Gets the token package from store.
     *
     * @param context the context
     * @return the token package details
     */
    public static JSONArray getTokenPackages(Context context) {

        // Collects every package of type "support", ordered by ID, as JSON objects with string
        // values; a failed put returns null for the whole call instead of a partial array.
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);
        JSONArray tokenArr = new JSONArray();
        JSONObject JsObj;
        Cursor c = db.rawQuery("SELECT * FROM packages WHERE type =? ORDER BY id", new String[]{"support"});

        String id, name, desc, price;

        while (c.moveToNext()) {
            JsObj = new JSONObject();
            id = c.getString(c.getColumnIndex("id"));
            name = c.getString(c.getColumnIndex("name"));
            desc = c.getString(c.getColumnIndex("description"));
            price = c.getString(c.getColumnIndex("price"));
            try {
                JsObj.put("id", id);
                JsObj.put("name", name);
                JsObj.put("description", desc);
                JsObj.put("price", price);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            tokenArr.put(JsObj);
        }
        return tokenArr;

    }

    /**
     * Gets the package detail by type from store.
     *
     * @param _context the context
     * @return BarMax store package details
     * group 1 for course and group 2 for question sets
     */
    public static SparseArray<List<HashMap<String, Object>>> getBarMaxStorePackageData(Context _context) {

        // Group 1 holds 'course' packages and group 2 'question_set' packages; each entry's
        // showDownLoad flag comes from doesPackageExists, one purchases query per package, and
        // only course entries get an image from Constants. A type with no rows still yields an
        // empty list under its key.
        SparseArray<List<HashMap<String, Object>>> packageGroupArr = new SparseArray<>(3);
        SQLiteDatabase db = DBUpdateUtil.getDBReader(_context);
        List<HashMap<String, Object>> packageList;
        HashMap<String, Object> hmap;
        /* Getting course data */
        Cursor curs = db.rawQuery("SELECT * FROM packages WHERE type  = 'course'", null);
        packageList = new ArrayList<>();

        while (curs.moveToNext()) {
            hmap = new HashMap<>();
            int id = curs.getInt(curs.getColumnIndex("id"));
            hmap.put("package_id", id);
            hmap.put("showDownLoad", doesPackageExists(_context, id));
            hmap.put("text", curs.getString(curs.getColumnIndex("name")));
            hmap.put("image", Constants.getDefaultImagebyPckgId(id + ""));
            hmap.put("price", curs.getString(curs.getColumnIndex("price")));
            hmap.put("description", curs.getString(curs.getColumnIndex("description")));
            packageList.add(hmap);

        }
        // SparseArray.append suits this because keys are added in increasing order, 1 then 2.
        packageGroupArr.append(1, packageList);

        /* Getting question sets data */
        curs = db.rawQuery("SELECT * FROM packages WHERE type  = 'question_set'", null);

        packageList = new ArrayList<>();
        while (curs.moveToNext()) {
            hmap = new HashMap<>();
            int id = curs.getInt(curs.getColumnIndex("id"));
            hmap.put("package_id", id);
            hmap.put("showDownLoad", doesPackageExists(_context, id));
            hmap.put("text", curs.getString(curs.getColumnIndex("name")));
            hmap.put("price", curs.getString(curs.getColumnIndex("price")));
            hmap.put("description", curs.getString(curs.getColumnIndex("description")));
            packageList.add(hmap);

        }
        packageGroupArr.append(2, packageList);
        return packageGroupArr;
    }

    /**
     * Gets the Package for BarMax and BarSelect----EIther from the Course Selected or Package Selected for onBoarding.
     * @param _context The current AppContext
     * @param _packageName The packageName selected at submenuclick
     * @return The Package of the course/package, or null if not found
     */
    public static Package getPackageByName(Context _context, String _packageName) {
        // By default the package is matched by exact name; in BarMax mode the name argument is not
        // used for the lookup and the package ID mapped from the selected course is queried
        // instead.
        String packageName = _packageName;
        try {
            String sql = String.format(Locale.getDefault(), "SELECT * FROM %s WHERE %s = ?"
                    , TABLE_PACKAGES, COLUMN_NAME);
            String[] selectionArgs = new String[1];
            if (Utility.isBarMax()) {
                sql = String.format(Locale.getDefault(), "SELECT * FROM %s WHERE %s = ?"
                        , TABLE_PACKAGES, COLUMN_ID);
                int courseID = SharedPreferenceUtility.getCourseSelected(_context);
                // If the selected course has no mapping, get returns null and intValue throws; the
                // catch below logs it and the method returns null.
                packageName = String.valueOf(Utility.packageIDbyCourseID.get(courseID).intValue());
            }
            selectionArgs[0] = packageName;
            Cursor cursor = DBUpdateUtil.getDBReader(_context).rawQuery(sql, selectionArgs);
            // Only the first matching row is used; no match falls through to the final return
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
                double price = cursor.getDouble(cursor.getColumnIndex(COLUMN_PRICE));
                String name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
                String type = cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE_TYPE));
                String desc = cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION));
                cursor.close();
                return new Package(id, name, type, desc,price);
            }
        } catch (Exception e) {
            APILogManager.getManager().logError(_context, APILogManager.ErrorType.GenericError, "Error reading packages table when package name = " + _packageName + " with error: " + e.toString());
            return null;
        }
        return null;
    }

    /**
     * Gets the PackageID BarMax and BarSelect----EIther from the Course Selected or Package Selected for onBoarding
     * else from the packages tables;
     * @param _context The current AppContext
     * @param _packageName The packageName selected at submenu return the packageID
     * @return The packageID of the course/package
     */
    public static Integer getPackageID(Context _context, String _packageName) {
        // 0 doubles as the not-found result: it is returned for no selected course, no matching
        // name, or a read error.
        int packageID = 0;
        if (Utility.isBarMax()) {
            int courseID = SharedPreferenceUtility.getCourseSelected(_context);
            if (courseID == 0)
                return 0;
            // Uses the same course-to-package map as getPackageByName, so both methods agree on
            // the package for a selected course.
            packageID = Utility.packageIDbyCourseID.get(courseID).intValue();
        } else {
            try {
                // LIKE without wildcards gives a case-insensitive whole-name match, unlike the =
                // used by getPackageByName.
                String sql = "SELECT " + COLUMN_ID + " FROM " + TABLE_PACKAGES + " WHERE " + COLUMN_NAME + " like ?";
                Cursor cursor = DBUpdateUtil.getDBReader(_context).rawQuery(sql, new String[]{_packageName});
                if (cursor != null && cursor.moveToFirst()) {
                    packageID = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
                    cursor.close();
                }
            } catch (Exception e) {
                APILogManager.getManager().logError(_context, APILogManager.ErrorType.GenericError, "Error reading packages table when package name = " + _packageName + " with error: " + e.toString());
                return packageID;
            }
        }
        return packageID;
    }

    /**
     * Stores the ID of every row in the packages table in shared preferences through
     * SharedPreferenceUtility.updatePackageIDDownloaded; nothing here filters the rows by download
     * or purchase state.
     */
    public static void updatePackageIDDownloaded(Context _context) {
        List<Integer> packageIDDownloaded = new ArrayList<>();
        String sql = "SELECT * FROM " + TABLE_PACKAGES + " ;";
        Cursor cursor = DBUpdateUtil.getDBReader(_context).rawQuery(sql, null);
        while (cursor.moveToNext()) {
            packageIDDownloaded.add(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
        }
        SharedPreferenceUtility.updatePackageIDDownloaded(_context, (List<Integer>) packageIDDownloaded);

    }


    /**
     * Preference key for the JSON set of package IDs already recorded as expired.
     */
    private static final String KEY_EXPIRED_PACKAGES = "KEY_EXPIRED_PACKAGES";
    /**
     * Preference key for the JSON form of the single expired package the dialog should show.
     */
    private static final String KEY_DISPLAY_EXPIRED_PACKAGE = "KEY_DISPLAY_EXPIRED_PACKAGE";

    /**
     * Writes the package as JSON with commit, so the value is stored before this returns; a later
     * call replaces the earlier package.
     */
    public static void setDisplayExpiredPackage(Context context, ExpiredPackage ep) {
        SharedPreferences.Editor spEdit = SharedPreferenceUtility.getSPEditor(context);
        String jsonStr = Utility.getJsonString(ep);
        spEdit.putString(KEY_DISPLAY_EXPIRED_PACKAGE, jsonStr).commit();
    }

    /**
     * Returns null when nothing is stored, since Gson turns a null string into null, or when the
     * stored JSON cannot be parsed.
     */
    public static ExpiredPackage getDisplayExpiredPackage(Context context) {
        SharedPreferences sp = SharedPreferenceUtility.getSP(context);
        String jsonStr = sp.getString(KEY_DISPLAY_EXPIRED_PACKAGE, null);
        Type type = new TypeToken<ExpiredPackage>() {
        }.getType();
        try {
            return new Gson().fromJson(jsonStr, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Saves the expired package IDs from the given array.
     */
    public static void saveExpiredPkgsArray(Context context, JsonArray ja) {
        // Each element must be a JSON number; duplicates collapse in the set, and the result
        // replaces the stored set rather than merging with it.
        HashSet<Integer> expiredPackageIds = new HashSet<>();
        for (int i = 0; i < ja.size(); i++) {
            expiredPackageIds.add(ja.get(i).getAsInt());
        }
        saveExpiredPackages(context, expiredPackageIds);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk asynchronously, so a read
     * right after sees the new set.
     */
    private static void saveExpiredPackages(Context context, HashSet<Integer> expiredPkgIds) {
        SharedPreferences.Editor spEditor = SharedPreferenceUtility.getSPEditor(context);
        spEditor.putString(KEY_EXPIRED_PACKAGES, Utility.getJsonString(expiredPkgIds));
        spEditor.apply();
    }

    /**
     * Never returns null: a missing key or unreadable JSON gives an empty set, so callers can add
     * to the result directly.
     */
    private static HashSet<Integer> getExpiredPackages(Context context) {
        SharedPreferences sp = SharedPreferenceUtility.getSP(context);
        String jsonStr = sp.getString(KEY_EXPIRED_PACKAGES, null);
        Type type = new TypeToken<HashSet<Integer>>() {
        }.getType();
        HashSet<Integer> res = null;
        try {
            res = new Gson().fromJson(jsonStr, type);
        } catch (Exception e) {
            // unreadable stored value is treated as no expired packages
        }
        if (res == null) {
            res = new HashSet<>();
        }
        return res;
    }

    /**
     * Parses the expired packages array into a map keyed by package ID.
     */
    private static HashMap<Integer, ExpiredPackage> parseExpiredPkgs(JsonArray ja) throws JsonSyntaxException {
        // Each element must be a JSON object that Gson can map onto ExpiredPackage; when two share
        // a package ID, the later one replaces the earlier in the map.
        Gson g = new Gson();
        HashMap<Integer, ExpiredPackage> expiredPackages = new HashMap<>();
        for (int i = 0; i < ja.size(); i++) {
            JsonObject pkg = ja.get(i).getAsJsonObject();
            ExpiredPackage ep = g.fromJson(pkg.toString(), ExpiredPackage.class);
            expiredPackages.put(ep.getPkgID(), ep);
        }
        return expiredPackages;
    }

    /**
     * Save expired packages from server response.
     * @return true if a newly expired package should be displayed
     */
    public static boolean saveExpiredPkgsFromServer(Context context, JsonArray ja, APILogManager.ErrorType errorType) {
        // Only IDs not stored before count as new, and each new one becomes the package to
        // display, so with several new IDs the one visited last in HashMap order is kept. E.g.
        // stored {4} and server packages 4 and 9 store {4, 9}, set package 9 for display and flag
        // the dialog.
        boolean displayExpiredDialog = false;
        try {
            HashSet<Integer> packages = getExpiredPackages(context);
            HashMap<Integer, ExpiredPackage> expiredPackages = parseExpiredPkgs(ja);
            if (expiredPackages.size() > 0) {
                for (Map.Entry<Integer, ExpiredPackage> pkgEntry : expiredPackages.entrySet()) {
                    ExpiredPackage ep = pkgEntry.getValue();
                    if (!packages.contains(ep.getPkgID())) {
                        packages.add(ep.getPkgID());
                        displayExpiredDialog = true;
                        setDisplayExpiredPackage(context, ep);
                    }
                }
            }
            // The set is saved even when nothing was new, which writes an empty set when no key
            // existed and the server sent none.
            saveExpiredPackages(context, packages);
        } catch (Exception e) {
            // An error before this point is logged under the caller's error type and the merged
            // set is not saved.
            APILogManager.getManager().logError(context, errorType, "Err expired package: " + e.getMessage());
        }
        // Even with a new expiry, full-course students get false, so no dialog is requested for
        // them.
        return displayExpiredDialog && !PurchasesDBUtil.isFullCourseStudent(context, false);
    }

    /**
     * Row model for the packages table with Gson field names matching the column names, able to
     * write itself back to the table with replace.
     */
    public static class Package extends ContentUpdateManager.DBEntryObject {

        @SerializedName("id")
        @Expose
        Integer id;
        @SerializedName("name")
        @Expose
        String name;
        @SerializedName("type")
        @Expose
        String type;
        @SerializedName("description")
        @Expose
        String desc;
        @SerializedName("price")
        @Expose
        Double price;

        /**
         * price is boxed into a Double here, so getPrice never returns null for objects built
         * through this constructor.
         */
        public Package(int id, String name, String type, String desc, double price) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.desc = desc;
            this.price = price;

        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        public Double getPrice() {
            return price;
        }


        /**
         * SQLiteDatabase.replace inserts the row, first removing any row that conflicts on a
         * unique or primary key, and returns the new row ID or -1 if the insert fails.
         */
        @Override
        public long replace(SQLiteDatabase database) throws RuntimeException {
            ContentValues values = new ContentValues();
            values.put(COLUMN_ID, this.id);
            values.put(COLUMN_NAME, this.name);
            values.put(COLUMN_PACKAGE_TYPE, this.type);
            values.put(COLUMN_DESCRIPTION, this.desc);
            values.put(COLUMN_PRICE, this.price);

            return database.replace(TABLE_PACKAGES, (String) null, values);
        }

        /**
         * Returns the same label for every package.
         */
        @Override
        public String getDescription() {
            return "Package";
        }
    }
  /**
   * Store Package Price, ID, Purchase status.
   */
  public static class PackageInfo {

      /**
       * Price of Package.
       */
      private double mPrice;

      /**
       * ID of package.
       */
      private Integer mID;

      /**
       * Is the package purchased by the current User account?
       */
      private boolean mIsPurchased;


      /**
       * Initialize object.
       * @param id Package ID
       * @param price Package Price
       * @param isPurchased Status
       */
      public PackageInfo(Integer id, double price, boolean isPurchased) {
          this.mID = id;
          this.mPrice = price;
          this.mIsPurchased = isPurchased;
      }

      /**
       * Get the Package Price.
       * @return Package Price
       */
      public double getPrice() {
          return mPrice;
      }

      /**
       * Get the Package ID.
       * @return Package ID
       */
      public Integer getID() {
          return mID;
      }

      /**
       * Has the current User account purchased this package?
       * @return Purchased status.
       */
      public boolean isPurchased() {
          return mIsPurchased;
      }

      /**
       * Is the package downloadable.
       */
      public boolean isDownloadable() {
          // True when purchased or when the price is exactly zero: a package at 0.0 is
          // downloadable without purchase, while one at 19.99 needs mIsPurchased.
          return mIsPurchased || (mPrice == 0);
      }
  }

    /**
     * Preference key for the raw max-access expiry timestamp string, kept in
     * EXPIRED_PKG_TS_PARSE_FORMAT form.
     */
    private static final String KEY_MAX_ACCESS_EXPIRATION_TS = "KEY_MAX_ACCESS_EXPIRATION_TS";

    /**
     * Returns false without writing only when a non-empty stored value equals the new one, so
     * callers can tell a changed expiry from a repeat; a first or changed value is written with
     * apply and returns true.
     */
    public static boolean saveMaxAccessExpiredTs(Context context, String expiredTs) {
        String tsCurrent = getMaxAccessExpiredTs(context);
        if (!TextUtils.isEmpty(tsCurrent) && tsCurrent.equals(expiredTs)) {
            return false;
        }
        SharedPreferenceUtility.getSPEditor(context).putString(KEY_MAX_ACCESS_EXPIRATION_TS, expiredTs).apply();
        return true;
    }

    /**
     * A null context yields null instead of touching preferences.
     */
    private static String getMaxAccessExpiredTs(Context context) {
        return context == null ? null :
               SharedPreferenceUtility.getSP(context).getString(KEY_MAX_ACCESS_EXPIRATION_TS, null);
    }

    public static Long getMaxAccessExpiredTsUnix(Context context) {

        if (context == null) {
            return null;
        }
        String ts = getMaxAccessExpiredTs(context);
        if (TextUtils.isEmpty(ts)) {
            return null;
        }

        // Parses in the device's default locale and time zone, so the same string maps to
        // different instants on devices set to different zones.
        SimpleDateFormat sdf = new SimpleDateFormat(EXPIRED_PKG_TS_PARSE_FORMAT, Locale.getDefault());
        try {
            // getTime is in milliseconds and dividing by 1000 truncates to whole Unix seconds,
            // e.g. 1500 ms becomes 1; an unparseable string gives null, the same as a missing one.
            return Objects.requireNonNull(sdf.parse(ts)).getTime() / 1000;
        } catch (ParseException e) {
            return null;
        }
    }
}
