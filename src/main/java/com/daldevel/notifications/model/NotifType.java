/*
 * Defines each notification type with a numeric ID and a display title. The ID's decimal string
 * also serves as the notification channel ID, and getByNotifId finds a type from its ID.
 */
package com.daldevel.notifications.model;

public enum NotifType {
    EXAM_DATE(1, "Exam Date"),
    OFFICE_HRS(2, "Office Hours"),
    ESSAY_SUBMISSION(3, "Essay Submission"),
    TUTOR_HOUR_EXPIRY(4, "Tutor Hour Expiration"),
    TUT_UPCOMING_SESSION(5, "Upcoming Tutoring Sessions"),
    TUT_ADMIN_CANCEL_SESSION(6,"Tutoring Session Cancellations"),

    TUT_SESSION_NOTE_FDB(7,"Tutor Note/Feedback"),

    /**
     * TUT_USER_CANCEL_SESSION, ID 8, is declared last but falls in the lower range, and no
     * NotifCategory list includes it.
     */
    EXAM_RELATED(11, "Exam Related"),
    PROMOTIONS(12, "Promotions"),

    WEEKLY_PROGRESS(21, "Weekly"),
    COURSE_PROGRESS(22, "Course"),

    // user canceled session
    TUT_USER_CANCEL_SESSION(8, "User Tutoring Session Cancellations");




    int mNotifTypeID;


    public int getID() {
        return mNotifTypeID;
    }
    /**
     * For example, OFFICE_HRS gives "2", the value DeepLinkMenuAction stores and matches against.
     */
    public String getNotifChannelID() {return String.valueOf(mNotifTypeID); }

    public String getTitle() {
        return mTitle;
    }
    String mTitle;
    NotifType(int id, String title){
        this.mNotifTypeID = id;
        this.mTitle = title;
    }
    /**
     * Linear scan that returns the type with this ID, or null when none matches, such as for 9.
     */
    public static NotifType getByNotifId(int id){
        for(NotifType type : values()){
            if(type.getID()==id)
                return type;
        }
        return null;
    }

}
