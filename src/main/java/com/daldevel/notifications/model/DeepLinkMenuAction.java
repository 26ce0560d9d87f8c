/*
 * Ties each menu deep-link action to a NotifType's channel ID, which is that type's numeric ID as
 * a string, so getActionByID("2") returns OFFICE_HRS.
 */
package com.daldevel.notifications.model;

public enum DeepLinkMenuAction {
    OFFICE_HRS(NotifType.OFFICE_HRS.getNotifChannelID()),
    WEEKLY_PROGRESS(NotifType.WEEKLY_PROGRESS.getNotifChannelID()),
    COURSE_PROGRESS(NotifType.COURSE_PROGRESS.getNotifChannelID()),
    TUTOR_HOUR_EXPIRY(NotifType.TUTOR_HOUR_EXPIRY.getNotifChannelID()),
    TUT_UPCOMING_SESSION(NotifType.TUT_UPCOMING_SESSION.getNotifChannelID()),
    /**
     * This entry takes the channel ID of TUT_ADMIN_CANCEL_SESSION, which is "6".
     */
    TUT_SESSION_CANCELLATIONS(NotifType.TUT_ADMIN_CANCEL_SESSION.getNotifChannelID()),
    TUT_NOTE_FDB(NotifType.TUT_SESSION_NOTE_FDB.getNotifChannelID());

    public String getActionID() {
        return mActionID;
    }

    private final String mActionID;

    DeepLinkMenuAction(String id){
        this.mActionID = id;
    }
    /**
     * Returns the entry whose ID equals the string exactly, or null. The seven IDs are distinct
     * because their NotifType IDs are distinct.
     */
    public static DeepLinkMenuAction getActionByID(String id){
        for(DeepLinkMenuAction action : values()){
            if(action.mActionID.equals(id))
                return action;
        }
        return null;
    }
}
