/*
 * Gson model of the refreshSettings reply, read only through getters. Keys missing from the JSON
 * leave the Java defaults: false, null and 0.
 */
package com.daldevel.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of refreshSettings: the stored username and whether notifications are on (1) or off.
 */
public class RefreshSettings {

    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("username")
    @Expose
    private String username;

    /**
     * An int, not a boolean, so Gson reads the server's number into it as it is.
     */
    @SerializedName("notifications_enabled")
    @Expose
    private int notificationsEnabled;

    public boolean isSuccess() {
        return success;
    }

    public String getUsername() {
        return username;
    }

    public int getNotificationsEnabled() {
        return notificationsEnabled;
    }
}
