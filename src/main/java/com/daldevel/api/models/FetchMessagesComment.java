/*
 * Gson model of one thread reply. It adds the instructor flag to the BaseFetchMessages fields and
 * reports COMMENT as its type, so lists can tell it from the thread header. The second constructor
 * builds a reply locally from the stored user details and the current UTC time.
 */
package com.daldevel.api.models;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.util.SharedPreferenceUtility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One reply inside a message board thread.
 */
public class FetchMessagesComment extends BaseFetchMessages {

    /**
     * Same form as the server's timestamps, which the thread list sorts by.
     */
    private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    @SerializedName("is_instructor")
    @Expose
    private boolean instructor;

    public FetchMessagesComment() {
    }

    /**
     * A reply just posted by the current user, shown before the thread is fetched again.
     */
    public FetchMessagesComment(Activity activity, String message) {
        // authorId holds text, so the stored numeric user id is turned into a string here.
        this.authorId = "" + SharedPreferenceUtility.getUserId(activity);
        this.displayName = SharedPreferenceUtility.getUserName(activity);
        this.displayPhoto = SharedPreferenceUtility.getImageURLOrPath(activity);
        this.message = message;

        // A new formatter on each call, pinned to the US locale and UTC, so the digits and the
        // literal Z match the server form whatever the device settings are.
        SimpleDateFormat format = new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.timestamp = format.format(new Date());
    }

    @Override
    public int getType() {
        return COMMENT;
    }

    public boolean isInstructor() {
        return instructor;
    }

    public void setInstructor(boolean instructor) {
        this.instructor = instructor;
    }

}
