/*
 * Sends user milestones to Intercom and, for several of them, also sends the value to SalesForce
 * through SalesForceUtils. Each track method starts from getBaseAttr, which holds only a local
 * timestamp, then adds its own value under a key and logs an event whose name equals that key.
 * First-time events are guarded by a flag per event name in shared preferences, so each is sent
 * once per logged-in user. For BarMax builds, trackState also stores a state abbreviation.
 */
package com.daldevel.analytics;

import android.content.Context;

import com.daldevel.util.SalesForceInfoType;
import com.daldevel.util.SalesForceUtils;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;

import io.intercom.android.sdk.Intercom;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Class holding attributes specific to analytics tracking using Intercom.
 *
 */
public class IntercomAnalytics {
    /**
     * Event names with no value of their own; their events carry only the timestamp attribute.
     */
    private final static String REGISTRATION = "user-registered-intercom";
    private final static String APP_OPEN = "app_opened";

    /**
     * Each key serves both as the event name and as the attribute that holds the tracked value.
     */
    private final static String SIGNED_UP_AT = "signed_up_at";
    private final static String EXAM_DATE_CHOSEN = "exam_date_chosen";
    private final static String SCHOOL = "school";
    private final static String EXAM_STATE = "exam_state";
    private final static String GRAD_YEAR = "graduation_year";
    private final static String TIMESTAMP = "datetime";
    private final static String DAILY_DRILL = "daily_drill";
    private final static String SELECTED_EXAM_DATE_AT = "selected_exam_date_at";

    /**
     * First-time event names; trackLogFirstTimeEvent matches them with equals to choose the
     * SalesForce field, and any other name goes to Intercom only.
     */
    public static String DAILY_DRILLS ="daily-drill-first-intrcm";
    public static String JUNE_2007 ="free-lsat-first-open-intrcm";
    public static String INTRO_TO_LR ="intotolr-first-open-intrcm";
    public static String SEQUENCING_GAMES ="sequencinggames-open-intrcm";

    /**
     * Logged to Intercom only; unlike the profile fields below, nothing is sent to SalesForce.
     */
    public static void trackSignedUpAt(String value) {
        Map<String, String> attrs = IntercomAnalytics.getBaseAttr();
        attrs.put(SIGNED_UP_AT, value);
        Intercom.client().logEvent(SIGNED_UP_AT, attrs);
    }

    public static void trackExamDate(Context context, String value) {
        Map<String, String> attrs = IntercomAnalytics.getBaseAttr();
        attrs.put(EXAM_DATE_CHOSEN, value);
        Intercom.client().logEvent(EXAM_DATE_CHOSEN, attrs);

        // The same raw value then goes to SalesForce as the exam-date field.
        SalesForceUtils.trackInfoType(context, SalesForceInfoType.Exam_Date, value);
    }

    public static void trackSelectedExamDateAt() {
        Map<String, String> attrs = IntercomAnalytics.getBaseAttr();
        // Unix time in whole seconds; integer division drops the milliseconds, so 12345678 ms is
        // sent as "12345".
        attrs.put(SELECTED_EXAM_DATE_AT, String.valueOf((System.currentTimeMillis() / 1000L)));
        Intercom.client().logEvent(SELECTED_EXAM_DATE_AT, attrs);

    }

    public static void tackSchool(Context context, String value) {
        Map<String, String> attrs = IntercomAnalytics.getBaseAttr();
        attrs.put(SCHOOL, value);
        Intercom.client().logEvent(SCHOOL, attrs);

        SalesForceUtils.trackInfoType(context, SalesForceInfoType.School, value);
    }

    public static void tackGraduationYear(Context context, String value) {
        Map<String, String> attrs = IntercomAnalytics.getBaseAttr();
        attrs.put(GRAD_YEAR, value);
        Intercom.client().logEvent(GRAD_YEAR, attrs);

        SalesForceUtils.trackInfoType(context, SalesForceInfoType.Grad_Year, value);
    }

    public static void trackState(Context context, String value) {
        // Every step sits in one try, so an exception at any step, such as a null value reaching
        // toLowerCase, is printed and swallowed, and the steps after it are skipped.
        try {
            Map<String, String> attrs = IntercomAnalytics.getBaseAttr();
            attrs.put(EXAM_STATE, value);
            Intercom.client().logEvent(EXAM_STATE, attrs);

            SalesForceUtils.trackInfoType(context, SalesForceInfoType.State, value);

            if(Utility.isBarMax()) {

                // Maps lowercase full state names, plus "washington dc", to two-letter codes; the
                // map is rebuilt on every call.
                final Map<String, String> myMap = new HashMap<String, String>() {
                    {
                        put("south dakota", "SD");put("south carolina", "SC");put("mississippi", "MS");put("rhode island", "RI");put("hawaii", "HI");put("delaware", "DE");
                        put("wisconsin", "WI");put("new mexico", "NM");put("california", "CA");
                        put("texas", "TX");put("west virginia", "WV");put("missouri", "MO");
                        put("georgia", "GA");put("north carolina", "NC");put("new hampshire", "NH");
                        put("kentucky", "KY");put("washington", "WA");put("new york", "NY");
                        put("utah", "UT");put("nebraska", "NE");put("arizona", "AZ");
                        put("oklahoma", "OK");put("florida", "FL");put("kansas", "KS");
                        put("alabama", "AL");put("maine", "ME");put("virginia", "VA");
                        put("oregon", "OR");put("arkansas", "AR");put("tennessee", "TN");
                        put("wyoming", "WY");put("new jersey", "NJ");put("connecticut", "CT");
                        put("louisiana", "LA");put("indiana", "IN");put("montana", "MT");
                        put("colorado", "CO");put("north dakota", "ND");put("pennsylvania", "PA");
                        put("massachusetts", "MA");put("idaho", "ID");put("iowa", "IA");
                        put("minnesota", "MN");put("ohio", "OH");put("illinois", "IL");
                        put("vermont", "VT");put("alaska", "AK");put("nevada", "NV");
                        put("maryland", "MD");put("michigan", "MI");put("washington dc", "DC");}
                };


                // Only the input is lowercased before lookup, so "New York" becomes "new york" and
                // stores "NY". A name not in the map, such as one with extra spaces, stores
                // nothing and leaves any earlier abbreviation in place.
                if(myMap.containsKey(value.toLowerCase())){

                    SharedPreferenceUtility.setStateAbbreviation(context, myMap.get(value.toLowerCase()));
                }

            }
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    public static void trackDailyDrillCompleted(Context context, int alSolved) {
        Map<String, String> attrs = IntercomAnalytics.getBaseAttr();
        // Intercom gets the count as a string, while SalesForce receives the int itself.
        attrs.put(DAILY_DRILL, String.valueOf(alSolved));
        Intercom.client().logEvent(DAILY_DRILL, attrs);

        SalesForceUtils.trackInfoType(context, SalesForceInfoType.Daily_Drill_Complete, alSolved);
    }

    public static void trackAppOpened(Context context) {
        Map<String, String> attrs = IntercomAnalytics.getBaseAttr();
        Intercom.client().logEvent(APP_OPEN, attrs);

        // Uses a dashed date pattern, unlike the slashed pattern of the datetime attribute, so the
        // two stamps differ in format.
        String appOpenDate = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date());
        SalesForceUtils.trackInfoType(context,SalesForceInfoType.App_Opened,appOpenDate);
    }

    public static void trackUserRegistered() {
        Map<String, String> attrs = IntercomAnalytics.getBaseAttr();
        Intercom.client().logEvent(REGISTRATION, attrs);
    }

    /**
     * Log the first time event for this user.
     */
    public static void trackLogFirstTimeEvent(Context context, String eventName) {

        // Log here only for logged-in users, and only once per event name.
        if (!SharedPreferenceUtility.isTrackFirstTimeEvent(context, eventName) && SharedPreferenceUtility.getUserId(context) != -1) {

            Map<String, String> attrs = IntercomAnalytics.getBaseAttr();
            Intercom.client().logEvent(eventName, attrs);
            // The flag is set right after logging, so a repeat call with the same name does
            // nothing. A user id of -1 skips both the event and the flag, so the event can still
            // fire after login.
            SharedPreferenceUtility.setTrackFirstTimeEvent(context, eventName, true);

            // Only the four public names map to a SalesForce field; for example,
            // "daily-drill-first-intrcm" records First_Time_Daily_Drills with this time.
            String currentDate = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date());
            if(eventName.equals(DAILY_DRILLS)) {
                SalesForceUtils.trackInfoType(context, SalesForceInfoType.First_Time_Daily_Drills, currentDate);
            }
            else if(eventName.equals(JUNE_2007)) {
                SalesForceUtils.trackInfoType(context, SalesForceInfoType.First_Time_June_2007, currentDate);
            }
            else if(eventName.equals(INTRO_TO_LR)) {
                SalesForceUtils.trackInfoType(context, SalesForceInfoType.First_Time_Intro_To_LR, currentDate);
            }
            else if(eventName.equals(SEQUENCING_GAMES)) {
                SalesForceUtils.trackInfoType(context, SalesForceInfoType.First_Time_Sequencing_Games, currentDate);
            }
        }
    }


    /**
     * Formats the current local time as "yyyy/MM/dd HH:mm:ss"; on any exception it returns the
     * literal text "null" so the event is still logged.
     */
    private static String getCurrentDate(){
        String dateInString = "";

        try {
            DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            dateInString = formatter.format(calendar.getTime());

        } catch (Exception e) {
            dateInString = "null";
        }

        return dateInString;
    }





    /**
     * Returns a new mutable map on each call, so a caller can add its own key without touching
     * other events.
     */
    private static Map<String, String> getBaseAttr() {
        Map<String, String> attrs = new HashMap<>();
        attrs.put(TIMESTAMP, IntercomAnalytics.getCurrentDate());
        return attrs;
    }

}
