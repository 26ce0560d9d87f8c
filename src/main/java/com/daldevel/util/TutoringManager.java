/*
 * Supplies the tutoring screens with booking dates, half-hour time slots, purchasable packages and
 * saved tutoring state. The date and time pickers rely on static state: getAvailableDates
 * recomputes startDayOffset on each call, and getAvailableStartTimes rebuilds the shared slot list
 * that getTimeSlotByIndex reads. A picker's strings must therefore be built before a selected
 * index is turned back into a TimeSlot. Packages are read from the local packages table, and fixed
 * lists replace them when the row count is not the one expected. Each time or session mutator
 * changes the object returned by Tutoring.getInstance and then rewrites its whole JSON under one
 * preference key.
 */
package com.daldevel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.google.gson.Gson;
import com.daldevel.model.tutoring_model.Package;
import com.daldevel.model.tutoring_model.PackageOption;
import com.daldevel.model.tutoring_model.TutorSession;
import com.daldevel.model.tutoring_model.Tutoring;
import com.daldevel.util.database.DBUpdateUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TutoringManager
{
    public static final int MAX_HOURLY_PACKAGE_HOURS = 7;
    public static final int MIN_HOURLY_PACKAGE_HOURS = 2;
    /**
     * End-time choices skip the first two half-hour slots, so end-time index i corresponds to slot
     * i + 2 in allPossibleTimeSlots.
     */
    public static final int END_TIMES_OFFSET = 2;
    public static final String DESIRED_DATE_PARSE_FORMAT = "yyyy-MM-dd";
    public static final String DESIRED_DATE_SAVE_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String KEY_HAS_PURCHASED_TUT = "KEY_HAS_PURCHASED_TUT";
    public static final String KEY_DISPLAY_PROMO_TUT_PKG = "KEY_DISPLAY_PROMO_TUT_PKG";

    private static final int NUM_OF_AVAILABLE_DATES = 30;
    private static final int NUM_OF_TIMESLOTS = 48;
    private static final String KEY_TUTORING = "Tutoring_object";
    private static final String PACKAGE_ID = "id";
    private static final String PACKAGE_NAME = "name";
    private static final String PACKAGE_TYPE = "type";
    private static final String PACKAGE_DESCRIPTION = "description";
    private static final String PACKAGE_PRICE = "price";
    private static final String DATE_DISPLAY_FORMAT = "EEE MMM dd";
    private static final int TUT_PROMO_PKG_ID_LSAT = 283503;
    private static final int TUT_PROMO_PKG_ID_BAR = 1495;

    /**
     * Shared between setStartOffset and getAvailableDates: 1 means booking starts tomorrow, 2
     * means the day after.
     */
    private static int startDayOffset = 1;
    /**
     * Empty until getAvailableStartTimes runs; each run replaces it with a fresh list of 48 slots.
     */
    private static ArrayList<TimeSlot> allPossibleTimeSlots = new ArrayList<>();

    public static String getHoursAvailableText(Context context) {
        // get time available in hours
        double hours = (double) Tutoring.getInstance(context).getTimeAvailable()/(double)60;
        // The stored value is divided by 60 before formatting, so 90 becomes 1.5 and 120 becomes
        // 2.
        return formatDuration(hours);
    }

    public static String formatDuration(double hours)
    {
        // The default DecimalFormat drops a trailing ".0" and rounds to at most three fraction
        // digits, so 2.0 prints "2" and 1.25 prints "1.25".
        DecimalFormat formatter = new DecimalFormat();
        formatter.setDecimalSeparatorAlwaysShown(false);
        return formatter.format(hours);
    }

    // if the user has time left
    public static Boolean hasHoursAvailable(Context context)
    {
        return Tutoring.getInstance(context).getTimeAvailable()>0;
    }

    private static void setStartOffset()
    {
        // Only the offset decision uses the Pacific clock; the dates themselves are built from a
        // calendar in the device's default zone.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"));

        // starts tomorrow until 22H Pacific time, otherwise starts the day after
        startDayOffset = cal.get(Calendar.HOUR_OF_DAY) > 21 ? 2 : 1;
    }

    public static String[] getAvailableDates()
    {
        setStartOffset();
        String[] dates = new String[NUM_OF_AVAILABLE_DATES];
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, startDayOffset);
        // The first entry reads "Tomorrow" only when the offset is 1. With an offset of 2 it shows
        // the formatted date, for example a weekday, abbreviated month and two-digit day.
        dates[0] = startDayOffset == 1 ? "Tomorrow" : getDateInDisplayFormat(cal);

        // Each pass advances the same calendar by one day, so the 30 entries are consecutive days.
        for(int i = 1; i < NUM_OF_AVAILABLE_DATES; i++)
        {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            dates[i] = getDateInDisplayFormat(cal);
        }

        return dates;

    }

    private static String getDateInDisplayFormat(Calendar cal) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_DISPLAY_FORMAT, Locale.getDefault());
        return format.format(cal.getTime());
    }

    public static String[] getAvailableStartTimes()
    {
        // A fresh list replaces the old one, so earlier TimeSlot indexes refer to this rebuilt
        // list; the order stays the same.
        allPossibleTimeSlots = new ArrayList<>();
        String[] available = new String[NUM_OF_TIMESLOTS];
        int index = 0;

        // create every timeslot
        for(int x = 0; x < 24; x++)
        {
            allPossibleTimeSlots.add(new TimeSlot(x, 0));
            available[index++] = allPossibleTimeSlots.get(allPossibleTimeSlots.size()-1).description;
            allPossibleTimeSlots.add(new TimeSlot(x, 30));
            available[index++] = allPossibleTimeSlots.get(allPossibleTimeSlots.size() - 1).description;
        }

        return available;
    }

    public static String[] getAvailableEndTimes()
    {
        String[] allTimes = getAvailableStartTimes();
        // This also rebuilds allPossibleTimeSlots. The returned 46 strings run from index 2
        // (1:00AM) up to 11:30PM.
        return Arrays.copyOfRange(allTimes, END_TIMES_OFFSET, allTimes.length);
    }

    /**
     * Expects an index into the full 48-slot list; an end-time picker index needs END_TIMES_OFFSET
     * added first. Calling this before getAvailableStartTimes, or with an index outside 0 to 47,
     * throws IndexOutOfBoundsException.
     */
    public static TimeSlot getTimeSlotByIndex(int index)
    {
        return allPossibleTimeSlots.get(index);
    }

    public static class TimeSlot
    {
        private int hour;
        private int minutes;
        private String description;

        public int getHour()
        {
            return hour;
        }

        public int getMinutes()
        {
            return minutes;
        }

        public String getDescription()
        {
            return description;
        }

        TimeSlot(int hour, int minutes)
        {
            this.hour = hour;
            this.minutes = minutes;

            // Minutes are zero-padded while the hour is not: (0, 30) gives "12:30AM", (12, 0)
            // gives "12:00PM", (13, 0) gives "1:00PM" and (9, 30) gives "9:30AM".
            String delta = String.format(Locale.getDefault(), "%02d", this.minutes);

            if(this.hour == 0)
            {
                this.description = "12:" + delta + "AM";
            }
            else if(this.hour == 12)
            {
                this.description = "12:" + delta + "PM";
            }
            else if(this.hour > 12)
            {
                this.description = (hour - 12) + ":" + delta + "PM";
            }
            else
            {
                this.description = hour + ":" + delta + "AM";
            }
        }

    }

    public static ArrayList<Package> getTutorPackages(Context context, boolean displayPromo)
    {
        ArrayList<Package> results = new ArrayList<>();
        Cursor mCursor = null;
        String queryString = "SELECT * FROM packages WHERE type = 'tutor' ORDER BY price ASC";
        try
        {
            // If the query throws, the cursor stays null, no rows are read, and the fixed list
            // below is returned.
            mCursor = DBUpdateUtil.getDBReader(context).rawQuery(queryString, null);
        }
        catch(Exception e)
        {
            Log.e("Checkout fragment", "Error running sql");
        }

        // The promo view expects a single package and the regular view expects four; any other
        // count triggers the fixed list.
        int expectedSize = displayPromo ? 1 : 4;

        boolean isBar = Utility.isBarMax();
        // different promotion prg id for LSAT vs. BAR
        int id = isBar ? TUT_PROMO_PKG_ID_BAR : TUT_PROMO_PKG_ID_LSAT;
        while(mCursor != null && mCursor.moveToNext())
        {
            int pkid = mCursor.getInt(mCursor.getColumnIndex(PACKAGE_ID));
            // PROMOTION
            if(displayPromo && pkid != id)
                continue;

            // NOT PROMOTION
            if(!displayPromo && pkid == id)
                continue;

            // Only the first word of the stored name is kept, so "Basic Package" becomes "Basic".
            String name = mCursor.getString(mCursor.getColumnIndex(PACKAGE_NAME)).split(" ")[0]; // trim to get only title part [e.g. Basic Package >> Basic]
            String type = mCursor.getString(mCursor.getColumnIndex(PACKAGE_TYPE));
            String desc =  mCursor.getString(mCursor.getColumnIndex( PACKAGE_DESCRIPTION ));
            Double price = mCursor.getDouble( mCursor.getColumnIndex( PACKAGE_PRICE ) );

            results.add(new Package(pkid, name, type, desc, price, getPackageOption(pkid)));
        }

        if(mCursor != null)
            mCursor.close();

        // The fixed lists share ids and options for both branches; only prices and savings text
        // differ between the bar and non-bar cases.
        if(results.size() != expectedSize)
        {
            // default backup option.
            results = new ArrayList<>();
            if(isBar)
            {
                if(displayPromo)
                {
                    results.add(new Package(id, "Promo", "tutor", "1hr Promotional Tutoring", 49.00, PackageOption.PROMO_HR));
                }
                else
                {
                    results.add(new Package(1498, "Hourly", "tutor", "2hr Minimum", 250.00, PackageOption.HOURLY));
                    results.add(new Package(30, "Basic", "tutor", "10 Hours<br>Save $205", 2295.00, PackageOption.BASIC));
                    results.add(new Package(31, "Complete", "tutor", "20 Hours<br>Save $505", 4495.00, PackageOption.COMPLETE));
                    results.add(new Package(32, "In-Depth", "tutor", "30 Hours<br>Save $1005", 6495.00, PackageOption.INDEPTH));
                }
            }
            else
            {
                if(displayPromo)
                {
                    results.add(new Package(id, "Promo", "tutor", "1hr Promotional Tutoring", 49.00, PackageOption.PROMO_HR));
                }
                else
                {
                    results.add(new Package(1498, "Hourly", "tutor", "2hr Minimum", 200.00, PackageOption.HOURLY));
                    results.add(new Package(30, "Basic", "tutor", "10 Hours<br>Save $205", 1795.00, PackageOption.BASIC));
                    results.add(new Package(31, "Complete", "tutor", "20 Hours<br>Save $605", 3395.00, PackageOption.COMPLETE));
                    results.add(new Package(32, "In-Depth", "tutor", "30 Hours<br>Save $1205", 4795.00, PackageOption.INDEPTH));
                }
            }
        }

        return results;
    }

    /**
     * Ids 30, 31 and 32 map to the multi-hour tiers, and either promo id maps to PROMO_HR. Every
     * other id, including 1498, falls through to HOURLY.
     */
    private static PackageOption getPackageOption(int packageId)
    {
        if(packageId == 30)
            return PackageOption.BASIC;
        else if(packageId == 31)
            return PackageOption.COMPLETE;
        else if(packageId == 32)
            return PackageOption.INDEPTH;
        else if(packageId == TUT_PROMO_PKG_ID_BAR || packageId == TUT_PROMO_PKG_ID_LSAT)
            return PackageOption.PROMO_HR;
        else // assume hourly
            return PackageOption.HOURLY;
    }
    // get saved tutoring object
    public static Tutoring getSavedTutoringObject(Context c)
    {
        // When nothing is stored, Gson returns null for the empty default. A parse exception is
        // swallowed, so callers receive null in both cases.
        String json = SharedPreferenceUtility.getSP(c).getString(KEY_TUTORING, "");
        Tutoring tut = null;
        try
        {
            tut = new Gson().fromJson(json, Tutoring.class);
        }
        catch(Exception e)
        {

        }
        return tut;

    }

    // update shared preference with new tutoring object
    private static void updateTutoringSharedPref(Context c, Tutoring tut)
    {
        String json = "";
        try
        {
            // If serialisation throws, the empty string is stored, which getSavedTutoringObject
            // then reads back as null.
            json = new Gson().toJson(tut);
        }
        catch(Exception e){/* do nothing */}

        SharedPreferences.Editor editor = SharedPreferenceUtility.getSPEditor(c);
        editor.putString(KEY_TUTORING, json);
        // commit writes synchronously, so the saved JSON is current when a mutator returns.
        editor.commit();
    }

    /**
     * Each of these four mutators follows the same order: change the instance from
     * Tutoring.getInstance, then persist the whole object.
     */
    public static void setTimeAvailable(Context context, int newTimeAvailable)
    {
        Tutoring tutoring = Tutoring.getInstance(context);
        tutoring.setTimeAvailable(newTimeAvailable);
        updateTutoringSharedPref(context, tutoring);
    }

    public static void addTimeAvailable(Context context, int newTimeAvailable)
    {
        Tutoring tutoring = Tutoring.getInstance(context);
        tutoring.addTimeAvailable(newTimeAvailable);
        updateTutoringSharedPref(context, tutoring);
    }

    public static void updatePastSessions(Context context, TutorSession session)
    {
        Tutoring tutoring = Tutoring.getInstance(context);
        tutoring.addPastSession(session);
        updateTutoringSharedPref(context, tutoring);
    }

    public static void addUpcomingSession(Context context, TutorSession session)
    {
        Tutoring tutoring = Tutoring.getInstance(context);
        tutoring.addUpcomingSession(session);
        updateTutoringSharedPref(context, tutoring);
    }

    public static void setHasPurchasedTut(Context c, boolean hasPurchased)
    {
        // apply writes asynchronously, unlike the commit used for the tutoring JSON.
        SharedPreferenceUtility.getSPEditor(c).putBoolean(KEY_HAS_PURCHASED_TUT, hasPurchased).apply();
    }

    public static boolean hasPurchasedTutoring(Context c)
    {
        return SharedPreferenceUtility.getSP(c).getBoolean(KEY_HAS_PURCHASED_TUT, false);
    }

}
