/*
 * Static helpers used across the app. The product checks compare one build constant against three
 * identity values. The course lookups go from names to ids and back through one fixed map, and
 * from course ids to package ids through another. Several helpers read a static application
 * context, which setApplicationContext must set first. Timestamps are written in UTC with one
 * fixed pattern and parsed back with the same pattern; the rest are small converters for text,
 * sizes, colours and animations.
 */
package com.daldevel.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.daldevel.R;
import com.daldevel.TestMaxStoreActivity;
import com.daldevel.fragment.store_lsat.LSATCourseDownloadActivity;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * App-wide static helpers: the product switches, the application context, dates in UTC and local
 * time, JSON, dimensions and colours, and the course and package lookups.
 */
public class Utility {

    /**
     * Values of Constants.APP_IDENTITY: the bar-exam app, the main LSAT app and the LSAT exam app.
     */
    private static final int APP_IDENTITY_BAR = 1;
    private static final int APP_IDENTITY_LSAT = 2;
    private static final int APP_IDENTITY_LSAT_EXAM = 3;

    /**
     * Format of every timestamp the app stores and syncs, e.g. "2024 01 31 18:05:00". The sync
     * code compares these as strings and parses them with the same pattern.
     */
    private static final String UTC_TS_FORMAT = "yyyy MM dd HH:mm:ss";
    /**
     * Month abbreviation, two-digit day and year, in the device language when formatted.
     */
    private static final String DISPLAY_DATE_FORMAT = "MMM dd, yyyy";
    /**
     * A day counted as exactly 24 hours of milliseconds.
     */
    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;
    private static final long VIEW_ANIMATION_DURATION = 300;

    /**
     * Indexed from 0, as Calendar.MONTH counts, so MONTHS[0] is Jan.
     */
    public static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug",
            "Sep", "Oct", "Nov", "Dec"};

    /**
     * Course names, as the package info lists them and the "Current App" property carries them,
     * mapped to the course ids.
     */
    public static final Map<String, Integer> courseIDByCourseName =
            Collections.unmodifiableMap(new HashMap<String, Integer>() {{
                // Values must stay distinct, because getCurrentAppSuperProp looks a name up by its
                // id and takes the first match.
                put("MPRE", 1);
                put("MBE", 2);
                put("California", 3);
                put("New York", 4);
                put("Baby Bar", 6);
                put("UBE", 7);
                put("New Jersey", 8);
                put("1L", 11);
                put("Attorney", 12);
            }});

    /**
     * Store package of each course, as Constants.getDefaultImagebyPckgId pairs package ids with course images. A
     * course with no entry has no package of its own.
     */
    public static final Map<Integer, Integer> packageIDbyCourseID =
            Collections.unmodifiableMap(new HashMap<Integer, Integer>() {{
                // Course id 5 has a package here but no name in courseIDByCourseName.
                put(2, 210);
                put(3, 310);
                put(4, 510);
                put(5, 110);
                put(6, 410);
                put(7, 610);
            }});

    /**
     * Null until setApplicationContext runs; getAppName and getFontTypeface dereference it, while
     * isDebug checks for null.
     */
    private static Context sApplicationContext;
    private static String sSelectedLSATExam;

    /* ------- product switches, fixed for the process ------- */

    public static boolean isBarMax() {
        return Constants.APP_IDENTITY == APP_IDENTITY_BAR;
    }

    /**
     * True for both LSAT apps.
     */
    public static boolean isLsatMax() {
        return isLSATMaxApp() || isLSATExamApp();
    }

    public static boolean isLSATMaxApp() {
        return Constants.APP_IDENTITY == APP_IDENTITY_LSAT;
    }

    public static boolean isLSATExamApp() {
        return Constants.APP_IDENTITY == APP_IDENTITY_LSAT_EXAM;
    }

    /**
     * True when the app is built debuggable; false before the application context is set.
     */
    public static boolean isDebug() {
        // FLAG_DEBUGGABLE is one bit of the flags, so the mask isolates it.
        return sApplicationContext != null
                && (sApplicationContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Menu ids are shown beside the titles in debug builds.
     */
    public static boolean showCourseIDs() {
        return isDebug();
    }

    public static String getAppName() {
        // Needs setApplicationContext to have run; with a null context this call throws.
        return sApplicationContext.getString(R.string.app_name);
    }

    public static void setApplicationContext(Context context) {
        sApplicationContext = context;
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static String getDeviceType(Context context) {
        // The answer comes from the isTablet boolean resource, so the resource files decide which
        // devices count as tablets.
        return context.getResources().getBoolean(R.bool.isTablet) ? "tablet" : "phone";
    }

    /**
     * Remembers the exam the user opened last.
     */
    public static void setSelectedLSATExam(String exam) {
        sSelectedLSATExam = exam;
    }

    /* ------- courses ------- */

    /**
     * Course id of a "Current App" name; 0 when the name is unknown.
     */
    public static int getCurrentAppID(String appName) {
        // Map.get returns null for an unknown name; returning 0 avoids unboxing null.
        Integer courseID = courseIDByCourseName.get(appName);
        return courseID == null ? 0 : courseID;
    }

    /**
     * "Current App" name of the selected course; empty when no known course is selected.
     */
    public static String getCurrentAppSuperProp(Context context) {
        int courseID = SharedPreferenceUtility.getCourseSelected(context);
        for (Map.Entry<String, Integer> entry : courseIDByCourseName.entrySet()) {
            // The stored Integer is unboxed for the comparison; an unselected or unknown course id
            // matches no entry.
            if (entry.getValue() == courseID) {
                return entry.getKey();
            }
        }
        return "";
    }

    /* ------- store ------- */

    /**
     * Opens this app's store screen.
     */
    public static void loadTheStore(Activity activity) {
        // Both LSAT apps go to the course download screen; other builds log a checkout event
        // before opening the store.
        if (isLsatMax()) {
            activity.startActivity(new Intent(activity, LSATCourseDownloadActivity.class));
        } else {
            AppsFlyerManager.logCheckoutEvent(activity);
            activity.startActivity(new Intent(activity, TestMaxStoreActivity.class));
        }
    }

    /**
     * Opens the Play Store page of the given package, in the browser when no store app is there.
     */
    public static void startPlayStore(Activity activity, String packageName) {
        try {
            // The market scheme is handled only by a store app; without one, startActivity throws
            // ActivityNotFoundException and the web page is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /* ------- JSON ------- */

    /**
     * Reads an asset file as text; null when it cannot be read.
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        // try-with-resources closes the stream on every path, and a missing file throws
        // IOException, which gives null.
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at the end of the stream; each chunk is copied up to its byte
            // count.
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The bytes are decoded as UTF-8 whatever the platform default.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static String getJsonString(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * Drops the app's own tmax tags from lecture HTML and keeps their content.
     */
    public static String removeTMaxHTMLTag(String html) {
        // Case-insensitive, and matches opening, closing and attributed forms: "<TMAX
        // id=1>Text</tmax>" becomes "Text".
        return html.replaceAll("(?i)</?tmax[^>]*>", "");
    }

    /* ------- dates ------- */

    /**
     * The current time in UTC, e.g. "2024 01 31 18:05:00".
     */
    public static String getUTCTs() {
        return getUTCTs(UTC_TS_FORMAT);
    }

    /**
     * The current time in UTC in the given format.
     */
    public static String getUTCTs(String format) {
        return convertTimeToUTCTs(format, new Date());
    }

    public static String convertTimeToUTCTs(String format, Date date) {
        // Locale.US keeps the digits Western, and the UTC zone makes the text the same on every
        // device for the same instant; a new formatter is made per call because SimpleDateFormat
        // is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(date);
    }

    /**
     * The returned Date is an instant; it reads as local time only when formatted in the device
     * zone, as convertGMTToLocalTimezone does.
     */
    public static Date convertUTCToLocalTz(String format, String utcTs) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Throws ParseException for text that does not match the pattern; the callers here catch
        // it.
        return sdf.parse(utcTs);
    }

    /**
     * A stored GMT timestamp in local time, in the same format; unchanged when it does not parse.
     */
    public static String convertGMTToLocalTimezone(String gmtTs) {
        try {
            Date date = convertUTCToLocalTz(UTC_TS_FORMAT, gmtTs);
            // A formatter without a set zone uses the device zone, so 18:05:00 UTC reads 13:05:00
            // on a device at -05:00.
            return new SimpleDateFormat(UTC_TS_FORMAT, Locale.US).format(date);
        } catch (ParseException e) {
            return gmtTs;
        }
    }

    /**
     * A stored timestamp as "Jan 31, 2024"; empty when it does not parse.
     */
    public static String getFormattedDateString(String ts) {
        try {
            // Parsed and formatted in the same device zone, so the calendar date is shown as
            // stored, with no UTC shift.
            Date date = new SimpleDateFormat(UTC_TS_FORMAT, Locale.US).parse(ts);
            // The display pattern uses the device locale, so the month name follows the device
            // language.
            return new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * The device's offset from UTC, e.g. "-05:00".
     */
    public static String getUTCOffset() {
        TimeZone tz = TimeZone.getDefault();
        // getOffset at the current instant includes daylight saving; dividing the milliseconds by
        // 60000 gives minutes.
        int offsetMinutes = tz.getOffset(Calendar.getInstance(tz).getTimeInMillis()) / 60000;
        // E.g. 330 minutes gives +05:30 and -300 gives -05:00; the sign is written separately
        // because the hours and minutes use the absolute value.
        return String.format(Locale.US, "%s%02d:%02d", offsetMinutes >= 0 ? "+" : "-",
                Math.abs(offsetMinutes) / 60, Math.abs(offsetMinutes) % 60);
    }

    /**
     * Days from the second date to the first, rounded up: a date later today counts as 1, one
     * later tomorrow as 2, and a date in the past gives 0 or less.
     */
    public static int daysBetween(Date date, Date fromDate) {
        // E.g. 36 hours apart is 1.5 days, ceil 2; 12 hours in the past is -0.5, ceil -0.0, cast
        // to 0.
        return (int) Math.ceil((date.getTime() - fromDate.getTime()) / (double) MILLIS_PER_DAY);
    }

    /* ------- views ------- */

    public static int pxFromDp(Context context, int dp) {
        // Converts as a float first and rounds to the nearest pixel: 10 dp at density 1.5 gives
        // 15.
        return Math.round(pxFromDp(context, (float) dp));
    }

    public static float pxFromDp(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Fades the view to the given alpha (0 or 1) and then gives it the given visibility.
     */
    public static void animateViewVisibility(LinearLayout view, int alpha, int visibility) {
        animateViewVisibility(view, alpha, 0, visibility);
    }

    public static void animateViewVisibility(final LinearLayout view, int alpha, int startDelay, final int visibility) {
        // A fade-in needs the view visible first, or it would animate while hidden; a fade-out
        // leaves it visible until the end action.
        if (alpha > 0) {
            view.setVisibility(View.VISIBLE);
        }
        // The animator starts on its own without start(); the end action applies the final
        // visibility, e.g. GONE after fading to 0.
        view.animate()
                .alpha(alpha)
                .setStartDelay(startDelay)
                .setDuration(VIEW_ANIMATION_DURATION)
                .withEndAction(() -> view.setVisibility(visibility));
    }

    public static void setVerticleGradientBackgroundToView2(View view) {
        Context context = view.getContext();
        // Top to bottom, white fading into very_light_pink.
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ContextCompat.getColor(context, R.color.white),
                        ContextCompat.getColor(context, R.color.very_light_pink)});
        view.setBackground(gradient);
    }

    public static Drawable getTintDrawable(Context context, int drawableId, int colorId) {
        // mutate gives the wrapped drawable its own state, so the tint does not change other
        // drawables loaded from the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableId)).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorId));
        return drawable;
    }

    /**
     * Font resource of a reader font option; the app font when there is no font of that name.
     */
    public static int getFontTypeface(String font) {
        // getIdentifier looks the font up by resource name and returns 0 when none exists, which
        // selects the default font.
        int fontId = sApplicationContext.getResources().getIdentifier(font, "font",
                sApplicationContext.getPackageName());
        return fontId != 0 ? fontId : R.font.museo_sans_500;
    }

    /**
     * Colour resource for a percentage score: green from 80, orange from 50, red below.
     */
    public static int getColorbyScore(int score) {
        // E.g. 80 is green, 79 and 50 are orange, 49 is red; the result is a resource id, not a
        // colour value.
        if (score >= 80) {
            return R.color.answered_text_color;
        } else if (score >= 50) {
            return R.color.colorAccent;
        }
        return R.color.cross_color;
    }

    /**
     * Colour of an assignment's section type, as the assignment drop-down uses them.
     */
    public static int getSectionTypeColor(Context context, String sectionType) {
        int colorId;
        // A null section type is switched on as empty text, since switching on a null String
        // throws, and so it takes the default colour.
        switch (sectionType == null ? "" : sectionType) {
            case "Full Exam":
            case "Diagnostics":
                colorId = R.color.sec_full_color;
                break;
            case "Lecture":
            case "Video":
                colorId = R.color.sec_lectures_color;
                break;
            case "Flash Card":
                colorId = R.color.sec_fc_color;
                break;
            case "Multiple Choice":
            case "Logical Reasoning":
                colorId = R.color.sec_mc_color;
                break;
            case "Logic Games":
                colorId = R.color.lg_blue;
                break;
            case "Reading Comp":
                colorId = R.color.rc_green;
                break;
            case "Practice Essay":
                colorId = R.color.sec_essay_color;
                break;
            case "Performance Test":
                colorId = R.color.sec_test_color;
                break;
            default:
                // Any unlisted section type, including a different letter case of a listed one,
                // gets the theme colour.
                colorId = R.color.app_theme_color;
                break;
        }
        // Returns a resolved colour int, unlike getColorbyScore, which returns the resource id.
        return ContextCompat.getColor(context, colorId);
    }
}
