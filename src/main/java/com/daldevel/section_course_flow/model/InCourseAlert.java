/*
 * Represents an alert shown inside the course flow: Gson fills its serialized fields, replace
 * writes them as one row, and the view side attaches texts, a pre-built view and a click listener.
 * Alert type and student type are stored by their keys, and dismissibility is held as an integer
 * flag. The texts, view and listener are kept only in memory and never reach the table through
 * replace.
 */
package com.daldevel.section_course_flow.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.util.ContentUpdateManager;

import java.util.ArrayList;

public class InCourseAlert extends ContentUpdateManager.DBEntryObject {
    public static final String COURSE_ALERT_TABLE = "in_course_alert";
    public static final String COURSE_ALERT_ID = "alert_id";
    public static final String COURSE_SEGMENT_ID = "segment_id";
    public static final String COURSE_ALERT_TYPE = "alert_type";
    public static final String COURSE_ALERT_DAY_POS = "day_position";
    public static final String COURSE_ALERT_DISMISSIBLE = "dismissable";
    public static final String COURSE_ALERT_STUDENT_TYPE = "student_type";

    @SerializedName(COURSE_ALERT_ID)
    @Expose
    private int mID;

    @SerializedName(COURSE_SEGMENT_ID)
    @Expose
    private int mSegmentID;

    @SerializedName(COURSE_ALERT_TYPE)
    @Expose
    private AlertType mType;

    @SerializedName(COURSE_ALERT_DAY_POS)
    @Expose
    private int mDayPos;

    /**
     * Kept as an integer to match the table column; isDismissible treats exactly 1 as true, so 0,
     * 2 or any other value means not dismissible.
     */
    @SerializedName(COURSE_ALERT_DISMISSIBLE)
    @Expose
    private int mDismissible = 0; // false by default

    @SerializedName(COURSE_ALERT_STUDENT_TYPE)
    @Expose
    private StudentType mStudentType = StudentType.ALL;

    /**
     * Filled only through addInCourseText; replace writes none of these texts.
     */
    private final ArrayList<InCourseText> mInCourseTexts = new ArrayList<>();

    /**
     * Being transient, this view is skipped by Gson serialization.
     */
    private transient View mPreAssignedView;

    private View.OnClickListener mOnClickListener;

    /**
     * Writes one row per alert, replacing a conflicting row; a null alert type throws
     * NullPointerException, and student type defaults to ALL.
     */
    @Override
    public long replace(SQLiteDatabase onlinePackages) throws
            RuntimeException {

        ContentValues values = new ContentValues();
        values.put(COURSE_ALERT_ID, mID);
        values.put(COURSE_SEGMENT_ID, mSegmentID);
        values.put(COURSE_ALERT_TYPE, mType.getKey());
        values.put(COURSE_ALERT_DAY_POS, mDayPos);
        values.put(COURSE_ALERT_DISMISSIBLE, mDismissible);
        values.put(COURSE_ALERT_STUDENT_TYPE, mStudentType.getKey());

        return onlinePackages.replace(COURSE_ALERT_TABLE, null, values);
    }

    @Override
    public String getDescription() {
        return "In Course Alert";
    }

    public int getID() {
        return mID;
    }

    public void setID(int ID) {
        this.mID = ID;
    }

    public int getDayPos() {
        return mDayPos;
    }

    /**
     * Gives the view a freshly generated ID each time, so a view assigned to two alerts keeps only
     * the second ID; a null view throws NullPointerException.
     */
    public void setPreAssignedView(View preAssignedView) {
        this.mPreAssignedView = preAssignedView;
        this.mPreAssignedView.setId(View.generateViewId());
    }

    public AlertType getType() {
        return mType;
    }

    public void setType(AlertType type) {
        this.mType = type;
    }

    public boolean isViewPreAssigned() {
        return this.mPreAssignedView != null;
    }

    public View getPreAssignedView() {
        return this.mPreAssignedView;
    }

    public boolean isDismissible() {
        return mDismissible == 1;
    }

    public void setDismissible(int dismissible) {
        this.mDismissible = dismissible;
    }

    public StudentType getStudentType() {
        return mStudentType;
    }

    public void setStudentType(StudentType mStudentType) {
        this.mStudentType = mStudentType;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return this.mOnClickListener;
    }

    /**
     * Reports only whether a listener was set, not what it does.
     */
    public boolean hasValidOnClickListener() {
        return this.mOnClickListener != null;
    }

    public void addInCourseText(InCourseText inCourseText) {
        mInCourseTexts.add(inCourseText);
    }

    public ArrayList<InCourseText> getInCourseTexts() {
        return mInCourseTexts;
    }
}
