package com.daldevel.notifications.model;

public enum DeepLinkAction {

    MENU("menu"),
    ZOOM("https://zoom"),
    YOUTUBE("https://youtu"),
    WEBPAGE("https://");

    private final String mActionID;

    public String getActionID() {
        return mActionID;
    }

    DeepLinkAction(String actionID) {
        this.mActionID = actionID;
    }
    /**
     * Matches the whole ID exactly, so a full link such as a web address only matches if it equals
     * the prefix; returns null when nothing matches or id is null.
     */
    public static DeepLinkAction getActionByID(String id){
        for(DeepLinkAction action : values()){
            if(action.mActionID.equals(id))
                return action;
        }
        return null;
    }




}
