/*
 * Carries the values needed to show an assignment-drop advert. The constructor used decides
 * eligibility, so a default-constructed instance reports not eligible, with a null title and a
 * colour and score of zero.
 */
package com.daldevel.section_ads.model.assignment_drop_ads;

public class AssignmentDropUIData {
   String mAssignmentTitle;
   int mSectionColor;
   int mScore;
   boolean mIsDiagnostic;
   boolean mIsAdEligible;

    public AssignmentDropUIData() {
        this.mIsAdEligible = false;
    }

    /**
     * Any instance built with data is marked eligible; the values passed in are not checked.
     */
    public AssignmentDropUIData(boolean isDiagnostic, String assignmentTitle, int sectionColor, int score) {
        mIsAdEligible = true;
        this.mAssignmentTitle = assignmentTitle;
        this.mSectionColor = sectionColor;
        this.mScore = score;
        this.mIsDiagnostic = isDiagnostic;
    }

    public int getScore() {
        return mScore;
    }

    public int getSectionColor() {
        return mSectionColor;
    }

    public String getAssignmentTitle() {
        return mAssignmentTitle;
    }

    public boolean isDiagnostic() {
        return mIsDiagnostic;
    }

    public boolean isAdEligible() { return mIsAdEligible; }
}
