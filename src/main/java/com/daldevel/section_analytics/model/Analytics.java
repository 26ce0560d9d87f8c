/*
 * Holds one category's statistics: its id, title and section type, plus three sets of question
 * ids, namely all questions in the category, those answered with a known result, and those
 * answered correctly. Sets keep each id once however often it is added. The getters return the
 * live sets, so callers that change them change this object.
 */
package com.daldevel.section_analytics.model;

import java.util.HashSet;

public class Analytics {
    private int mID;

    private String mTitle;

    private String mType;

    /**
     * Stays 0 unless setType matches a known section type.
     */
    private int typeCode;

    private String mDate;

    private final HashSet<Integer> mAnsweredSet = new HashSet<>();

    private final HashSet<Integer> mCorrectSet = new HashSet<>();

    private HashSet<Integer> mTotalQuestionSet = new HashSet<>();

    public int getId() {
        return mID;
    }

    public void setId(int id) {
        mID = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getType() {
        return mType;
    }

    /**
     * Example: "logic games" matches LG, giving type code 2; null or an unknown text gives 0.
     */
    public void setType(String type) {
        mType = type;

        AnalyticsType analyticsType = AnalyticsType.fromString(type);
        typeCode = (analyticsType != null) ? analyticsType.displayOrder : 0;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    /**
     * Returns the live set; the bar-chart models copy its elements with addAll.
     */
    public HashSet<Integer> getAnsweredSet() {
        return mAnsweredSet;
    }

    public void addToAnsweredSet(int id) {
        mAnsweredSet.add(id);
    }

    public HashSet<Integer> getCorrectSet() {
        return mCorrectSet;
    }

    public void addToCorrectSet(int i) {
        mCorrectSet.add(i);
    }


    public HashSet<Integer> getTotalQuestionSet() {
        return mTotalQuestionSet;
    }

    public void addToTotalQuestionSet(int qID) {
        mTotalQuestionSet.add(qID);
    }

    /**
     * displayOrder is 1 for LR, 2 for LG and 3 for RC.
     */
    public enum AnalyticsType {
        LR(1, "Logical Reasoning"), LG(2, "Logic Games"), RC(3, "Reading Comp");

        int displayOrder;

        String val;

        AnalyticsType(int displayOrder, String val) {
            this.displayOrder = displayOrder;
            this.val = val;
        }

        /**
         * Searches the constants in order, ignoring case; returns null when nothing matches,
         * including for null input, since equalsIgnoreCase(null) is false.
         */
        public static AnalyticsType fromString(String val) {
            for (AnalyticsType analyticsType : AnalyticsType.values()) {
                if (analyticsType.val.equalsIgnoreCase(val)) {
                    return analyticsType;
                }
            }

            return null;
        }
    }
}
