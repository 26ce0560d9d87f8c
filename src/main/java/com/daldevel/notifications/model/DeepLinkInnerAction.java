/*
 * Maps the inner action string "open" to OPEN. Any other string, including null, makes
 * getActionByID return null.
 */
package com.daldevel.notifications.model;

public enum DeepLinkInnerAction {
    OPEN("open");

    String mActionID;
    DeepLinkInnerAction(String actionID) {
        this.mActionID = actionID;
    }

    public static DeepLinkInnerAction getActionByID(String id){
        for(DeepLinkInnerAction action : values()){
            if(action.mActionID.equals(id))
                return action;
        }
        return null;
    }
}
