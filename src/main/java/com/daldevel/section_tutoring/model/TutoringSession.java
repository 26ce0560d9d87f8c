package com.daldevel.section_tutoring.model;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.util.Utility;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.annotation.Nullable;

/**
 * A session that the user may have with a tutor or may be booking.
 */
@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class TutoringSession {
    /*---- constructor variables ----*/
    @Expose
    @SerializedName("session_id")
    private int mSessionID;

    @Expose
    @SerializedName("session_start_ts")
    private String mUTCStartTs;

    @Expose
    @SerializedName("session_end_ts")
    private String mUTCEndTs;

    // Local start time; it is filled in from mUTCStartTs on deserialization.
    private Date mStartDate;

    private Date mEndDate;

    @Expose
    @SerializedName("duration")
    private int mDuration; // duration of session in minute

    /*-----------Optional variables ---------------------*/
    @Expose
    @SerializedName("status")
    private TutorSessionStatus mStatus;

    // Exposed fields are keyed by NoteType.getNoteKey values.
    @Expose
    @SerializedName("notes_map")
    private HashMap<Integer, String> mNotesMap;

    @Expose
    @SerializedName("tutor_id")
    private Integer mTutorID;

    // rating given to the session, 0 if not rated
    @Expose
    @SerializedName("rating")
    private int mRating;

    // string for the session display date
    private String mSessionDateDisplay;

    // string to store zoom link for tutoring session
    @Expose
    @SerializedName("zoom_link")
    private String mSessionURL;

    /*---- keys for the serialization of the object for the server ----*/
    public static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_START_TIME_TS = "session_start_ts";
    private static final String KEY_END_TIME_TS = "session_end_ts";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_TUTOR_ID = "tutor_id";
    private static final String KEY_STATUS = "status";
    public static final String KEY_LINK = "zoom_link";

    private static final String KEY_RATING = "rating";
    private static final String KEY_NOTES = "notes";
    private static final String KEY_NOTE_TYPE = "note_type";
    private static final String KEY_NOTE_VAL = "note_value";
    private static final String KEY_NOTE_MAP = "notes_map";

    /**
     * Date format for start and end timestamps, passed to
     * {@link com.daldevel.util.Utility#convertTimeToUTCTs} and
     * {@link com.daldevel.util.Utility#convertUTCToLocalTz}
     */
    private static final String API_TUT_SESSION_TS_FORMAT = "yyyy-MM-dd HH:mm";

    /*---- display formatting in options menu ----*/
    private static final String DATE_DISPLAY_FORMAT = "EEE MMM dd";
    /*---- time format for display ---*/
    private static final String TIME_DISPLAY_FORMAT = "h:mma";

    public boolean isRated(){
        return mRating != 0;
    }

    /*---------------------- getters and setters for the class ----------------------*/
    public int getRating(){ return mRating; }

    /**
     * Get the duration of the session in minutes
     * @return duration of the session in minutes
     */
    public int getDuration(){ return mDuration; }

    // E.g. 90 minutes gives 1.5.
    public double getDurationHrs(){ return (double)mDuration / 60.0; }

    public Integer getTutorID(){ return mTutorID; }

    public void setTutorID(Integer mTutorID) {
        this.mTutorID = mTutorID;
    }

    public TutorSessionStatus getStatus(){ return mStatus; }

    public int getSessionID(){ return mSessionID; }

    public void setSessionID(int id){ this.mSessionID = id; }

    public String getUTCStartTs(){ return mUTCStartTs; }

    public String getUTCEndTs(){ return mUTCEndTs; }

    public String getSessionURL() {
        return mSessionURL;
    }

    public void setSessionURL( String url ) { this.mSessionURL = url; }

    public String getNote( NoteType type ){
        // Throws a NullPointerException if mNotesMap is null. Both the constructor and the
        // Deserializer always create it.
        return mNotesMap.getOrDefault( type.getNoteKey(), null );
    }

    /*------------------------ protected setters for the class ---------------------*/
    protected void setRating(int mRating) {
        this.mRating = mRating;
    }

    protected void setStatus(TutorSessionStatus mStatus) {
        this.mStatus = mStatus;
    }

    protected void addNote(NoteType type, String note){
        mNotesMap.put( type.getNoteKey(), note );
    }

    protected void setStartDate( Date startDate ){ this.mStartDate = startDate; }

    protected void setEndDate( Date endDate ){ this.mEndDate = endDate; }

    /*------------ Class constructor ------------*/
    public TutoringSession(int sessionID, Date startDate, int durationInMins,
                           TutorSessionStatus status,
                           @Nullable Integer tutorID ){
        /* required variables to instantiate the class */
        this.mSessionID = sessionID;
        // End time is start plus the duration in minutes, e.g. 13:00 plus 90 minutes gives 14:30.
        this.mStartDate = startDate;
        this.mDuration = durationInMins;
        this.mStatus = status;
        this.mNotesMap = new HashMap<>();
        this.mTutorID = tutorID;
        /* set the end date of the session */
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( startDate );
        calendar.add(Calendar.MINUTE, mDuration );
        mEndDate = calendar.getTime();

        // Must run after mEndDate is set, because both UTC strings come from the local dates.
        setStartEndUTCTs();
    }

    private void setStartEndUTCTs(){
        /* set the UTC start and end timestamps of the class */
        mUTCStartTs = Utility.convertTimeToUTCTs( API_TUT_SESSION_TS_FORMAT, mStartDate );
        mUTCEndTs = Utility.convertTimeToUTCTs( API_TUT_SESSION_TS_FORMAT, mEndDate );
    }

    /*---------------------- methods to get information about the session ---------------------*/
    public Date getStartDate(){ return mStartDate; }

    public Date getEndDate(){ return mEndDate; }

    public String getTimeDisplay(){
        SimpleDateFormat timeFormatter = new SimpleDateFormat( TIME_DISPLAY_FORMAT, Locale.getDefault() );
        // Produces text like "1:00pm - 2:30pm".
        return timeFormatter.format( mStartDate ).toLowerCase()  + " - " +
                timeFormatter.format( mEndDate ).toLowerCase();
    }

    public String getDayOfTheMonthStr(){
        Calendar startFilterTime = Calendar.getInstance();
        startFilterTime.setTime( mStartDate );
        return String.valueOf( startFilterTime.get(Calendar.DAY_OF_MONTH) );
    }

    public String getDateDayStr(){
        String dateDayString;
        if( DateUtils.isToday( mStartDate.getTime() ) ){
            dateDayString = "TODAY";
        } else { // reformat the date
            SimpleDateFormat shortDayFormat = new SimpleDateFormat( "EE", Locale.getDefault() );
            dateDayString = shortDayFormat.format( mStartDate ).toUpperCase();
        }
        return dateDayString;
    }

    public int getStartTimeYear(){
        Calendar startFilterTime = Calendar.getInstance();
        startFilterTime.setTime( mStartDate );
        return startFilterTime.get( Calendar.YEAR );
    }

    public String getMonthStr(){
        SimpleDateFormat monthFormatter = new SimpleDateFormat( "MMMM", Locale.getDefault() );
        return monthFormatter.format( mStartDate ).toUpperCase();
    }

    /**
     * Get the date text when the session is displayed in the options menu
     * @return String display of the date for the session
     */
    public String getSessionDateDisplay(){
        // The result is cached on first call, so it will not switch from "Tomorrow" to "Today"
        // when the day changes.
        if( !TextUtils.isEmpty( mSessionDateDisplay ) ){ // return cached string
            return mSessionDateDisplay;
        }
        /* check if the session is set for today */
        String dateDisplay;
        if( DateUtils.isToday( this.mStartDate.getTime() ) ){
            dateDisplay = "Today";
        } else {
            /* reset the date display if the session is tomorrow */
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_YEAR, 1);

            Calendar sessionStartCalendar = Calendar.getInstance();
            sessionStartCalendar.setTime( this.mStartDate );

            // Compares year and day of year, so the check still works across a year boundary.
            if( tomorrow.get(Calendar.YEAR) == sessionStartCalendar.get(Calendar.YEAR) &&
                    tomorrow.get(Calendar.DAY_OF_YEAR) == sessionStartCalendar.get(Calendar.DAY_OF_YEAR) ){
                dateDisplay = "Tomorrow";
            } else { // regular session display
                SimpleDateFormat dateFormatter = new SimpleDateFormat(DATE_DISPLAY_FORMAT,
                        Locale.getDefault());
                dateDisplay = dateFormatter.format(this.mStartDate);
            }
        }
        // add time display to the string and set
        this.mSessionDateDisplay = dateDisplay + ", " + getTimeDisplay();
        return mSessionDateDisplay;
    }

    /* return true if the session is live */
    public boolean isLive(){
        Date now = new Date();
        // Live from the exact start until the end time has passed, with both ends included.
        return ( now.compareTo( mStartDate ) >= 0 && !isPastEndTime() );
    }

    public boolean isPastEndTime(){
        Date now = new Date();
        return now.after( mEndDate );
    }

    public boolean displayInPastSessions(){
        Calendar sessionIncludeCalendar = Calendar.getInstance();
        // Sessions that end within the next 10 minutes already count as past.
        sessionIncludeCalendar.add(Calendar.MINUTE, 10 );
        // use the end timestamp when filtering for past sessions
        return mEndDate.before( sessionIncludeCalendar.getTime() );
    }

    /* Returns true if the start of the session is more than 24 hours from now */
    public boolean startsAfter24Hrs(){
        Calendar calendar = Calendar.getInstance();
        // Calendar.HOUR adds elapsed hours, so 24 hours is added to the current time.
        calendar.add(Calendar.HOUR, 24 ); // add 24 hours to current time

        return mStartDate.after( calendar.getTime() ); // return whether it falls in that timeframe
    }

    /*--------- Utility functions to handle converting this object to various forms---------*/
    public String getAPISerializedStr(){
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter( TutoringSession.class, new APISerializer() );

        Gson gson = gsonBuilder.create();
        // Uses APISerializer, which sends only the start timestamp, the duration and the tutor id
        // if present.
        return gson.toJson( this );
    }

    public static GsonBuilder getSerializerBuilder(){
        // Only @Expose fields are written, so the local Date fields and the cached display string
        // are left out.
        GsonBuilder gsonBuilder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.registerTypeAdapter( TutorSessionStatus.class, new TutorSessionStatus.Serializer() );
        return gsonBuilder;
    }

    /**
     * Get the full JSON serialized string for the session object
     * @return JSON string of the exposed fields
     */
    public String getSerializedStr() {
        Gson gson = getSerializerBuilder().create();
        return gson.toJson( this );
    }

    public static GsonBuilder getDeserializerBuilder(){
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter( TutoringSession.class, new Deserializer() );
        return gsonBuilder;
    }

    /**
     * Subclass to perform the JSON serialization of the object for the api
     * Only sends the tutor id, the start time UTC timestamp, and the duration in minutes
     */
    private static class APISerializer implements JsonSerializer<TutoringSession>{

        @Override
        public JsonElement serialize( TutoringSession session, Type typeOfObj,
                                      JsonSerializationContext context) {
            JsonObject obj = new JsonObject();
            // The UTC start is recomputed from the start date instead of using the stored
            // mUTCStartTs.
            obj.addProperty( TutoringSession.KEY_START_TIME_TS,
                    Utility.convertTimeToUTCTs( API_TUT_SESSION_TS_FORMAT, session.getStartDate() ) );
            obj.addProperty( TutoringSession.KEY_DURATION, session.getDuration() );
            // The tutor id is left out when null, so the server gets no such key.
            if ( session.getTutorID() != null ) {

                obj.addProperty( TutoringSession.KEY_TUTOR_ID, session.getTutorID() );
            }
            return obj;
        }
    }

    /**
     * Subclass to perform the JSON deserialization of the object from the api. Note that upon deserialization,
     * the start and the end local timestamps are set.
     */
    public static class Deserializer implements JsonDeserializer<TutoringSession>{
        @Override
        public TutoringSession deserialize(JsonElement json, Type typeOfT,
                                           JsonDeserializationContext context)
                throws JsonParseException {
            /* register deserializer to convert status to value */
            GsonBuilder gsonBuilder = new GsonBuilder();
            // The status arrives as an integer and is mapped through findByKey; this nested Gson
            // has no TutoringSession adapter, so it does not recurse.
            gsonBuilder.registerTypeAdapter( TutorSessionStatus.class,
                    new TutorSessionStatus.Deserializer() );
            /* run the deserialization process */
            Gson gson = gsonBuilder.create();
            // This Gson does not exclude fields without @Expose, so all matching fields are read.
            TutoringSession deserialized = gson.fromJson( json, TutoringSession.class );

            /* set and validate the start and end local time of the object */
            try {
                // Missing or badly formed timestamps are turned into a JsonParseException.
                deserialized.setStartDate( Utility.convertUTCToLocalTz(API_TUT_SESSION_TS_FORMAT,
                        deserialized.getUTCStartTs() ) );
                deserialized.setEndDate( Utility.convertUTCToLocalTz(API_TUT_SESSION_TS_FORMAT,
                        deserialized.getUTCEndTs() ) );
            } catch( Exception e ){
                throw new JsonParseException("Unable to parse local start and end time");
            }

            /* parse out notes from the server if any are present */
            if( deserialized.mNotesMap == null ){
                // A response without "notes_map" would otherwise leave the map null and break
                // getNote and addNote.
                deserialized.mNotesMap = new HashMap<>();
            }
            if( json.getAsJsonObject().has( KEY_NOTES ) ){
                // loop as an array
                JsonArray notesArray = json.getAsJsonObject().getAsJsonArray(KEY_NOTES);
                for( JsonElement noteObj: notesArray ){
                    // get the note type and value to store in the map
                    JsonObject objCast = noteObj.getAsJsonObject();
                    // Throws if a note object has no "note_type"; unknown types are skipped below.
                    NoteType type = NoteType.findByKey(objCast.getAsJsonPrimitive(KEY_NOTE_TYPE).getAsInt());
                    // find note type
                    if( type != null ){
                        String noteVal = objCast.getAsJsonPrimitive( KEY_NOTE_VAL ).getAsString();
                        deserialized.addNote( type, noteVal );
                    }
                }
            }

            return deserialized;
        }
    }

}
