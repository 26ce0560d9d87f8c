/*
 * Lists the delivery channels with the fixed numeric IDs logged as method_id.
 */
package com.daldevel.notifications.model;

public enum NotifDelivery {
    PUSH(1),
    EMAIL(2),
    SMS(3);

    public int getID() {
        return mID;
    }

    private int mID;

    NotifDelivery(int id){
        mID = id;
    }
}
