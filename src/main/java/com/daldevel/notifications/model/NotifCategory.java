/*
 * Builds the ordered list of notification types shown under one category, filled once in the
 * constructor by a switch on the category type. The REMINDERS list holds six or seven types
 * depending on Utility.isBarMax() at construction. List order is the row order the settings dialog
 * uses.
 */
package com.daldevel.notifications.model;

import com.daldevel.util.Utility;

import java.util.ArrayList;

public class NotifCategory {
    public ArrayList<NotifType> getNotifTypes() {
        return mNotifTypes;
    }

    public String getTitle() {
        return mNotifCategoryType.getTitle();
    }


    private final NotifCategoryType mNotifCategoryType;


    /**
     * getNotifTypes returns this same list rather than a copy, so changes made through it alter
     * the category.
     */
    ArrayList<NotifType> mNotifTypes;

    public NotifCategory(NotifCategoryType notifCategoryType){
        mNotifCategoryType = notifCategoryType;
        initialize();
    }

    private void initialize() {
        mNotifTypes = new ArrayList<>();

        // All three category values have a case. A value without one would leave the list empty.
        switch (mNotifCategoryType){
            case REMINDERS:
                mNotifTypes.add(NotifType.EXAM_DATE);
                mNotifTypes.add(NotifType.OFFICE_HRS);
                // Checked only when the category is built, so a later change to isBarMax() does
                // not alter an existing list.
                if(Utility.isBarMax())  {
                    mNotifTypes.add(NotifType.ESSAY_SUBMISSION);
                }
                mNotifTypes.add(NotifType.TUTOR_HOUR_EXPIRY);
                mNotifTypes.add(NotifType.TUT_UPCOMING_SESSION);
                mNotifTypes.add(NotifType.TUT_ADMIN_CANCEL_SESSION);
                mNotifTypes.add(NotifType.TUT_SESSION_NOTE_FDB);

                break;
            case ANNOUNCEMENTS:
                mNotifTypes.add(NotifType.EXAM_RELATED);
                mNotifTypes.add(NotifType.PROMOTIONS);
                break;
            case PROGRESS:
                mNotifTypes.add(NotifType.WEEKLY_PROGRESS);
                mNotifTypes.add(NotifType.COURSE_PROGRESS);
                break;
        }
    }
}
