/*
 * Immutable holder for the assignment name and target score used to fill title placeholders.
 * Either value may be null, and GenericAd then leaves that placeholder unreplaced.
 */
package com.daldevel.section_ads.model;

public class UIConfigurationData {
    private final Integer mUserTargetScore;
    private final String mCurrentAssignmentName;

    public UIConfigurationData(final String currentAssignmentName,
                               final Integer userTargetScore) {
        this.mUserTargetScore = userTargetScore;
        this.mCurrentAssignmentName = currentAssignmentName;
    }


    public String getCurrentAssignmentName() {
        return mCurrentAssignmentName;
    }

    public Integer getUserTargetScore(){
        return mUserTargetScore;
    }
}
