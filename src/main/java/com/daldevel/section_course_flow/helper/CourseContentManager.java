/*
 * Loads the selected course's JSON content from the app assets and combines it with the menus
 * table in the local database to build filtered, grouped lists of assignments. The constructor
 * reads the selected course id once, forms the asset path and parses it with Gson, so an instance
 * stays tied to that course. The selected filter, by contrast, is read from shared preferences on
 * every call. Filter packets in the parsed content are keyed by the filter code as text; each
 * holds the menu ids for that filter and the ordered sections used to group them.
 */
package com.daldevel.section_course_flow.helper;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.daldevel.section_course_flow.model.AssignmentSection;
import com.daldevel.section_course_flow.model.AssignmentSectionPacket;
import com.daldevel.section_course_flow.model.CourseContent;
import com.daldevel.section_course_flow.model.CourseContentDeserializer;
import com.daldevel.section_course_flow.model.FilterOption;
import com.daldevel.section_course_flow.model.FilterPacket;
import com.daldevel.section_course_flow.model.SubCategory;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.util.database.DBUpdateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CourseContentManager {
    private final Context context;
    private CourseContent courseContent;
    /**
     * Built once in the constructor; for example, course 3 gives "course_content/course-3".
     */
    private String filename = "";
    private static final String FILEPATH = "course_content/course-";
    public static final String TAG = "COURSE_CONTENT_MANAGER";
    public static final String SECTION = "section";
    public static final String MENU_ID = "id";
    public static final String MENU_TEXT = "menutext";
    private static final String SEPARATOR = ",";
    private static final String COURSE_ID = "course_id";

    // Course IDS
    public static final int COURSE_MPRE = 1;
    public static final int COURSE_MBE = 2;
    public static final int COURSE_CA = 3;
    public static final int COURSE_BABY_BAR = 6;
    public static final int COURSE_UBE = 7;
    public static final int COURSE_NJ = 8;
    public static final int COURSE_LSAT = 10;
    /**
     * Menu ids that shouldPassFilter lets through even when the full-course filter is selected.
     */
    private static final ArrayList<Integer> BARMAX_INTRO_IDS = new ArrayList<>(
      Arrays.asList(1, 159, 338, 375, 434, 466, 1200));

    public CourseContentManager(Context context) {
        this.context = context;
        filename += FILEPATH + SharedPreferenceUtility.getCourseSelected(this.context);
        // If the asset cannot be loaded, courseContent stays null; only getIdsForFilter and
        // getPacketsInOrder check for that.
        getCourseContent();
    }

    private void getCourseContent() {
        String jsonStream = Utility.loadJSONFromAsset(context, filename);
        if (jsonStream != null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // The custom deserializer builds CourseContent, while the naming policy maps
            // snake_case JSON keys to camelCase field names for types Gson fills by reflection.
            gsonBuilder.registerTypeAdapter(CourseContent.class, new CourseContentDeserializer());
            Gson gsonBuilt = gsonBuilder.setFieldNamingPolicy(
                    FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            courseContent = gsonBuilt.fromJson(jsonStream, CourseContent.class);
        }
    }

    public static List<FilterOption> getDropDownListMenu(Context context){
        List<FilterOption> options = new ArrayList<>();
        // FULL_COURSE is always first, so index 0 stands for the whole course.
        options.add(FilterOption.FULL_COURSE);

        // LSAT builds get four section filters; other builds get three content filters plus essay
        // filters per course, so CA ends with six options, NJ with five and MBE with four.
        if (Utility.isLsatMax()){
            options.add(FilterOption.LOGICAL_REASONING);
            options.add(FilterOption.LOGIC_GAMES);
            options.add(FilterOption.READING_COMP);
            options.add(FilterOption.DIAGNOSTICS);
        } else {
            options.add(FilterOption.LECTURE);
            options.add(FilterOption.FLASHCARDS);
            options.add(FilterOption.MC_QUESTIONS);

            switch (SharedPreferenceUtility.getCourseSelected(context)){
                case (COURSE_UBE):
                case (COURSE_CA):
                    options.add(FilterOption.ESSAYS_BY_TYPE);
                    options.add(FilterOption.PERFORMANCE_TESTS);
                    break;
                case (COURSE_NJ):
                case (COURSE_BABY_BAR):
                    options.add(FilterOption.ESSAYS_BY_TYPE);
                    break;
            }
        }

        return options;
    }

    public List<AssignmentSection> getActiveFilterAssignments() {
        List<AssignmentSection> assignments = new ArrayList<AssignmentSection>();
        int courseID = SharedPreferenceUtility.getCourseSelected(context);
        // When no course is selected (id 0), an empty list is returned without touching the
        // content or the database.
        if (courseID == 0)
            return assignments;

        int filterCode = SharedPreferenceUtility.getFilterSelected(context);
        Map<Integer, SubCategory> packetIds = new HashMap<Integer, SubCategory>();
        // Packets are looked up by the code as text, so code 2 looks up "2"; a filter without a
        // packet yields an empty list.
        FilterPacket filterPacket = courseContent.getFilterPackets().get(filterCode+"");
        if (filterPacket == null)
            return assignments;

        String ids_comma_separated = getCommaSeparatedString(filterPacket.getIds());
        String sql = "SELECT * FROM menus WHERE id IN ("+ids_comma_separated+")";
        // For BarMax, rows must also match the selected course_id, and each row's course id is
        // later copied onto its SubCategory.
        if (Utility.isBarMax()){
            sql = "SELECT * FROM menus WHERE course_id = " + courseID
                    + " AND id IN (" + ids_comma_separated + ")";
        }

        // Create our subcategory objects
        try (Cursor cursor = DBUpdateUtil.getDBReader(context).rawQuery(sql, null)) {
            // The cursor is closed by try-with-resources, and each row becomes a SubCategory
            // coloured by its section.
            while (cursor != null && cursor.moveToNext()){
                SubCategory subCategory = new SubCategory(
                        cursor.getString(cursor.getColumnIndex(MENU_TEXT)),
                        cursor.getInt(cursor.getColumnIndex(MENU_ID)),
                        cursor.getString(cursor.getColumnIndex(SECTION))
                );

                if (Utility.isBarMax()){
                    subCategory.setCourseId(cursor.getInt(cursor.getColumnIndex(COURSE_ID)));
                }

                // Rows are keyed by menu id so the packet order below can look them up; if an id
                // repeats, the last row read is kept.
                packetIds.put(subCategory.getID(), subCategory);
                subCategory.setSectionColor(Utility.getSectionTypeColor(context,
                        subCategory.getSection()));
            }
        } catch (Exception e){
            // A query failure is only logged, and sections are then built from whatever rows were
            // read, possibly none.
            Log.e(TAG, "Error executing sql to retrieve menu items");
        }
        // Create our assignmentSection objects
        for (AssignmentSectionPacket item : filterPacket.getOrder()) {
            // Sections follow the packet's order, not the row order; null packets and ids the
            // query did not return are skipped, and empty sections are dropped, so a packet
            // listing 5 and 9 with only 9 in the database yields a section holding just 9.
            List<SubCategory> subCategories = new ArrayList<SubCategory>();
            if (item == null) continue;
            for (Integer id : item.getAssignments()) {
                if (packetIds.containsKey(id)) {
                    subCategories.add(packetIds.get(id));
                }
            }
            if (subCategories.size() > 0) {
                assignments.add(new AssignmentSection(item.getTitle(), subCategories));
            }
        }
        return assignments;
    }

    /**
     * Joins ids for the SQL IN list: ["3","5"] first becomes "3,5," and the final substring trims
     * it to "3,5"; null or empty input gives "".
     */
    public static String getCommaSeparatedString(List<String> ids){
        if (ids == null || ids.isEmpty())
            return "";
        StringBuilder sb = new StringBuilder();

        for (String s: ids) {
            sb.append(s);
            sb.append(SEPARATOR);
        }
        String outStr = sb.toString();
        return outStr.substring(0, outStr.length() - 1);
    }

    public boolean isEssayFilterEnabled() {
        // Without an ESSAYS_BY_YEAR packet, this is false whatever filter is selected; otherwise,
        // either essay filter counts.
        if (!courseContent.getFilterPackets().containsKey(FilterOption.ESSAYS_BY_YEAR.getFilterCode()+""))
            return false;
        int filterCode = SharedPreferenceUtility.getFilterSelected(context);
        return filterCode == FilterOption.ESSAYS_BY_TYPE.getFilterCode()
                || filterCode == FilterOption.ESSAYS_BY_YEAR.getFilterCode();
    }

    public ArrayList<String> getIdsForFilter(FilterOption filterOption) {
        ArrayList<String> ids = new ArrayList<>();
        // Returns a copy of the packet's ids; requireNonNull throws NullPointerException if loaded
        // content has no packet for this option, and an empty list comes back only when no content
        // was loaded.
        if(courseContent != null) {
            ids = new ArrayList<>(Objects.requireNonNull(courseContent.getFilterPackets()
                    .get(filterOption.getFilterCode() + "")).getIds());
        }
        return ids;
    }

    public ArrayList<AssignmentSectionPacket> getPacketsInOrder(FilterOption filterOption) {
        ArrayList<AssignmentSectionPacket> packets = new ArrayList<>();
        // Uses the same lookup as getIdsForFilter, but returns a copy of the packet's ordered
        // sections.
        if(courseContent != null) {
            packets.addAll(new ArrayList<>(Objects.requireNonNull(courseContent.getFilterPackets()
                    .get(filterOption.getFilterCode() + ""))
                    .getOrder()));
        }
        return packets;
    }

    /**
     * Maps the selected filter code to a label, and any code matching none of these falls back to
     * "Lecture".
     */
    public String getUtilityFilterFromFilterOption() {
        int code = SharedPreferenceUtility.getFilterSelected(context);
        if(code == FilterOption.FLASHCARDS.getFilterCode()) {
            return "Flash Card";
        } else if (code == FilterOption.MC_QUESTIONS.getFilterCode()) {
            return "Multiple Choice";
        } else if (code == FilterOption.ESSAYS_BY_TYPE.getFilterCode() || code == FilterOption.ESSAYS_BY_YEAR.getFilterCode()) {
            return "Practice Essay";
        } else if (code == FilterOption.PERFORMANCE_TESTS.getFilterCode()) {
            return "Performance Test";
        } else {
            return "Lecture";
        }
    }

    /**
     * Every menu passes once a filter other than full course is chosen; under full course only the
     * intro ids pass, so 159 passes and 160 does not.
     */
    public boolean shouldPassFilter(int menuID) {
        return SharedPreferenceUtility.getFilterSelected(context) != FilterOption.FULL_COURSE.getFilterCode()
                || BARMAX_INTRO_IDS.contains(menuID);
    }

    /**
     * Returns the index of the first option whose packet lists the id, compared as text, or -1 if
     * none does; each step calls getIdsForFilter, so an option without a packet throws.
     */
    public int getFilterIndexForMenuID(List<FilterOption> filterOptions, int menuId) {
        for (int i = 0; i < filterOptions.size(); i++) {
            if (getIdsForFilter(filterOptions.get(i)).contains(menuId+""))
                return i;
        }
        return -1;
    }
}
