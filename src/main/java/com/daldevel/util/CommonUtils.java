/*
 * Static helpers for device identity, date formatting, link styling and the daily-drill flow. The
 * daily-drill helpers share two stored values, the last drill number and a day value compared as a
 * yyyyMMdd integer: isTodayAvailableDailyDrills uses them to decide whether a drill is offered,
 * and getAvailableDailyDrills builds the Intent for the next drill, looking up its category id in
 * the database.
 */
package com.daldevel.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.URLSpan;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.PreDailyDrillsActivity;
import com.daldevel.R;
import com.daldevel.util.database.DBUpdateUtil;
import com.daldevel.view.URLSpanNoUnderline;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CommonUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Joins manufacturer, model and release with the name of the VERSION_CODES field found at
     * index SDK_INT in getFields().
     */
    public static String getDivaceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " "
                + Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName();
    }

    public static String getCurrDateInFormat(String format) {
        SimpleDateFormat currDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return currDateFormat.format(new Date());
    }

    /**
     * Each URLSpan is removed and a URLSpanNoUnderline with the same URL is set over the same
     * start and end, so links keep their targets; the spans array is taken before the loop, so
     * replacements are not revisited.
     */
    public static void deleteUnderline(AppCompatTextView textViewMine) {

        SpannableString s = new SpannableString(textViewMine.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        textViewMine.setText(s);
    }

    /**
     * Converts the GMT string to local time first, then reformats from yyyy MM dd hh:mm:ss to MMM
     * dd, yyyy; a parse failure returns a single space, unlike the method below, which returns an
     * empty string.
     */
    public static String getDateToFormatInDailyDrills(String s) {

        s = Utility.convertGMTToLocalTimezone(s);

        SimpleDateFormat input = new SimpleDateFormat("yyyy MM dd hh:mm:ss");
        SimpleDateFormat output = new SimpleDateFormat("MMM dd, yyyy");

        String out = "";

        try {
            Date oneWayTripDate = input.parse(s);
            out = output.format(oneWayTripDate);
        } catch (ParseException e) {
            out = " ";
        }

        return out;
    }

    public static String getDateToFormatInDailyDrillsSettingUser(String s) {
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat("MMM dd, yyyy");

        String out = "";

        try {
            Date oneWayTripDate = input.parse(s);
            out = output.format(oneWayTripDate);
        } catch (ParseException e) {
            out = "";
        }

        return out;
    }

    /**
     * Encodes today as a yyyyMMdd integer so that later days always compare greater, which
     * isTodayAvailableDailyDrills relies on.
     */
    public static int getCurrentDateForDailyDrills() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        SimpleDateFormat dateCurrent = new SimpleDateFormat("yyyyMMdd");
        return Integer.parseInt(dateCurrent.format(c.getTime()));
    }

    /**
     * Checks in order: a stored day of 0 returns true, a last drill number of 73 returns false,
     * and otherwise true only when today's yyyyMMdd value exceeds the stored day.
     */
    public static boolean isTodayAvailableDailyDrills(Context context) {
        int date = (int) SharedPreferenceUtility.getLastDayDailyDrills(context);
        int dailyDrills = SharedPreferenceUtility.getLastDailyDrills(context);

        if (date == 0) {
            return true;
        }

        if (dailyDrills == 73) {
            return false;
        }

        int currentDate = getCurrentDateForDailyDrills();
        if (currentDate <= date) {
            return false;
        }

        return true;
    }

    public static Intent getAvailableDailyDrills(Context context) {

        Intent intent = new Intent(context, PreDailyDrillsActivity.class);
        int dailyDrills = SharedPreferenceUtility.getLastDailyDrills(context);
        dailyDrills = dailyDrills + 1;
        // Fallback id when the category lookup finds no row or the database is closed: 1400 plus
        // the next drill number, so a last drill of 4 gives drill 5 and id 1405.
        int idDaily = 1400;
        idDaily = idDaily + SharedPreferenceUtility.getLastDailyDrills(context) + 1;

        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);

        // The query matches the exact title built for EXTRA_TITLE, so the category name must read
        // "Daily Drills " plus the number; only the first matching row is used.
        if (db.isOpen()) {
            Cursor c = db.rawQuery("SELECT id FROM categories WHERE name = '" + "Daily Drills "
                            + dailyDrills + "'",
                    null);

            if (c.moveToNext()) {
                idDaily = c.getInt(0);
            }

            c.close();
        }

        intent.putExtra("EXTRA_TYPE", "Logical Reasoning");
        intent.putExtra("EXTRA_TITLE", "Daily Drills " + dailyDrills);
        intent.putExtra("EXTRA_ID", idDaily);

        return intent;
    }

    public static String getDateToFormatInDisplayArticleTimestamp() {
        DateFormat formatter;
        formatter = new SimpleDateFormat("dd-MM-yy");
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Counts 0 through 9 get their own badge; anything else, including negatives and 10 or more,
     * gets mb9_plus.
     */
    public static int getIconCountMessageBoard(int totalCount) {
        switch (totalCount) {
            case 0:
                return R.drawable.mb;
            case 1:
                return R.drawable.mb1;

            case 2:
                return R.drawable.mb2;

            case 3:
                return R.drawable.mb3;

            case 4:
                return R.drawable.mb4;

            case 5:
                return R.drawable.mb5;

            case 6:
                return R.drawable.mb6;

            case 7:
                return R.drawable.mb7;

            case 8:
                return R.drawable.mb8;

            case 9:
                return R.drawable.mb9;
        }
        return R.drawable.mb9_plus;
    }

    /**
     * True for the two ranges 7031 to 7053 and 7142 to 7153, 35 codes in all; every other value is
     * false.
     */
    public static boolean isMissPlayerMode(int currentMode) {
        switch (currentMode) {
            case 7031:
            case 7032:
            case 7033:
            case 7034:
            case 7035:
            case 7036:
            case 7037:
            case 7038:
            case 7039:
            case 7040:
            case 7041:
            case 7042:
            case 7043:
            case 7044:
            case 7045:
            case 7046:
            case 7047:
            case 7048:
            case 7049:
            case 7050:
            case 7051:
            case 7052:
            case 7053:
            case 7142:
            case 7143:
            case 7144:
            case 7145:
            case 7146:
            case 7147:
            case 7148:
            case 7149:
            case 7150:
            case 7151:
            case 7152:
            case 7153:
                return true;

        }
        return false;
    }
}
