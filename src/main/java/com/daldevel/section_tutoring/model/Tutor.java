/*
 * Holds one tutor's profile as Gson fills it from the annotated fields and their JSON names, plus
 * a last-tutored date set apart from parsing. Getters turn these into display strings and fall
 * back to empty text for a missing name or score.
 */
package com.daldevel.section_tutoring.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.annotation.Nullable;

/**
 * Tutor details as deserialized from the API.
 */
public class Tutor {
    @Expose
    @SerializedName("tutor_id")
    private int mTutorID;

    @Expose
    @SerializedName("first_name")
    private String mFirstName;

    @Expose
    @SerializedName("last_name")
    private String mLastName;

    @Expose
    @SerializedName("profile_photo")
    private String mPhotoURL;

    @Expose
    @SerializedName("bio")
    private String mBio;

    /**
     * Boxed so that an absent score can stay null instead of reading as zero.
     */
    @Expose
    @SerializedName("lsat_score")
    @Nullable
    private Integer mScore;

    /**
     * Carries no Expose or SerializedName mark and is filled only through setLastTutored.
     */
    private Date mLastTutored;
    private static final String LAST_TUTORED_DISPLAY_FORMAT = "MMM dd, yyyy";

    /* key of the tutor object */
    public static final String KEY_TUTOR_OBJ_RETURN = "tutor";

    /*------------------- getter methods for the variables ----------------*/
    public String getFirstName(){ return mFirstName; }

    public String getLastName() { return mLastName; }

    /**
     * Joins only the parts that are present, so a first name with an empty or null last name comes
     * back alone with no trailing space. Both missing gives an empty string.
     */
    public String getFullName(){
        boolean hasFirst = !TextUtils.isEmpty( mFirstName );
        boolean hasLast = !TextUtils.isEmpty( mLastName );
        if( !hasFirst && !hasLast ){
            return "";
        } else if( !hasLast ){ // only first name
            return mFirstName;
        } else if ( !hasFirst ){ // only last name
            return mLastName;
        } else {
            return mFirstName + " " + mLastName;
        }

    }

    public String getPhotoURL(){ return mPhotoURL; }

    public String getBio(){ return mBio; }

    public String getScoreStr(){ return mScore == null ? "" : String.valueOf( mScore ); }

    public int getTutorID(){ return mTutorID; }

    /**
     * Returns null rather than an empty string when no date was set, and builds a new
     * device-locale formatter on each call.
     */
    public String getLastTutoredDisplay() {
        if( mLastTutored == null ){
            return null;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(LAST_TUTORED_DISPLAY_FORMAT,
                Locale.getDefault() );
        return formatter.format( mLastTutored );
    }

    public void setLastTutored(Date lastTutored) {
        this.mLastTutored = lastTutored;
    }
}
