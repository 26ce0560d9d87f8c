package com.daldevel.section_course_flow.model;

import android.content.Context;

import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;

import java.util.ArrayList;

/**
 * One day row. It keeps two lists so logic games can be hidden without rebuilding the row.
 */
public class CourseDisplayItem {
    // The display number of the day
    private final int mDayDisplay;

    // All subcategories that will be displayed on that day
    private final ArrayList<SubCategory> mSubcategories;

    // This filters out logic games subcategories
    private final ArrayList<SubCategory> mSubcategoriesNoLogicGames;

    public CourseDisplayItem(int dayDisplay) {
        mDayDisplay = dayDisplay;

        mSubcategories = new ArrayList<>();
        mSubcategoriesNoLogicGames = new ArrayList<>();
    }

    public CourseDisplayItem(int dayDisplay, SubCategory subToAdd) {
        this(dayDisplay);

        addSubCategory(subToAdd);
    }

    public void addSubCategory(SubCategory subCategory) {
        // Always add to the list
        mSubcategories.add(subCategory);

        // Only add if we do not contain logic games
        if (!subCategory.isLogicGamesSubcategory()) {
            mSubcategoriesNoLogicGames.add(subCategory);
        }
    }

    public int getDayDisplay() {
        return mDayDisplay;
    }

    public ArrayList<SubCategory> getSubcategories() {
        return mSubcategories;
    }

    /**
     * Returns the live list rather than a copy. Hiding applies only in the LSAT build when the
     * preference disables logic games.
     */
    public ArrayList<SubCategory> getActiveSubcategories(Context context) {
        // If we should hide logic games, only send the non-logic games subcats
        boolean shouldHide = Utility.isLsatMax()
                && SharedPreferenceUtility.isLogicGamesDisabled(context);

        return (shouldHide) ? mSubcategoriesNoLogicGames : mSubcategories;
    }

    /**
     * An empty item gives false, so it is not treated as logic-games-only.
     */
    public boolean isOnlyLogicGamesItems() {
        return mSubcategoriesNoLogicGames.size() == 0
                && mSubcategories.size() > 0;
    }

    /**
     * The filtered list is a subset of the full list, so a smaller size means at least one logic
     * games subcategory.
     */
    public boolean containsALogicGamesItem() {
        return mSubcategoriesNoLogicGames.size() < mSubcategories.size();
    }
}
