/*
 * One category row in the grouped bar chart, holding its id, name, parent group name and copies of
 * the category's answered and correct question ids; getType returns BODY.
 */
package com.daldevel.section_analytics.model;

import java.io.Serializable;
import java.util.HashSet;

public class AnalyticsBarMaxBody extends AnalyticsBarMaxBase implements Serializable {
    private String mName;
    private String mParentCatName;
    private HashSet<Integer> mAnsweredSet;
    private HashSet<Integer> mCorrectSet;
    private int mID;

    public AnalyticsBarMaxBody() {
        mAnsweredSet = new HashSet<>();
        mCorrectSet = new HashSet<>();
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getParentCatName() {
        return mParentCatName;
    }

    public void setParentCatName(String parentCatName) {
        mParentCatName = parentCatName;
    }

    /**
     * addAll copies the elements into this body's own set, so later changes to the source set
     * don't reach it, and repeated calls form a union.
     */
    public void addToAnsweredSet(HashSet<Integer> newSet) {
        mAnsweredSet.addAll(newSet);
    }

    public void addToCorrectSet(HashSet<Integer> newSet) {
        mCorrectSet.addAll(newSet);
    }

    public HashSet<Integer> getAnsweredSet() {
        return mAnsweredSet;
    }

    public HashSet<Integer> getCorrectSet() {
        return mCorrectSet;
    }

    public int getId() {
        return mID;
    }

    public void setId(int id) {
        mID = id;
    }

    @Override
    public int getType() {
        return BODY;
    }
}
