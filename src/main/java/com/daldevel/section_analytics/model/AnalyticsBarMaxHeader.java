/*
 * One group row heading a list of category bodies. Its answered and correct sets are not computed
 * from the list; the caller fills them by adding each body's sets. getType returns HEADER.
 */
package com.daldevel.section_analytics.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AnalyticsBarMaxHeader extends AnalyticsBarMaxBase implements Serializable {
    private String mName;
    private List<AnalyticsBarMaxBody> mList;
    private final HashSet<Integer> mAnsweredSet;
    private final HashSet<Integer> mCorrectSet;

    public AnalyticsBarMaxHeader() {
        mList = new ArrayList<>();
        mAnsweredSet = new HashSet<>();
        mCorrectSet = new HashSet<>();
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public List<AnalyticsBarMaxBody> getList() {
        return mList;
    }

    /**
     * Replaces only the body list; the answered and correct sets keep whatever was added to them.
     */
    public void setList(List<AnalyticsBarMaxBody> list) {
        mList = list;
    }

    public HashSet<Integer> getAnsweredSet() {
        return mAnsweredSet;
    }

    public void addToAnsweredSet(HashSet<Integer> newSet) {
        mAnsweredSet.addAll(newSet);
    }

    public HashSet<Integer> getCorrectSet() {
        return mCorrectSet;
    }

    public void addToCorrectSet(HashSet<Integer> newSet) {
        mCorrectSet.addAll(newSet);
    }

    /**
     * Only appends the body; its sets must be merged separately through addToAnsweredSet and
     * addToCorrectSet, as readAnalyticsFromDb does.
     */
    public void addItem(AnalyticsBarMaxBody listItem) {
        mList.add(listItem);
    }

    @Override
    public int getType() {
        return HEADER;
    }
}
