package com.daldevel.section_tutoring.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.daldevel.section_tutoring.helper.TutoringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds the available tutoring time slots parsed from the API, grouped by date.
 */
public class Availability{
    /*---- constants ----*/
    public static final String KEY_API_DATE_PARSE_FORMAT = "yyyy-MM-dd";
    /**
     * Session timestamps sent to the API use this pattern, e.g. a slot at 2:30 pm on the 5th
     * becomes "yyyy-MM-dd 14:30" with the date filled in.
     */
    public static final String KEY_API_SEND_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    private static final String KEY_TIME_FORMAT = "HH:mm";
    public static final String KEY_SLOT_DISPLAY_FORMAT = "h:mm aa";
    /**
     * Hours added to the current time when getDateParam builds the first request, so the earliest
     * slot asked for is at least this far ahead.
     */
    public final static int KEY_FIRST_AVAILABLE_SESSION_THRESHOLD_HRS = 5;

    /*---- set of allowed durations of timeslots for packages ----*/
    public static final Set<Integer> sAllowedDurations = new TreeSet<>();

    /*---- responsible for storing available time slots by date ----*/
    Map<String, TimeSlotPacket> mTimeSlotsByDate = new HashMap<>();
    /**
     * Returns the live map, not a copy, so callers' changes show up in this object.
     */
    public Map<String, TimeSlotPacket> getTimeSlotsByDate(){
        return mTimeSlotsByDate;
    }

    /*---- parses the JSON response received and creates
     * a map of the availability dates ----*/
    public void parseAvailabilityFromResponse( Context context, JsonObject availabilityObj ) throws Exception{
        /* tutor information */
        UserTutoringInfo tutoringInfo = TutoringManager.getInstance( context ).getUserTutoringInfo();

        /* handle parsing dates */
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                KEY_API_DATE_PARSE_FORMAT, Locale.US );

        /* handle parsing times */
        SimpleDateFormat timeFormatter = new SimpleDateFormat( String.format( Locale.getDefault(), "%s %s",
                KEY_API_DATE_PARSE_FORMAT, KEY_TIME_FORMAT), Locale.US );
        SimpleDateFormat displayTimeFormat = new SimpleDateFormat(
                KEY_SLOT_DISPLAY_FORMAT, Locale.getDefault() );

        /* loop through date objects */
        for(Map.Entry<String, JsonElement> dateObjs : availabilityObj.entrySet() ){
            // Each top-level key must be a "yyyy-MM-dd" date; any other key aborts the whole parse
            // with a JsonParseException.
            String dateKey = dateObjs.getKey();
            try{ // ensure that the date key is in the correct format
                dateFormat.parse( dateKey );
            } catch (Exception e){
                throw new com.google.gson.JsonParseException("Unable to parse date: " + dateKey);
            }
            /* parse entry for the date */
            TimeSlotPacket slotsForADay = mTimeSlotsByDate.getOrDefault(dateKey, new TimeSlotPacket());
            // Each inner key is a duration in hours as a decimal string; "1.5" gives 90 minutes.
            for(Map.Entry<String, JsonElement> durationObj:
                    dateObjs.getValue().getAsJsonObject().entrySet() ){

                // get the duration in minutes
                double durationHrs = Double.parseDouble( durationObj.getKey() );
                // The cast truncates, so "0.99" gives 59 minutes rather than rounding up.
                int durationInMins = (int) (durationHrs * 60);
                // add to parsed timeslots for the date
                List<TimeSlot> timeSlots = new ArrayList<>();

                // parse each time slot
                for (JsonElement timeStr : durationObj.getValue().getAsJsonArray()) {
                    // construct date in the format "yyyy-MM-dd HH:mm"
                    String timeParseStr = String.format(Locale.getDefault(), "%s %s", dateKey, timeStr.getAsString() );
                    // A time that does not match "HH:mm" makes parse throw, and the method stops
                    // with the map only partly filled.
                    Date timeSlotDate = timeFormatter.parse(timeParseStr);

                    // check if the time slot is available for the user
                    if (tutoringInfo.isStartTimeAvailable(timeSlotDate)) {
                        // Display text uses "h:mm aa", so 14:30 shows as "2:30 PM" in an English
                        // locale.
                        String timeSlotDisplayStr = displayTimeFormat.format(timeSlotDate.getTime());
                        timeSlots.add(new TimeSlot(timeSlotDate, timeSlotDisplayStr));
                    }
                }
                // add valid time slots for the duration to the allowed durations and the time slots
                sAllowedDurations.add( durationInMins );
                // This is called even when every slot was filtered out, so the duration key exists
                // with an empty list.
                slotsForADay.addStartTimes(durationInMins, timeSlots);
            }
            // add date packet to timeslot map
            mTimeSlotsByDate.put( dateKey, slotsForADay );
        }
    }

    /*-------- UTILITY Functions for sending correct date string to API ----*/

    public static String getLocalDateInAPIDateFormat( Date date ) {
        // Uses the device's default time zone, so the date string is the local calendar date.
        SimpleDateFormat sdf = new SimpleDateFormat(KEY_API_DATE_PARSE_FORMAT, Locale.US);
        return sdf.format( date );
    }

    /* params passed in to determine if it is initial check */
    public static String getDateParam( int offsetMonth, boolean initCheck ) {
        Date currentTime = new Date();
        Calendar dateParam = Calendar.getInstance();
        dateParam.setTime(currentTime);

        // Month 0, or month 1 on the first check, starts at now plus the threshold hours instead
        // of the first of the month.
        if (offsetMonth == 0 || ( offsetMonth == 1 && initCheck ) ){ // start from now plus the threshold hours
            dateParam.add(Calendar.HOUR, KEY_FIRST_AVAILABLE_SESSION_THRESHOLD_HRS);
        } else {
            dateParam.add(Calendar.MONTH, offsetMonth);
            // Later months start at midnight on the first day, e.g. offset 2 in March gives May 1
            // 00:00.
            dateParam.set(Calendar.DATE, 1);
            dateParam.set(Calendar.HOUR_OF_DAY, 0);
        }
        // Minutes and seconds are zeroed in both branches, so 10:47 plus 5 hours sends 15:00.
        dateParam.set(Calendar.MINUTE, 0);
        dateParam.set(Calendar.SECOND, 0);

        SimpleDateFormat formatter = new SimpleDateFormat(KEY_API_SEND_TIME_FORMAT, Locale.US);
        return formatter.format(dateParam.getTime());
    }
}
