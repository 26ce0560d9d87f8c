/*
 * Holds the fields every message entry shares: five strings that Gson reads under snake_case keys,
 * plus a local drawable id used when there is no photo. Subclasses supply getType, and the four
 * constants are the type values defined here. Setters exist for the name, text, timestamp and
 * default photo. The author id and display photo are set only by deserialization or by subclasses.
 */
package com.daldevel.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class BaseFetchMessages implements Serializable {
    /**
     * These are four distinct codes, 1 to 4, and this class never reads them itself.
     */
    public static final int HEADER = 1;
    public static final int COMMENT = 2;
    public static final int COMMENT_YOUR = 3;
    public static final int HEADER_YOUR = 4;

    @SerializedName("author_id")
    @Expose
    protected String authorId;

    @SerializedName("display_name")
    @Expose
    protected String displayName;

    @SerializedName("display_photo")
    @Expose
    protected String displayPhoto;

    @SerializedName("message")
    @Expose
    protected String message;

    /**
     * The timestamp is kept as the raw string received, and nothing here parses it.
     */
    @SerializedName("timestamp")
    @Expose
    protected String timestamp;

    /**
     * Drawable shown when there is no display photo; 0 means none.
     */
    protected int defaultPhoto;

    public abstract int getType();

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

    public int getDefaultPhoto() {
        return defaultPhoto;
    }

    public void setDefaultPhoto(int defaultPhoto) {
        this.defaultPhoto = defaultPhoto;
    }
}
