/*
 * Represents one piece of styled text belonging to an in-course alert, filled by Gson and written
 * as a row of its own table. Texts are linked to an alert through the "alert_id" column and carry
 * an order value alongside the text and its style. replace stores the style by its key.
 */
package com.daldevel.section_course_flow.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.util.ContentUpdateManager;

public class InCourseText extends ContentUpdateManager.DBEntryObject {
    public static final String COURSE_TEXT_TABLE = "incourse_texts";
    /**
     * Uses the same column name as the alert ID in InCourseAlert, so a text row carries the ID of
     * the alert it belongs to.
     */
    public static final String COURSE_TEXT_ID = "alert_id"; // TERMED alert PER DB
    public static final String COURSE_ALERT_TEXT = "alert_text";
    public static final String COURSE_TEXT_STYLE = "style";
    public static final String COURSE_TEXT_ORDER = "text_order";

    @SerializedName(COURSE_TEXT_ID)
    @Expose
    private int mAlertID;

    @SerializedName(COURSE_ALERT_TEXT)
    @Expose
    private String mAlertText;

    @SerializedName(COURSE_TEXT_STYLE)
    @Expose
    private TextStyle mStyle;

    @SerializedName(COURSE_TEXT_ORDER)
    @Expose
    private int mTextOrder;

    public String getAlertText() {
        return mAlertText;
    }

    public void setAlertText(String alertText) {
        mAlertText = alertText;
    }

    public TextStyle getStyle() {
        return mStyle;
    }

    public void setStyle(TextStyle style) {
        mStyle = style;
    }

    public int getAlertID() {
        return mAlertID;
    }

    public void setAlertID(int alertID) {
        this.mAlertID = alertID;
    }

    public void setTextOrder(int order) {
        this.mTextOrder = order;
    }

    /**
     * Writes one row, replacing a conflicting row; a null style throws NullPointerException
     * because its key is read here.
     */
    @Override
    public long replace(SQLiteDatabase onlinePackages) throws
            RuntimeException {
        ContentValues values = new ContentValues();

        values.put(COURSE_TEXT_ID, mAlertID);
        values.put(COURSE_ALERT_TEXT, mAlertText);
        values.put(COURSE_TEXT_STYLE, mStyle.getKey());
        values.put(COURSE_TEXT_ORDER, mTextOrder);

        return onlinePackages.replace(COURSE_TEXT_TABLE, null, values);
    }

    @Override
    public String getDescription() {
        return "In Course Texts";
    }
}
