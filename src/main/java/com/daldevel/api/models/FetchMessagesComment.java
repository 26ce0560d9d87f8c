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

    @SerializedName("author_id")
    @Expose
    private String authorId;

    @SerializedName("display_name")
    @Expose
    private String displayName;

    @SerializedName("display_photo")
    @Expose
    private String displayPhoto;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    @SerializedName("is_instructor")
    @Expose
    private boolean instructor;

    /**
     * Drawable shown when there is no display photo; 0 means none.
     */
    private int defaultPhoto;

    public FetchMessagesComment() {
    }

    /**
     * A reply just posted by the current user, shown before the thread is fetched again.
     */
    public FetchMessagesComment(Activity activity, String message) {
        this.authorId = "" + SharedPreferenceUtility.getUserId(activity);
        this.displayName = SharedPreferenceUtility.getUserName(activity);
        this.displayPhoto = SharedPreferenceUtility.getImageURLOrPath(activity);
        this.message = message;

        SimpleDateFormat format = new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.timestamp = format.format(new Date());
    }

    @Override
    public int getType() {
        return COMMENT;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayPhoto() {
        return displayPhoto;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isInstructor() {
        return instructor;
    }

    public void setInstructor(boolean instructor) {
        this.instructor = instructor;
    }

    public int getDefaultPhoto() {
        return defaultPhoto;
    }

    public void setDefaultPhoto(int defaultPhoto) {
        this.defaultPhoto = defaultPhoto;
    }
}
