/*
 * Represents one office-hours session, filled either by Gson from JSON for saving or from a
 * database cursor, which also derives display and timing state. The stored date and optional time
 * are read as Los Angeles time to get a start, and the end is one hour later. These two times
 * decide whether the session is still upcoming or in progress and whether it is live now.
 * recheckIsLiveCondition and isFutureSessionStillValid refresh those flags later, and
 * revertFutureSessionTraits restores the plain date text.
 */
package com.daldevel.section_office_hrs.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.section_office_hrs.helper.OfficeHoursManager;
import com.daldevel.util.ImageStorageManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class OfficeHoursSession {

    /**
     * Shared-preferences key of the string set holding the IDs of rated sessions, read by
     * isSessionRated.
     */
    public static final String KEY_OFFICE_HRS_SESSION_RATED = "KEY_OH_SESSION_RATED";
    public static final String IS_SESSION_RATED = "is_session_rated";

    private static final String TABLE = "office_hours_session";
    public static final String SESSION_ID = "oh_session_id";
    private static final String SESSION_NAME = "oh_name";
    private static final String SESSION_DATE = "oh_session_date";
    public static final String SESSION_TIME = "oh_session_time";
    private static final String SESSION_CREATED_AT = "oh_created_at";
    private static final String SESSION_DURATION = "duration";
    private static final String SESSION_URL = "oh_url";
    public static final String SESSION_ACTIVE = "oh_session_active";
    public static final String SESSION_DELETED = "oh_session_deleted";
    private static final String SESSION_IS_FREE = "is_free";
    private static final String THUMBNAIL_URL = "thumbnail_url";
    private static final String SESSION_LIKES = "up_votes";
    private static final String SESSION_DISLIKES = "dn_votes";
    private static final String SESSION_VIEW_COUNT = "view_count";
    public static final String SESSION_RATING = "session_rating";

    /**
     * Pattern of the stored session date; the constructor parses and reformats with it, which
     * normalizes the value later written back.
     */
    private static final String DATE_PARSE_FORMAT = "yyyy-MM-dd";
    private static final String DATE_DISPLAY_FORMAT = "MMM dd, yyyy";
    private static final String DURATION_FORMAT = "%02d:%02d:%02d";
    /**
     * Pattern of the start timestamp built in checkIfFutureSession; it has no seconds, so every
     * time comparison here works to the minute.
     */
    private static final String SESSION_TS_FORMAT = "yyyy-MM-dd HH:mm";

    private static final String FUTURE_DATE_DISPLAY_DAY_FORMAT = "EEE";
    /**
     * The quoted at is literal text, so after the day word the result reads as month abbreviation,
     * two-digit day, at, and a 12-hour time with AM or PM.
     */
    private static final String FUTURE_DATE_DISPLAY_SUFFIX_FORMAT = ", MMM dd 'at' h:mm aa";

    /**
     * Holds a plain date for past sessions, or the relative phrase from parseFutureDisplayDate for
     * upcoming ones.
     */
    private String displayDate;
    private Date sessionDate;
    private String displayDuration;
    /**
     * Starts empty in the cursor constructor and is filled by callers through addTagId.
     */
    private Set<Integer> tagIds;
    private ImageStorageManager storageManager;
    private String thumbnailLocalUrl;
    private boolean isLiveSession;
    private boolean isFutureSession;
    private Date mSessionStartTime;
    /**
     * Set in checkIfFutureSession to one hour after mSessionStartTime.
     */
    private Date mSessionEndTime;

    @Expose
    @SerializedName(SESSION_ID)
    private final int sessionID;
    @Expose
    @SerializedName(SESSION_NAME)
    private final String name;
    @Expose
    @SerializedName(SESSION_URL)
    private final String videoURL;
    @Expose
    @SerializedName(SESSION_CREATED_AT)
    private final String createdAt;
    @Expose
    @SerializedName(THUMBNAIL_URL)
    private final String thumbnailFileName;
    @Expose
    @SerializedName(SESSION_VIEW_COUNT)
    private final int viewCount;
    @Expose
    @SerializedName(SESSION_LIKES)
    private final int likeCount;
    @Expose
    @SerializedName(SESSION_ACTIVE)
    private final int active;
    @Expose
    @SerializedName(SESSION_DELETED)
    private final int deleted;
    @Expose
    @SerializedName(SESSION_TIME)
    private final String sessionTime;
    @Expose
    @SerializedName(SESSION_DISLIKES)
    private final int dislikeCount;
    @Expose
    @SerializedName(SESSION_DURATION)
    private final double duration;
    /**
     * Set in the cursor constructor as true only when isFreeInt is 1, so any other value, such as
     * 2, gives false.
     */
    private final boolean isFree;


    //Session date as a yyyy-MM-dd string, as stored in the database
    @Expose
    @SerializedName(SESSION_DATE)
    private final String storageDate;

    // Integer value of isFree, as stored in the sqlite database
    @Expose
    @SerializedName(SESSION_IS_FREE)
    private final int isFreeInt;

    public int getSessionID() {
        return sessionID;
    }

    public String getName() {
        return name;
    }

    public boolean isFree() {
        return isFree;
    }

    public int getIsFreeInt() {
        return isFreeInt;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public double getDuration() {
        return duration;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public Date getDate() {
        return sessionDate;
    }


    private String getDurationInDisplayFormat() {
        // Fractional seconds are truncated and the sign dropped: 3725.9 becomes 3725 seconds,
        // which is 1 hour, 2 minutes and 5 seconds, shown as 01:02:05.
        long totalSeconds = Math.abs((long) Double.valueOf(duration).doubleValue());

        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        return String.format(Locale.getDefault(), DURATION_FORMAT, hours, minutes, seconds);
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getViewCountStr() {
        return String.valueOf(viewCount);
    }

    public String getDisplayDuration() {
        return displayDuration;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isFutureSession() {return isFutureSession;}
    public boolean isLiveSession() {return isLiveSession;}

    public Date getSessionStartTime() {return mSessionStartTime;}
    public Date getSessionEndTime() {return mSessionEndTime;}

    public ImageStorageManager getStorageManager() {
        return storageManager;
    }

    private final static String awsFolderName = "barmax";

    /**
     * Looks the path up lazily and caches it; an empty or null result is not kept, so the lookup
     * repeats on the next call.
     */
    public String getThumbnailLocalUrl() {
        if (TextUtils.isEmpty(thumbnailLocalUrl)) {
            thumbnailLocalUrl = storageManager.getImagePathFromStorage(thumbnailFileName);
        }
        return thumbnailLocalUrl;
    }

    public String getThumbnailRemoteURL() {

        // Dashes in the stored date become dots, so a yyyy-MM-dd value turns into a yyyy.MM.dd
        // path segment, followed by the thumbnail file name and a .png extension.
        return "https://static-content.example/" + awsFolderName
                + "/Office%20Hours/"
                + storageDate.replace('-', '.')
                + "/" + thumbnailFileName
                + ".png";
    }

    public String getThumbnailFileName() {
        return thumbnailFileName;
    }


    /**
     * A session is open when it is free or when the global full-purchase flag is set.
     */
    public boolean isAvailable() {
        return isFree || OfficeHoursManager.isFullPurchaseStudent;
    }

    public Set<Integer> getTagIds() {
        return this.tagIds;
    }

    public void addTagId(Integer id) {
        this.tagIds.add(id);
    }

    /**
     * The IDs are stored as strings, so the int ID is converted before the lookup; a missing set
     * yields the empty default and therefore false.
     */
    public boolean isSessionRated(Context context) {
        Set<String> ratedSessionIDs = SharedPreferenceUtility.getSP(context)
                .getStringSet(KEY_OFFICE_HRS_SESSION_RATED, new HashSet<String>());

        return (ratedSessionIDs != null) ? ratedSessionIDs.contains(String.valueOf(this.sessionID))
                : false;
    }


    /**
     * The cursor must be positioned on a row with every listed column, and only the session time
     * may be null. Throws ParseException when the stored date does not match yyyy-MM-dd.
     */
    public OfficeHoursSession(Cursor cursor, ImageStorageManager storageManager) throws Exception {

        sessionID = cursor.getInt(cursor.getColumnIndex(SESSION_ID));
        name = cursor.getString(cursor.getColumnIndex(SESSION_NAME));
        videoURL = cursor.getString(cursor.getColumnIndex(SESSION_URL));
        isFreeInt = cursor.getInt(cursor.getColumnIndex(SESSION_IS_FREE));
        isFree = isFreeInt == 1;
        createdAt = cursor.getString(cursor.getColumnIndex(SESSION_CREATED_AT));
        thumbnailFileName = cursor.getString(cursor.getColumnIndex(THUMBNAIL_URL));
        viewCount = cursor.getInt(cursor.getColumnIndex(SESSION_VIEW_COUNT));
        likeCount = cursor.getInt(cursor.getColumnIndex(SESSION_LIKES));
        active = cursor.getInt(cursor.getColumnIndex(SESSION_ACTIVE));
        deleted = cursor.getInt(cursor.getColumnIndex(SESSION_DELETED));
        int sessionTimeCol = cursor.getColumnIndex(SESSION_TIME);
        sessionTime = cursor.isNull(sessionTimeCol) ? null : cursor.getString(sessionTimeCol);
        dislikeCount = cursor.getInt(cursor.getColumnIndex(SESSION_DISLIKES));
        duration = cursor.getDouble(cursor.getColumnIndex(SESSION_DURATION));
        displayDuration = getDurationInDisplayFormat();

        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PARSE_FORMAT, Locale.getDefault());
        // This is parsed in the device time zone; only the day is used later, through storageDate.
        sessionDate = sdf.parse(cursor.getString(cursor.getColumnIndex(SESSION_DATE)));

        if (sessionDate == null)
            throw new Exception("Session Date is null");

        // storageDate must be set before checkIfFutureSession runs, because that method builds the
        // start timestamp from this normalized string.
        storageDate = sdf.format(sessionDate);

        tagIds = new HashSet<>();
        this.storageManager = storageManager;

        //Determines whether or not the session is scheduled for a future date/time.
        checkIfFutureSession();

        //Determines if the session is live by concluding if the session is scheduled for the future AND if it's approaching the current session time
        isLiveSession = recheckIsLiveCondition();
        // Relies on isFutureSession and mSessionStartTime, which are computed above;
        // parseFutureDisplayDate also reads the start time.
        if (!isFutureSession) {
            SimpleDateFormat displayFormat = new SimpleDateFormat(DATE_DISPLAY_FORMAT, Locale.getDefault());
            displayDate = displayFormat.format(sessionDate);
        } else {
            displayDate = parseFutureDisplayDate();
        }

    }

    /**
     *
     * Coming up with a short, but unambiguous phrase to let the user know when the session is going to occur, through UI.
     *
     */
    private String parseFutureDisplayDate() {

        String dayString;
        String suffixString;

        Calendar c = new GregorianCalendar();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        // One is subtracted from the day count between the start and today's midnight. A result of
        // 0 gives Today, 1 gives Tomorrow, and any other value gives the abbreviated weekday.
        int deltaDays = Utility.daysBetween(mSessionStartTime, c.getTime()) - 1;

        if (deltaDays == 0) {
            //It's today.
            dayString = "Today";
        } else if (deltaDays == 1) {
            //It's tomorrow
            dayString = "Tomorrow";
        } else {
            SimpleDateFormat displayFormat = new SimpleDateFormat(FUTURE_DATE_DISPLAY_DAY_FORMAT, Locale.getDefault());
            dayString = displayFormat.format(mSessionStartTime);
        }

        // Formatting uses the device time zone while the start was parsed as Los Angeles time, so
        // the hour shown follows the device's zone.
        SimpleDateFormat suffixFormat = new SimpleDateFormat( FUTURE_DATE_DISPLAY_SUFFIX_FORMAT, Locale.getDefault() );
        suffixString = suffixFormat.format( mSessionStartTime );

        return String.format( Locale.getDefault(), "%s%s", dayString, suffixString);
    }

    private void checkIfFutureSession() throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat(SESSION_TS_FORMAT, Locale.getDefault());
        // Dates and times from the database are read as Los Angeles local time, whatever the
        // device's zone.
        sdf.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));

        // A missing session time means midnight, so such a session starts at 00:00 Los Angeles
        // time on its date.
        String sessionStartTimeString = storageDate + " " + ((sessionTime == null) ? "00:00" : sessionTime);
        mSessionStartTime = sdf.parse(sessionStartTimeString);

        if (mSessionStartTime == null)
            throw new Exception("Session Start time is null with string: " + sessionStartTimeString);

        Calendar c = Calendar.getInstance();
        c.setTime(mSessionStartTime);
        c.add(Calendar.HOUR_OF_DAY, 1); //Session is treated as ending one hour after its start.

        // Formatting and reparsing with the same formatter keeps the instant but drops seconds and
        // milliseconds.
        mSessionEndTime = sdf.parse( sdf.format(c.getTime()) );
        // Compared against the end, so a session in progress still counts as future.
        isFutureSession = isTimeAheadOfCurrLATime(mSessionEndTime, sdf);

    }

    /**
     * Truncates the current time to the minute by a format-and-parse round trip, then needs a
     * strict lead, so a time equal to the current minute returns false. A null formatter is
     * replaced by a new Los Angeles one with the same pattern.
     */
    private boolean isTimeAheadOfCurrLATime(Date timeToCheck, SimpleDateFormat timezonedFormatter) throws ParseException {
        if (timezonedFormatter == null) {
            timezonedFormatter = new SimpleDateFormat(SESSION_TS_FORMAT, Locale.getDefault());
            timezonedFormatter.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        }
        Date currLATime;
        Calendar calendar = Calendar.getInstance();
        String dateJustNow = timezonedFormatter.format(calendar.getTime());
        currLATime =  timezonedFormatter.parse(dateJustNow);
        return timeToCheck.compareTo(currLATime) > 0;
    }

    public boolean recheckIsLiveCondition() {
        try {
            // Live means the end is still ahead but the start is not. For a 14:00 start and 15:00
            // end, the session is live from 14:00 through 14:59. This reads the stored
            // isFutureSession, so refresh it first through isFutureSessionStillValid for a current
            // answer.
            isLiveSession = isFutureSession && !isTimeAheadOfCurrLATime(mSessionStartTime, null);
        } catch (ParseException e) {
            isLiveSession = false;
        }
        return isLiveSession;
    }

    public boolean isFutureSessionStillValid() {
        try {
            // Updates only the flag; displayDate keeps the relative phrase until
            // revertFutureSessionTraits is called.
            this.isFutureSession = isTimeAheadOfCurrLATime(mSessionEndTime, null);
        } catch (ParseException e) {
            this.isFutureSession = false;
        }
        return this.isFutureSession;
    }

    /**
     * Switches the text to the plain date format used for past sessions; isLiveSession is left as
     * it was.
     */
    public void revertFutureSessionTraits() {
        isFutureSession = false;
        SimpleDateFormat displayFormat = new SimpleDateFormat(DATE_DISPLAY_FORMAT, Locale.getDefault());
        displayDate = displayFormat.format(sessionDate);
    }

    public String save(SQLiteDatabase db) {

        ContentValues values = new ContentValues();

        values.put(SESSION_ID, sessionID);
        values.put(SESSION_NAME, name);
        values.put(SESSION_URL, videoURL);
        values.put(SESSION_IS_FREE, isFreeInt);
        values.put(SESSION_DATE, storageDate);
        values.put(SESSION_CREATED_AT, createdAt);
        values.put(THUMBNAIL_URL, thumbnailFileName);
        values.put(SESSION_DURATION, duration);
        values.put(SESSION_VIEW_COUNT, viewCount);
        values.put(SESSION_LIKES, likeCount);
        values.put(SESSION_DISLIKES, dislikeCount);
        values.put(SESSION_ACTIVE, active);
        values.put(SESSION_DELETED, deleted);
        // When the time is null the column is omitted, so the replaced row gets the table's
        // default for it.
        if (sessionTime != null)
            values.put(SESSION_TIME, sessionTime);

        // replace returns -1 on failure, and the session ID is then returned as text for logging;
        // an empty string means success.
        long befRows = db.replace(TABLE, null, values);
        if (befRows == -1) {
            return sessionID + "";
        }

        return "";
    }

    /**
     * Locked sessions get a purchase prompt, upcoming ones their relative schedule, and past ones
     * their date and view count.
     */
    public String getContentDescription() {
        if (isAvailable()) {
            if (isFutureSession) {
                return name + " session is scheduled for " + getDisplayDate();
            } else {
                return name + " session, recorded on " + getDisplayDate() + " and viewed " + viewCount + " times.";
            }
        } else {
            return name + " session is locked. Buy one of our packages to get access. Tap to access the store.";
        }
    }


}
