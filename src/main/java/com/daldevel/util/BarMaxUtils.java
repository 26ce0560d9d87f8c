/*
 * Parses JSON from input streams into State, PackageInfo and PackageStoreInfo, pushes user profile
 * properties, and keeps a per-course exam date in shared preferences. One preference entry, a JSON
 * map from course id to date string, links the date methods: saveCourseToSelectedDateMap replaces
 * it, setBarSelectedDate updates the selected course's entry, getBarSelectedDate reads it with a
 * fallback to key 0, and openExamDateSelectionPage and updateBarMaxSuperProp both go through that
 * reader.
 */
package com.daldevel.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.daldevel.api.RetrofitProvider;
import com.daldevel.model.PackageInfo;
import com.daldevel.model.PackageStoreInfo;
import com.daldevel.model.State;
import com.daldevel.util.database.PurchasesDBUtil;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.ResponseBody;

public class BarMaxUtils {
    /**
     * Fallback course key in the date map: getBarSelectedDate reads this entry when the selected
     * course has none, and always reads it for limited-access students.
     */
    public static final int KEY_ACTIVE_COURSE_BACKUP = 0;
    /**
     * Preference key whose value is a JSON object mapping course ids to exam date strings in
     * yyyy-MM-dd form, the format openExamDateSelectionPage parses.
     */
    private static final String KEY_COURSE_ID_TO_SEL_DATE_MAP = "KEY_COURSE_ID_TO_SEL_DATE_MAP";

    /**
     * Reads the whole stream and parses it with Gson; a read failure gives null, while malformed
     * JSON is not caught, so Gson's exception reaches the caller. The two parsers below follow the
     * same steps.
     */
    public static State getStates(InputStream inStream) {

        String json = inputStreamToString(inStream);
        if (json != null) {

            Type type = new TypeToken<State>() {
            }.getType();
            State states = new Gson().fromJson(json,
                    type);
            if (states != null) {
                return states;
            }
        }
        return null;
    }

    public static PackageInfo getPackageInfos(InputStream inStream) {

        String json = inputStreamToString(inStream);
        if (json != null) {

            Type type = new TypeToken<PackageInfo>() {
            }.getType();
            PackageInfo packageInfos = new Gson().fromJson(json, type);
            if (packageInfos != null) {
                return packageInfos;
            }
        }
        return null;
    }

    public static PackageStoreInfo getPackageStoreInfos(InputStream inStream) {

        String json = inputStreamToString(inStream);
        if (json != null) {

            Type type = new TypeToken<PackageStoreInfo>() {
            }.getType();
            PackageStoreInfo packageStoreInfos = new Gson().fromJson(json, type);
            if (packageStoreInfos != null) {
                return packageStoreInfos;
            }
        }
        return null;
    }

    /**
     * Sizes the buffer from available() and fills it with one read, decoding with the platform
     * default charset; an IOException returns null.
     */
    private static String inputStreamToString(InputStream is) {

        try {
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer, 0, size);
            return new String(buffer);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Chooses one of three paths: when isLsatMax is true, five profile fields are pushed at once
     * on the calling thread; when isBarMax is false nothing is sent; otherwise a new thread
     * gathers the fuller set, pushes it locally and posts it to the server.
     */
    public static void updateBarMaxSuperProp(final Context context) {
        if (Utility.isLsatMax()) {
            // Plugging in super properties while LSATMax launch and when it have new info.
            HashMap<String, String> props = new HashMap<>();
            props.put("Email", SharedPreferenceUtility.getUserEmail(context));
            props.put("Name", SharedPreferenceUtility.getUserName(context));
            props.put("Exam Date", SharedPreferenceUtility.getExamDate(context));
            props.put("Graduation Year", SharedPreferenceUtility.getGradYear(context));
            props.put("School", SharedPreferenceUtility.getSchool(context));

            SalesForceUtils.pushPersistenSuperProperties(context, Utility.getJsonString(props));
            return;
        } else if (!Utility.isBarMax()) {
            return;
        }
        new Thread(() -> {
            HashMap<String, String> props = new HashMap<>();

            String currentApp = Utility.getCurrentAppSuperProp(context);
            if (!TextUtils.isEmpty(currentApp)) {
                props.put("Current App", currentApp);
            }

            String userEmail = SharedPreferenceUtility.getUserEmail(context);
            props.put("Email", userEmail);
            props.put("Bundle", "barmax");

            String state = SharedPreferenceUtility.getState(context);
            if (!TextUtils.isEmpty(state)) {
                props.put("State", state);
            }

            String examDate = BarMaxUtils.getBarSelectedDate(context);
            if (!TextUtils.isEmpty(examDate)) {
                props.put("Exam Date", examDate);
            }

            String firstName = SharedPreferenceUtility.getFirstName(context);
            String lastName = SharedPreferenceUtility.getLastName(context);
            String name = firstName + " " + lastName;
            if (!TextUtils.isEmpty(firstName) || !TextUtils.isEmpty(lastName)) {
                props.put("Name", name);
            }

            boolean sabbatharian = SharedPreferenceUtility.getSabbathSelected(context);
            props.put("Sabbath", sabbatharian ? "Yes" : "No");

            String source = AppsFlyerManager.getInstallSource(context);
            if (!TextUtils.isEmpty(source)) {
                props.put("Source", source);
            }

            props.put("Student Type", PurchasesDBUtil.isFullCourseStudent(context, true) ? "Paid" : "Free");

            if (SharedPreferenceUtility.getSchool(context).length() > 0) {
                props.put("School", SharedPreferenceUtility.getSchool(context));
            }
            String stateCode = SharedPreferenceUtility.getStateAbbreviation(context);
            if (stateCode != null && stateCode.length() > 0) {
                props.put("State Code", stateCode);
            }

            String propertiesString = Utility.getJsonString(props);
            SalesForceUtils.pushPersistenSuperProperties(context, propertiesString);
            // Save on the server
            RetrofitProvider.init().updateBarMaxSuperProp(userEmail, propertiesString)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DisposableObserver<ResponseBody>() {
                        // All three callbacks are empty, so the server's reply and any error are
                        // discarded and the local push stays in place either way.
                        @Override
                        public void onNext(ResponseBody responseBody) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }).start();
    }

    private static String getSetIdCategorys(int setID) {
        //Pass the set id for categories.
        return "" + setID;
    }

    /**
     * Returns false while no course-to-date map is stored at all, and true when the stored map
     * yields no date for this course, when that date cannot be parsed, or when it is already past.
     */
    public static boolean openExamDateSelectionPage(Context context) {
        if (!hasCourseToDateMapSyncedIn(context)) {
            return false;
        }
        String examDateStr = getBarSelectedDate(context);
        if (TextUtils.isEmpty(examDateStr)) {
            return true;
        }
        // The parsed date is midnight at the start of that day, so an exam date equal to today
        // already counts as passed, e.g. this returns true at 09:00 that day.
        Date today = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // Pick the exam date if it is already expired
            return today.after(sdf.parse(examDateStr));
        } catch (ParseException e) {
            //If the date string is of wrong format then we will proceed to select the exam date again.
            return true;
        }
    }

    private static boolean hasCourseToDateMapSyncedIn(Context context) {
        return !TextUtils.isEmpty(SharedPreferenceUtility.getSP(context).
                getString(KEY_COURSE_ID_TO_SEL_DATE_MAP, ""));
    }

    /**
     * Returns null when nothing is stored or the value does not parse as an integer-keyed map;
     * otherwise prefers the entry for the active course and falls back to key 0.
     */
    public static String getBarSelectedDate(Context context) {
        String courseIdToDateMapVal = SharedPreferenceUtility.getSP(context).
                getString(KEY_COURSE_ID_TO_SEL_DATE_MAP, "");
        if (TextUtils.isEmpty(courseIdToDateMapVal)) {
            return null;
        }
        Type type = new TypeToken<HashMap<Integer, String>>() {
        }.getType();
        try {
            HashMap<Integer, String> courseDateMap = new Gson().fromJson(courseIdToDateMapVal, type);
            // Limited-access students always read key 0. Example: with keys 0 and 5 stored, a
            // student on course 5 gets entry 5, one on course 3 gets entry 0, and a limited-access
            // student on course 5 gets entry 0.
            int courseSelectedId = PurchasesDBUtil.isBarLimitedAccessStudent(context) ?
                    KEY_ACTIVE_COURSE_BACKUP : SharedPreferenceUtility.getCourseSelected(context);
            String dateStr = courseDateMap.getOrDefault(courseSelectedId, null);
            return (dateStr == null) ? courseDateMap.getOrDefault(KEY_ACTIVE_COURSE_BACKUP, null) : dateStr;
        } catch (Exception e) {
            // Happens if the stored data is not a course id to date map.
            return null;
        }
    }

    /**
     * Writing course id to selected date map within saved preference.
     */
    public static void setBarSelectedDate(Context context, String dateStr) {
        // Read-modify-write of the stored map: entries for other courses survive and only the
        // getCourseSelected entry is replaced, even for limited-access students, who read key 0.
        String courseIdToDateMapVal = SharedPreferenceUtility.getSP(context).
                getString(KEY_COURSE_ID_TO_SEL_DATE_MAP, "");
        HashMap<Integer, String> courseDateMap = new HashMap<>();
        Type type = new TypeToken<HashMap<Integer, String>>() {
        }.getType();
        try {
            courseDateMap = new Gson().fromJson(courseIdToDateMapVal,
                    type);
        } catch (Exception exception) {
            // To handle exception if the data in user default is of type string
        }
        // Gson can return null for an empty stored string, and a failed parse keeps the fresh
        // empty map, so both cases start from an empty map.
        if (courseDateMap == null) {
            courseDateMap = new HashMap<>();
        }
        // Store the local date to the selected map.
        courseDateMap.put(SharedPreferenceUtility.getCourseSelected(context), dateStr);
        SharedPreferenceUtility.getSPEditor(context)
                .putString(KEY_COURSE_ID_TO_SEL_DATE_MAP, Utility.getJsonString(courseDateMap)).commit();
    }

    /**
     * Overwrites the whole stored map with the given JSON object, dropping entries set locally by
     * setBarSelectedDate; once a non-empty value is stored, hasCourseToDateMapSyncedIn returns
     * true.
     */
    public static void saveCourseToSelectedDateMap(Context context, JsonObject manualEntriesJson) {
        SharedPreferenceUtility.getSPEditor(context)
                .putString(KEY_COURSE_ID_TO_SEL_DATE_MAP, Utility.getJsonString(manualEntriesJson)).commit();
    }
}
