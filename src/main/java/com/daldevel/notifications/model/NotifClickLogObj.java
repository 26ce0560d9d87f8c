/*
 * Holds one click-log record that Gson serializes under the keys method_id, type_id and logIDs.
 */
package com.daldevel.notifications.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class NotifClickLogObj {
    @SerializedName("method_id")
    int mNotifDeliveryMethod;

    @SerializedName("type_id")
    int mNotifTypeID;

    @SerializedName("logIDs")
    ArrayList<Double> mLogIDs;

    public NotifClickLogObj(NotifDelivery deliveryMethod, int notifTypeID, String logIDs) throws JsonParseException {
        // A null deliveryMethod throws NullPointerException here.
        mNotifDeliveryMethod = deliveryMethod.getID();
        mNotifTypeID = notifTypeID;
        // logIDs must be a JSON array of numbers. For example, "[12,15]" gives [12.0, 15.0].
        // Malformed JSON throws JsonParseException, and a null string gives null.
        mLogIDs = new Gson().fromJson(logIDs, new TypeToken<ArrayList<Double>>(){}.getType());
    }
}
