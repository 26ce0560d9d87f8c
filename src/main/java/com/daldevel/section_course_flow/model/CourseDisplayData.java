package com.daldevel.section_course_flow.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Ordered list of day items plus a lookup from subcategory id to the day position holding it.
 */
public class CourseDisplayData {
    private final ArrayList<CourseDisplayItem> mCourseDisplayItems = new ArrayList<>();

    private final HashMap<Integer, Integer> mDayPosBySubCatID = new HashMap<>();

    public ArrayList<CourseDisplayItem> getDisplayItems() {
        return mCourseDisplayItems;
    }

    public void addCourseDisplayItem(CourseDisplayItem item) {
        mCourseDisplayItems.add(item);
    }

    /**
     * Adds a subcategory to the map so we can associate the subcategory ID to the day position that
     * it is in.
     * @param subCatID SubCategory ID
     * @param dayPos Day position that this SubCatID is a part of
     * */
    public void addToSubCatMap(int subCatID, int dayPos) {
        // A repeated subCatID overwrites the earlier entry, so the last day added wins.
        mDayPosBySubCatID.put(subCatID, dayPos);
    }

    public HashMap<Integer, Integer> getDayPosBySubCatID() {
        return mDayPosBySubCatID;
    }

    public int numItems() {
        return mCourseDisplayItems.size();
    }
}
