/*
 * Reads course days, diagnostic tests, in-course alerts and promos from the local SQLite database
 * and turns them into display models for the course screens. The day and test builders ask
 * CourseContentManager for the menu ids under a FilterOption, query menus with an IN list, wrap
 * each row as a SubCategory carrying a section color, and group or order those into
 * CourseDisplayItem entries inside a CourseDisplayData, which also maps each subcategory id to its
 * day label. Alerts and promos are rebuilt by copying cursor columns into a JsonObject and
 * deserializing it through Gson with enum adapters; alert texts come from a second query and are
 * attached to their alerts afterwards. Database errors are caught and logged through logError, so
 * callers get partial or empty results instead of exceptions.
 */
package com.daldevel.section_course_flow.helper;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.daldevel.section_course_flow.model.AlertType;
import com.daldevel.section_course_flow.model.AssignmentSectionPacket;
import com.daldevel.section_course_flow.model.CourseDisplayData;
import com.daldevel.section_course_flow.model.CourseDisplayItem;
import com.daldevel.section_course_flow.model.CoursePromo;
import com.daldevel.section_course_flow.model.FilterOption;
import com.daldevel.section_course_flow.model.InCourseAlert;
import com.daldevel.section_course_flow.model.InCourseText;
import com.daldevel.section_course_flow.model.PromoAction;
import com.daldevel.section_course_flow.model.PromoTheme;
import com.daldevel.section_course_flow.model.StudentType;
import com.daldevel.section_course_flow.model.SubCategory;
import com.daldevel.section_course_flow.model.TextStyle;
import com.daldevel.util.APILogManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.util.database.DBUpdateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class CourseDisplayBridge {

    public static final int ID_JUNE_2007_LSAT = 500;
    public static final int ID_JUNE_2007_LSAT_NO_LG = 30200;


    /**
     * Builds the full-course day list with one CourseDisplayItem per distinct day_index, each
     * holding its menus in menu_order. Because the SQL sorts by day index first, items are
     * appended in ascending day order, and dayIndexPositionMap remembers each day's list position
     * so later rows for that day land in the same item. Example: rows (day 1, A), (day 1, B), (day
     * 2, C) give positions {1→0, 2→1} and two items, the first holding A then B.
     */
    public static CourseDisplayData getCourseDays(Activity context, CourseContentManager contentManager) {

        CourseDisplayData courseData = new CourseDisplayData();
        HashMap<Integer, Integer> dayIndexPositionMap =  new HashMap<>();

        // Sorting by day_index and then menu_order is what lets the loop below create each day
        // item on its first row and add its menus in display order.
        String sql =   "SELECT * FROM day_menus as d " +
                "JOIN menus as m on d.menu_id = m.id " +
                "WHERE menu_id IN (" + CourseContentManager.getCommaSeparatedString(new ArrayList<>(contentManager.getIdsForFilter(FilterOption.FULL_COURSE))) + ") " +
                "ORDER BY " + DAY_INDEX  + ", menu_order";

        // The try-with-resources closes the cursor; an exception stops reading and the days built
        // so far are still returned.
        try (Cursor cursor = DBUpdateUtil.getDBReader(context).rawQuery(sql, null)) {
            while (cursor != null && cursor.moveToNext()){

                int dayIndex = cursor.getInt(cursor.getColumnIndex(DAY_INDEX));
                int eta = cursor.getInt(cursor.getColumnIndex(ETA_COL));
                SubCategory subCatData = new SubCategory(
                        cursor.getString(cursor.getColumnIndex("menutext")),
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("section"))
                );

                subCatData.setEta(eta);
                subCatData.setSectionColor(Utility.getSectionTypeColor(context,subCatData.getSection()));

                // The position is recorded before the item is added, so it equals the index the
                // new item receives in the display list.
                if (!dayIndexPositionMap.containsKey(dayIndex)) {
                    dayIndexPositionMap.put(dayIndex, courseData.getDisplayItems().size());
                    courseData.addCourseDisplayItem(new CourseDisplayItem(dayIndex));
                }

                // The map entry was ensured just above, so requireNonNull only satisfies the
                // nullable return type of get.
                CourseDisplayItem courseDay = courseData.getDisplayItems().get(Objects.requireNonNull(dayIndexPositionMap.get(dayIndex)));
                courseDay.addSubCategory(subCatData);
                // Records the day label under which this subcategory is shown, keyed by its menu
                // id.
                courseData.addToSubCatMap(subCatData.getID(), courseDay.getDayDisplay());
            }

        } catch (Exception e) {
            logError(context, " Error parsing all course day data: " + e.getMessage());
        }

        return courseData;
    }

    /**
     * Same steps as getTestData, but the ids come from DIAGNOSTICS_NO_LOGIC_GAMES and the
     * prep-test numbers are found through menu_variants, so each variant id takes the prep_test of
     * its base menu. Tests are numbered from 1 in packet order.
     */
    public static CourseDisplayData getTestDataWithoutLogicGames(Activity context, CourseContentManager contentManager){
        ArrayList<String> testIDs = new ArrayList<>(contentManager.getIdsForFilter(FilterOption.DIAGNOSTICS_NO_LOGIC_GAMES));

        CourseDisplayData testData = new CourseDisplayData();
        HashMap<Integer, Integer> testsMap = new HashMap<>();

        // The same joined id list feeds both queries below, so the prep-test map and the menus
        // rows cover the same ids.
        String variantsCommaSeparated = String.join(",",testIDs);

        // variant_id is aliased as menu_id so testsMap is keyed by the variant id that the menus
        // query returns. Example: variant 7 of base menu 3 whose prep test is 12 yields the entry
        // 7→12.
        String sqlPrepTest =  " SELECT V.variant_id AS menu_id, prep_test" +
                " FROM menu_variants AS V" +
                " JOIN menu_prep_test AS T" +
                " ON T.menu_id = V.menu_id" +
                " WHERE variant_id IN (" + variantsCommaSeparated + ")";

        try(Cursor cursor = DBUpdateUtil.getDBReader(context).rawQuery(sqlPrepTest, null)){
            while (cursor != null && cursor.moveToNext()){

                // Columns are read by position, 0 and 1, matching the order of the SELECT list.
                int menuId = cursor.getInt(0);
                int prepTestNum = cursor.getInt(1);
                testsMap.put(menuId, prepTestNum);
            }
        } catch (Exception e){
            logError(context, " Error parsing all menu prep test data: " + e.getMessage());
        }

        String sql = "SELECT * FROM menus WHERE id IN (" + variantsCommaSeparated + ")";

        HashMap<Integer, SubCategory> categoryDataHashMap = new HashMap<>();
        try (Cursor cursor = DBUpdateUtil.getDBReader(context).rawQuery(sql,null)){

            while (cursor != null && cursor.moveToNext()){
                SubCategory subCatData = new SubCategory(
                        cursor.getString(cursor.getColumnIndex("menutext")),
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("section"))
                );
                // Each test gets a fixed eta of 90 rather than a value read from the row.
                subCatData.setEta(90);
                subCatData.setSectionColor(Utility.getSectionTypeColor(context, subCatData.getSection()));
                categoryDataHashMap.put(subCatData.getID(),subCatData);
                // Only tests that have a prep-test entry get an icon number; the others keep
                // whatever SubCategory holds by default.
                if (testsMap.containsKey(subCatData.getID())){
                    subCatData.setIconPrepTestNum(testsMap.get(subCatData.getID()));
                }
            }
        } catch (Exception e){
            logError(context, " Error parsing all test data: " + e.getMessage());
        }

        // Display order comes from the packets, not from the SQL, since categoryDataHashMap has no
        // order. dayIndex grows only for ids found in the menus query, so numbering has no gaps:
        // packets [[5, 9], [7]] with 9 absent give 5→1 and 7→2.
        ArrayList<AssignmentSectionPacket> sectionPackets = new ArrayList<>(contentManager.getPacketsInOrder(FilterOption.DIAGNOSTICS_NO_LOGIC_GAMES));
        int dayIndex = 1;
        for (AssignmentSectionPacket packetData : sectionPackets) {

            // Null packets are skipped instead of failing the whole list.
            if (packetData == null) {
                continue;
            }

            for (Integer subcat : packetData.getAssignments()) {
                if (categoryDataHashMap.containsKey(subcat)){
                    SubCategory subCategoryData = categoryDataHashMap.get(subcat);
                    CourseDisplayItem dayData = new CourseDisplayItem(dayIndex, subCategoryData);
                    testData.addCourseDisplayItem(dayData);
                    testData.addToSubCatMap(subCategoryData.getID(), dayData.getDayDisplay());
                    dayIndex += 1;
                }
            }
        }
        return testData;
    }

    /**
     * Lists all diagnostic tests from the DIAGNOSTICS filter as one display item each, numbered
     * from 1 in packet order, with prep-test icon numbers where the menu has one.
     */
    public static CourseDisplayData getTestData(Activity context, CourseContentManager contentManager){

        CourseDisplayData testData = new CourseDisplayData();
        HashMap<Integer, Integer> testsMap = new HashMap<>();

        // The whole menu_prep_test table is loaded; entries for non-test menus do no harm because
        // the map is only looked up by the ids of the test rows.
        String sqlPrepTest = "SELECT * from menu_prep_test";

        try (Cursor cursor = DBUpdateUtil.getDBReader(context).rawQuery(sqlPrepTest,null)){

            while (cursor != null && cursor.moveToNext()){
                int menuId = cursor.getInt(cursor.getColumnIndex("menu_id"));
                int prepTestNum = cursor.getInt(cursor.getColumnIndex("prep_test"));
                testsMap.put(menuId, prepTestNum);
            }
        } catch (Exception e){
            logError(context, " Error parsing all menu prep test data: " + e.getMessage());
        }

        ArrayList<String> testIDs = new ArrayList<>(contentManager.getIdsForFilter(FilterOption.DIAGNOSTICS));
        String sql = "SELECT * FROM menus WHERE id IN (" + CourseContentManager.getCommaSeparatedString(testIDs) + ")";

        HashMap<Integer, SubCategory> categoryDataHashMap = new HashMap<>();
        try (Cursor cursor = DBUpdateUtil.getDBReader(context).rawQuery(sql,null)){

            while (cursor != null && cursor.moveToNext()){
                SubCategory subCatData = new SubCategory(
                        cursor.getString(cursor.getColumnIndex("menutext")),
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("section"))
                );
                subCatData.setEta(90);
                subCatData.setSectionColor(Utility.getSectionTypeColor(context, subCatData.getSection()));
                categoryDataHashMap.put(subCatData.getID(),subCatData);
                if (testsMap.containsKey(subCatData.getID())){
                    subCatData.setIconPrepTestNum(testsMap.get(subCatData.getID()));
                }
            }
        } catch (Exception e){
            logError(context, " Error parsing all test data: " + e.getMessage());
        }

        ArrayList<AssignmentSectionPacket> sectionPackets = new ArrayList<>(contentManager.getPacketsInOrder(FilterOption.DIAGNOSTICS));
        int dayIndex = 1;
        for (AssignmentSectionPacket packetData : sectionPackets) {

            if (packetData == null) {
                continue;
            }

            for (Integer subcat : packetData.getAssignments()) {
                if (categoryDataHashMap.containsKey(subcat)){
                    SubCategory subCategoryData = categoryDataHashMap.get(subcat);
                    CourseDisplayItem dayData = new CourseDisplayItem(dayIndex, subCategoryData);
                    testData.addCourseDisplayItem(dayData);
                    testData.addToSubCatMap(subCategoryData.getID(), dayData.getDayDisplay());
                    dayIndex += 1;
                }
            }
        }
        return testData;
    }

    /**
     * Loads the alerts of one course segment in three phases: read the alert rows, attach their
     * ordered texts, then keep only alerts with texts or of type UPGRADE. The returned map is
     * keyed by day position, not by alert id.
     */
    public static HashMap<Integer, InCourseAlert> getCourseAlerts(Activity context, int courseSegment) {

        // The adapters turn the string columns for style, alert type and student type into their
        // enums; the same Gson instance parses both alerts and texts.
        GsonBuilder gsonAlertBuilder = new GsonBuilder();
        gsonAlertBuilder.registerTypeAdapter(TextStyle.class, new TextStyle.TextStyleDeserializer());
        gsonAlertBuilder.registerTypeAdapter(AlertType.class, new AlertType.AlertTypeDeserializer());
        gsonAlertBuilder.registerTypeAdapter(StudentType.class, new StudentType.StudentTypeDeserializer());
        Gson gsonAlert = gsonAlertBuilder.create();

        // courseSegment is an int written with %d, so only digits enter the SQL.
        String sql =   String.format(
                Locale.getDefault(),
                "SELECT * FROM in_course_alert WHERE segment_id = %d",
                courseSegment);

        HashMap<Integer, InCourseAlert> alertMap =  new HashMap<>();

        // add incourseAlertData
        try (Cursor cursor = DBUpdateUtil.getDBReader(context).rawQuery(sql, null)) {

            while (cursor != null && cursor.moveToNext()) {
                // Each row has its own try, so one bad row is logged and skipped while the rest
                // still load.
                try {
                    JsonObject jsonAlert =  new JsonObject();
                    jsonAlert.addProperty("alert_id", cursor.getInt(cursor.getColumnIndex("alert_id")));
                    jsonAlert.addProperty("segment_id", cursor.getInt(cursor.getColumnIndex("segment_id")));
                    jsonAlert.addProperty("alert_type", cursor.getString(cursor.getColumnIndex("alert_type")));
                    jsonAlert.addProperty("dismissable", cursor.getInt(cursor.getColumnIndex("dismissable")));
                    jsonAlert.addProperty("student_type", cursor.getString(cursor.getColumnIndex("student_type")));
                    jsonAlert.addProperty("day_position", cursor.getInt(cursor.getColumnIndex("day_position")));

                    InCourseAlert courseAlert = gsonAlert.fromJson(jsonAlert, InCourseAlert.class);
                    AlertType alertType = courseAlert.getType();
                    // The alert is stored only after the upgrade view is built, so an exception
                    // there drops that alert from the result.
                    try {
                        if (alertType == AlertType.UPGRADE){
                            // Parse upgrade alerts on a finer detail level
                            CourseViewHelper.generateUpgradeCourseView(context, courseAlert);
                        }
                        alertMap.put(courseAlert.getID(), courseAlert);
                    } catch (Exception e) {
                        logError(context, " Error parsing course alert data from row with id: " + cursor.getInt(cursor.getColumnIndex("alert_id")) + " " + e.getMessage());
                    }

                } catch (Exception e) {
                    logError(context, " Error parsing course alert data from row with id: " + cursor.getInt(cursor.getColumnIndex("alert_id")) + " " + e.getMessage());
                }
            }
        } catch (Exception e) {
            logError(context, " Error parsing all course alert data: " + e.getMessage());
        }

        // add incourseText data to in course alerts
        String sqlIncourseText = "SELECT * FROM incourse_texts ORDER BY alert_id ASC, text_order ASC";
        // Texts are read for every alert regardless of segment; ordering by alert_id and
        // text_order makes each alert receive its texts in display order, and texts whose alert
        // was not loaded are ignored at the containsKey check.
        try (Cursor cursor = DBUpdateUtil.getDBReader(context).rawQuery(sqlIncourseText, null)) {

            while (cursor != null && cursor.moveToNext()) {
                try {
                    JsonObject jsonText =  new JsonObject();
                    jsonText.addProperty("alert_id", cursor.getInt(cursor.getColumnIndex("alert_id")));
                    jsonText.addProperty("style", cursor.getString(cursor.getColumnIndex("style")));
                    jsonText.addProperty("text_order", cursor.getString(cursor.getColumnIndex("text_order")));

                    // A null alert_text makes the contains call throw, which the row's catch logs
                    // before skipping that text.
                    String text = cursor.getString(cursor.getColumnIndex("alert_text"));

                    // Personalize the greeting with the student's first name
                    if (text.contains("Hey there")) {
                        // Every "Hey there" in the text is replaced only when a first name is
                        // stored; for example "Hey there, welcome" with the name Sam becomes "Hey
                        // Sam, welcome".
                        String firstName = SharedPreferenceUtility.getFirstName(context);
                        if (!TextUtils.isEmpty(firstName)) {
                            text = text.replace("Hey there", "Hey " + firstName);
                        }
                    }

                    jsonText.addProperty("alert_text", text);

                    InCourseText courseText = gsonAlert.fromJson(jsonText, InCourseText.class);
                    if (alertMap.containsKey(courseText.getAlertID())){
                        Objects.requireNonNull(alertMap.get(courseText.getAlertID())).addInCourseText(courseText);
                    }
                } catch (Exception e) {
                    logError(context, " Error parsing incourse text data from row with id: " + cursor.getInt(cursor.getColumnIndex("alert_id")) + " " + e.getMessage());
                }
            }
        } catch (Exception e) {
            logError(context, " Error parsing all incourse text data: " + e.getMessage());
        }

        // remove alerts without texts, except upgrade alerts
        HashMap<Integer, InCourseAlert> finalAlerts = new HashMap<>();
        // If two kept alerts share a day position only one survives, whichever the HashMap
        // iteration reaches last.
        for (InCourseAlert alert : alertMap.values()) {
            // UPGRADE alerts are kept even with no texts attached.
            if (alert.getInCourseTexts().size() != 0 || alert.getType() == AlertType.UPGRADE) {
                finalAlerts.put(alert.getDayPos(), alert);
            }
        }

        return finalAlerts;
    }

    /**
     * Returns all stored promos, highest priority first and, among equal priorities, higher
     * promo_id first; for example (priority 5, id 2), (5, 9), (8, 1) come back as ids 1, 9, 2. A
     * row that fails to parse is logged and left out.
     */
    public static ArrayList<CoursePromo> getCoursePromos(Context context) {

        ArrayList<CoursePromo> promos = new ArrayList<>();

        GsonBuilder gsonPromoBuilder = new GsonBuilder();
        gsonPromoBuilder.registerTypeAdapter(PromoTheme.class, new PromoTheme.PromoThemeDeserializer());
        gsonPromoBuilder.registerTypeAdapter(PromoAction.class, new PromoAction.PromoActionDeserializer());
        gsonPromoBuilder.registerTypeAdapter(StudentType.class, new StudentType.StudentTypeDeserializer());
        Gson gsonPromo = gsonPromoBuilder.create();

        String sql = "SELECT * FROM course_promo ORDER BY priority DESC, promo_id DESC";

        // add coursePromo data
        try (Cursor cursor = DBUpdateUtil.getDBReader(context).rawQuery(sql, null)) {

            while (cursor != null && cursor.moveToNext()) {
                try {
                    JsonObject jsonPromo =  new JsonObject();
                    jsonPromo.addProperty("promo_id", cursor.getInt(cursor.getColumnIndex("promo_id")));
                    jsonPromo.addProperty("title", cursor.getString(cursor.getColumnIndex("title")));
                    jsonPromo.addProperty("subtitle", cursor.getString(cursor.getColumnIndex("subtitle")));
                    jsonPromo.addProperty("priority", cursor.getInt(cursor.getColumnIndex("priority")));
                    jsonPromo.addProperty("student_type", cursor.getString(cursor.getColumnIndex("student_type")));
                    // theme and promo_action are read as ints and turned into enums by the
                    // registered deserializers.
                    jsonPromo.addProperty("theme", cursor.getInt(cursor.getColumnIndex("theme")));
                    jsonPromo.addProperty("promo_action", cursor.getInt(cursor.getColumnIndex("promo_action")));
                    jsonPromo.addProperty("action_url", cursor.getString(cursor.getColumnIndex("action_url")));
                    jsonPromo.addProperty("img", cursor.getString(cursor.getColumnIndex("img")));

                    CoursePromo coursePromo = gsonPromo.fromJson(jsonPromo, CoursePromo.class);
                    promos.add(coursePromo);
                } catch (Exception e) {
                    logError(context, " Error parsing promo data from row with id: " + cursor.getInt(cursor.getColumnIndex("promo_id")) + " " + e.getMessage());
                }
            }
        } catch (Exception e) {
            logError(context, " Error parsing all promo data: " + e.getMessage());
        }

        return promos;
    }

    /**
     * Every failure in this class is logged under the NewCourseUI error type.
     */
    private static void logError(Context context, String msg) {
        APILogManager.getManager().logError(context, APILogManager.ErrorType.NewCourseUI, msg);
    }

    /**
     * Column names shared by the getCourseDays SQL and its cursor lookups, so both stay in step.
     */
    public final static String ETA_COL = "eta";
    public final static String DAY_INDEX = "day_index";
}
