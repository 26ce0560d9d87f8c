/*
 * Wraps one private SharedPreferences file, "MyPrefsFile", behind static getters and setters for
 * account, profile, exam, display, sync-timestamp and download-tracking values. Every accessor
 * opens that same file through Context.getSharedPreferences, and most of them store the instance
 * in the static field sp before using it, so sp is shared state that each call overwrites. Setters
 * write through an Editor and apply(), which updates the in-memory map at once and saves to disk
 * in the background, so a getter called right after a setter already sees the new value. A few
 * readers derive their result instead of returning it as stored: the state abbreviation lookup
 * caches what it derives, the name getters split a full name at its first space, the notification
 * getter converts an integer flag to a boolean, and the package-download entries are keyed by id
 * and pruned after 30 days.
 */
package com.daldevel.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daldevel.section_course_flow.model.FilterOption;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class to manage persisted app data
 */
public class SharedPreferenceUtility {

    private static String TAG = SharedPreferenceUtility.class.getSimpleName();

    /**
     * Name of the single preferences file every method opens; renaming it points every accessor at
     * a new, empty file, so all values saved under the old name would read back as their defaults.
     */
    private static final String PREFS_NAME = "MyPrefsFile";
    /**
     * These strings are the keys the values are saved under, so changing one leaves data saved
     * under the old key unread. All keys share one file and must stay unique per type, because
     * reading a key with a getter of a different type throws ClassCastException.
     */
    private static final String KEY_NOTIFICATIONS_ENABLED = "KEY_NOTIFICATIONS_ENABLED";
    private static final String KEY_DAILY_DRILLS_ENABLED = "KEY_DAILY_DRILLS_ENABLED";
    private static final String KEY_LAST_DAY_DAILY_DRILLS = "KEY_LAST_DAY_DAILY_DRILLS";
    private static final String KEY_LAST_DAILY_DRILLS = "KEY_LAST_DAILY_DRILLS";
    private static final String KEY_VERIFICATION_PHONE = "KEY_VERIFICATION_PHONE";
    /**
     * The constant's name differs from the string it holds; persisted data depends only on the
     * string.
     */
    private static final String KEY_VERIFIED_PHONENUM = "KEY_VERIFIED_PHONE_NUMBER";
    private static final String KEY_INSTALL_INTERCOM = "KEY_INSTALL_INTERCOM";
    private static final String KEY_USER_LOGGED_IN = "KEY_USER_LOGGED_IN";
    private static final String KEY_USER_EMAIL = "KEY_USER_EMAIL";
    private static final String KEY_USER_NAME = "KEY_USER_NAME";
    private static final String KEY_LAST_NAME = "KEY_LAST_NAME";
    private static final String KEY_FIRST_NAME = "KEY_FIRST_NAME";
    private static final String KEY_EXAM_DATE = "EXAM_DATE";
    private static final String KEY_SUBSCRIBED_BOOL = "SUBSCRIBED_BOOL";
    private static final String KEY_SUBSCRIBED_TO_ECONOMIST = "KEY_SUBSCRIBED_TO_ECONOMIST";
    private static final String KEY_IMAGE = "KEY_IMAGE";
    /**
     * The public TIMESTAMP constants are also the preference keys for the matching get/set pairs
     * below, and those getters all default to the same fixed "yyyy MM dd HH:mm:ss"-shaped string.
     */
    public static final String TIMESTAMP_ANSWERED = "TIMESTAMP_ANSWERED";
    public static final String TIMESTAMP_LECTURE = "TIMESTAMP_LECTURE";
    private static final String KEY_FONT_OPTIONS_TEXT_FONT = "KEY_FONT_OPTIONS_TEXT_FONT";
    private static final String KEY_FONT_OPTIONS_TEXT_SIZE = "KEY_FONT_OPTIONS_TEXT_SIZE";
    public static final String KEY_TAKE_EXAM_AS_FLEX = "KEY_TAKE_EXAM_AS_FLEX";
    public static final String TIMESTAMP = "TIMESTAMP";
    private static final String KEY_BARMAX_STATE = "KEY_BARMAX_STATE";
    private static final String KEY_COURSE_SELECTED = "KEY_COURSE_SELECTED_BARMAX";
    private static final String LOGIC_GAMES_DISABLED = "LOGIC_GAMES_DISABLED";
    private static final String KEY_BARMAX_STATE_ABBREV = "KEY_BARMAX_STATE_ABBREV";

    private static final String PICTURE_SIZE = "PICTURE_SIZE";
    /**
     * Last SharedPreferences instance fetched by any method; every method that uses it assigns it
     * first in the same call, so no value carries over between calls.
     */
    private static SharedPreferences sp;
    public static final String TIMESTAMP_FLASH = "TIMESTAMP_FLASH";
    private static final String KEY_SECURITY_ENDPOINT_RESPONSE = "KEY_SECURITY_ENDPOINT_RESPONSE";
    public static final String TIMESTAMP_ANSWERED_TIME = "TIMESTAMP_ANSWERED_TIME";
    public static final String TIMESTAMP_FLAGGED = "TIMESTAMP_FLAGGED";
    public static final String SYSTEM_VERSION = "0.0.1";
    public static final String SYSTEM_BUILD = "0.0.1";
    public static final String TIMESTAMP_MC_HIGHLIGHTS = "TIMESTAMP_MC_HIGHLIGHTS";
    public static final String TIMESTAMP_HIGHLIGHTS_BRIDGE = "TIMESTAMP_HIGHLIGHTS_BRIDGE";
    public static final String TIMESTAMP_ANS_AS_FLEX = "TIMESTAMP_ANS_AS_FLEX";
    private static final String KEY_TYPE_LOGIN = "KEY_TYPE_LOGIN";
    /**
     * Joined with a package id to form one key per package, for example id 42 gives the key
     * "PACKAGE_ID_DOWNLOADED_42".
     */
    private static final String PACKAGE_ID_DOWNLOADED = "PACKAGE_ID_DOWNLOADED_";
    /**
     * Default returned when a package key holds no date; the download checks compare against it to
     * tell an absent entry from a stored one, so a stored value equal to this string would read as
     * absent.
     */
    private static final String ERROR_DATE_NOT_FOUND = "dateNotFound";
    private static final String KEY_ACCOMMODATION_TIMER_VALUE = "KEY_ACCOMMODATION_TIMER_VALUE";
    private static final String KEY_NUM_ACTIVE_MESSAGES = "KEY_NUM_ACTIVE_MESSAGES";

    /**
     * Central accessor for the shared file in MODE_PRIVATE; the newer methods near the end call
     * this instead of repeating getSharedPreferences.
     */
    public static SharedPreferences getSP(Context context){
        return context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
    }
    /**
     * Each call returns a fresh Editor, so callers chain put and apply on the returned object in
     * one expression; edits made on an editor that is never applied are discarded.
     */
    public static SharedPreferences.Editor getSPEditor(Context context){
        return getSP(context).edit();
    }

    /**
     * Stores the id as an int; getUserId reads it back with getInt, so the two must keep the same
     * type.
     */
    public static void setUserId(final Context context,int userId){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_USER_ID,userId);
        editor.apply();
    }
    private static final String KEY_USER_ID = "KEY_USER_ID";
    /**
     * Returns -1 when no id has been saved, which callers can use to detect a signed-out or unset
     * state.
     */
    public static int getUserId(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getInt(KEY_USER_ID,-1);
    }
    public static void setFontOptionTextFont(final Context context,String fontType){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_FONT_OPTIONS_TEXT_FONT,fontType);
        editor.apply();
    }
    /**
     * Falls back to "museo_sans" when no font has been chosen yet.
     */
    public static String getFontOptionTextFont(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getString(KEY_FONT_OPTIONS_TEXT_FONT,"museo_sans");
    }

    public static void setFontOptionTextSize(final Context context,int textSize){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_FONT_OPTIONS_TEXT_SIZE,textSize);
        editor.apply();
    }

    /**
     * Falls back to a size of 16 when the user has not picked one.
     */
    public static int getFontOptionTextSize(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getInt(KEY_FONT_OPTIONS_TEXT_SIZE,16);
    }

    public static void setCourseSelected(final Context context,int courseSelected){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_COURSE_SELECTED,courseSelected);
        editor.apply();
    }
    /**
     * When Utility's build check reports true, the answer is fixed at 10 and the saved selection
     * is ignored; otherwise the saved int is returned, with 0 when unset.
     */
    public static int getCourseSelected(final Context context){
        if (Utility.isLsatMax()) {
            return 10;
        }
        // A null context yields 0 here instead of the NullPointerException that
        // getSharedPreferences would throw.
        if (context == null) return 0;
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getInt(KEY_COURSE_SELECTED,0);
    }

    /**
     * Besides the preference write, pushes a super property and sends a local broadcast, so both
     * follow every call.
     */
    public static void setLogicGamesDisabled(final Context context, boolean disabled){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(LOGIC_GAMES_DISABLED,true);
        editor.apply();

        // Single-entry map serialized by Utility.getJsonString before it is handed to
        // pushPersistenSuperProperties.
        Map<String, String> superProps = new HashMap<>();
        superProps.put("Disable Logic Games", "1");
        SalesForceUtils.pushPersistenSuperProperties(context, Utility.getJsonString(superProps));
        // LocalBroadcastManager delivers only to receivers registered in this process with the
        // "disable-logic-games-change" action. The preference was already applied to memory above,
        // so a receiver that reads it sees the update.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("disable-logic-games-change"));
    }
    public static boolean isLogicGamesDisabled(final Context context){
        if (Utility.isLsatMax()) {
            return true;
        }
        return false;
    }

    public static void setState(final Context context,String state){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_BARMAX_STATE,state);
        editor.apply();
    }

    public static String getState(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getString(KEY_BARMAX_STATE, null);
    }

    public static void setStateAbbreviation(final Context context,String abbreviation){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_BARMAX_STATE_ABBREV,abbreviation);
        editor.apply();
    }

    /**
     * Returns the saved abbreviation if one exists; otherwise derives it from the saved state name
     * and saves it, so later calls take the fast path.
     */
    public static String getStateAbbreviation(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        String stateAbbrev = sp.getString(KEY_BARMAX_STATE_ABBREV, null);
        // Both a missing key (null) and an empty string count as "not cached" and trigger the
        // derivation.
        if (stateAbbrev == null || stateAbbrev.length() == 0) {
            String selectedState = getState(context);
            if (selectedState != null && selectedState.length() > 0) {
                // Built anew on each uncached call as an anonymous HashMap subclass. Keys are
                // lowercased when inserted and the lookup lowercases the input too, so matching
                // ignores case: "NEW YORK", "New York" and "new york" all find "new york".
                Map<String, String> stateToAbbrevMap = new HashMap<String, String>() {{
                    put("Alaska".toLowerCase(), "AK");
                    put("Arkansas".toLowerCase(), "AR");
                    put("Colorado".toLowerCase(), "CO");
                    put("Delaware".toLowerCase(), "DE");
                    put("Georgia".toLowerCase(), "GA");
                    put("Illinois".toLowerCase(), "IL");
                    put("Iowa".toLowerCase(), "IA");
                    put("Kansas".toLowerCase(), "KS");
                    put("Kentucky".toLowerCase(), "KY");
                    put("Maine".toLowerCase(), "ME");
                    put("Maryland".toLowerCase(), "MD");
                    put("Massachusetts".toLowerCase(), "MA");
                    put("Minnesota".toLowerCase(), "MN");
                    put("Mississippi".toLowerCase(), "MS");
                    put("Montana".toLowerCase(), "MT");
                    put("Nebraska".toLowerCase(), "NE");
                    put("New hampshire".toLowerCase(), "NH");
                    put("New jersey".toLowerCase(), "NJ");
                    put("New mexico".toLowerCase(), "NM");
                    put("North dakota".toLowerCase(), "ND");
                    put("Ohio".toLowerCase(), "OH");
                    put("Oregon".toLowerCase(), "OR");
                    put("Pennsylvania".toLowerCase(), "PA");
                    put("South carolina".toLowerCase(), "SC");
                    put("South dakota".toLowerCase(), "SD");
                    put("Texas".toLowerCase(), "TX");
                    put("Vermont".toLowerCase(), "VT");
                    put("Virginia".toLowerCase(), "VA");
                    put("Washington".toLowerCase(), "WA");
                    put("Wisconsin".toLowerCase(), "WI");
                    put("Arizona".toLowerCase(), "AZ");
                    put("California".toLowerCase(), "CA");
                    put("Connecticut".toLowerCase(), "CT");
                    put("Florida".toLowerCase(), "FL");
                    put("Hawaii".toLowerCase(), "HI");
                    put("Idaho".toLowerCase(), "ID");
                    put("Indiana".toLowerCase(), "IN");
                    put("Louisiana".toLowerCase(), "LA");
                    put("Michigan".toLowerCase(), "MI");
                    put("Missouri".toLowerCase(), "MO");
                    put("Nevada".toLowerCase(), "NV");
                    put("New york".toLowerCase(), "NY");
                    put("North carolina".toLowerCase(), "NC");
                    put("Oklahoma".toLowerCase(), "OK");
                    put("Rhode island".toLowerCase(), "RI");
                    put("Tennessee".toLowerCase(), "TN");
                    put("Utah".toLowerCase(), "UT");
                    put("West virginia".toLowerCase(), "WV");
                    put("Wyoming".toLowerCase(), "WY");
                    put("Washington DC".toLowerCase(), "DC");
                }};

                // Example: a saved state of "Washington DC" becomes "washington dc", matches, and
                // yields "DC"; an unknown name leaves stateAbbrev unchanged.
                if (stateToAbbrevMap.containsKey(selectedState.toLowerCase())) {
                    stateAbbrev = stateToAbbrevMap.get(selectedState.toLowerCase());
                    // Writes the derived value back under its own key, so the next call returns it
                    // without rebuilding the map.
                    setStateAbbreviation(context, stateAbbrev);
                }
            }
        }
        // Null when nothing is cached and no state is saved or the state is not in the map; it can
        // also be an empty string if an empty abbreviation was saved and the state lookup found
        // nothing.
        return stateAbbrev;
    }

    /**
     * Unlike getStateAbbreviation, this always derives from the saved state name, never reads or
     * writes the cached abbreviation, and returns null when no state is saved.
     */
    public static String selectedStateAbbreviation(Context context) {
        String selectedState = getState(context);
        if (selectedState == null) return null;

        // Keys are already lowercase, and the input is lowercased before lookup. This map has no
        // "washington dc" entry, so that state name returns null here while getStateAbbreviation
        // returns "DC".
        Map<String, String> stateLowerCaseToAbbrevMap = new HashMap<String, String>() {{
            put("alaska", "AK");
            put("arkansas", "AR");
            put("colorado", "CO");
            put("delaware", "DE");
            put("georgia", "GA");
            put("illinois", "IL");
            put("iowa", "IA");
            put("kansas", "KS");
            put("kentucky", "KY");
            put("maine", "ME");
            put("maryland", "MD");
            put("massachusetts", "MA");
            put("minnesota", "MN");
            put("mississippi", "MS");
            put("montana", "MT");
            put("nebraska", "NE");
            put("new hampshire", "NH");
            put("new jersey", "NJ");
            put("new mexico", "NM");
            put("north dakota", "ND");
            put("ohio", "OH");
            put("oregon", "OR");
            put("pennsylvania", "PA");
            put("south carolina", "SC");
            put("south dakota", "SD");
            put("texas", "TX");
            put("vermont", "VT");
            put("virginia", "VA");
            put("washington", "WA");
            put("wisconsin", "WI");
            put("arizona", "AZ");
            put("california", "CA");
            put("connecticut", "CT");
            put("florida", "FL");
            put("hawaii", "HI");
            put("idaho", "ID");
            put("indiana", "IN");
            put("louisiana", "LA");
            put("michigan", "MI");
            put("missouri", "MO");
            put("nevada", "NV");
            put("new york", "NY");
            put("north carolina", "NC");
            put("oklahoma", "OK");
            put("rhode island", "RI");
            put("tennessee", "TN");
            put("utah", "UT");
            put("west virginia", "WV");
            put("wyoming", "WY");
        }};

        String abbreviatedState = null;
        // An unmatched name leaves abbreviatedState null, so callers must handle null for both
        // missing and unknown states.
        if (stateLowerCaseToAbbrevMap.containsKey(selectedState.toLowerCase())) {
            abbreviatedState = stateLowerCaseToAbbrevMap.get(selectedState.toLowerCase());
        }
        return abbreviatedState;
    }

    public static void setTypeLogin(final Context context,String typeLogin){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_TYPE_LOGIN,typeLogin);
        editor.apply();
    }

    /**
     * Unset login type reads as "existing_student".
     */
    public static String getTypeLogin(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getString(KEY_TYPE_LOGIN, "existing_student");
    }

    public static void setDailyDrillsEnabled(final Context context,Boolean enabled){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_DAILY_DRILLS_ENABLED,enabled);
        editor.apply();
    }
    /**
     * Daily drills count as enabled until explicitly turned off. The setter takes a Boolean, so
     * passing null throws on unboxing inside putBoolean.
     */
    public static boolean getDailyDrillsEnabled(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_DAILY_DRILLS_ENABLED,true);
    }

    public static void setNotificationsEnabled(final Context context, boolean enabled){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_NOTIFICATIONS_ENABLED,enabled);
        editor.apply();
    }
    /**
     * Handles a key that may hold an int instead of a boolean: the first read only probes the
     * type, and the final read returns the value.
     */
    public static boolean getNotificationsEnabled(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        try {
            // The result is discarded; this call exists to throw ClassCastException when the key
            // holds an int.
            sp.getBoolean(KEY_NOTIFICATIONS_ENABLED,true);
        } catch (ClassCastException e) {
            // An int flag maps 1 to true and any other number to false; an absent key cannot reach
            // here because getBoolean returns its default without throwing.
            int pref = sp.getInt(KEY_NOTIFICATIONS_ENABLED, 1); // 1 is true
            boolean state = pref == 1;
            // Rewrites the key as a boolean. apply() updates memory immediately, so the getBoolean
            // on the return line no longer throws and later calls skip the catch.
            setNotificationsEnabled(context, state);
        }
        return sp.getBoolean(KEY_NOTIFICATIONS_ENABLED,true);
    }

    public static void setLastDayDailyDrills(final Context context, long day){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(KEY_LAST_DAY_DAILY_DRILLS, day);
        editor.apply();
    }
    /**
     * Returns 0 when no day has been saved; the unit is whatever the caller stored as a long.
     */
    public static long getLastDayDailyDrills(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getLong(KEY_LAST_DAY_DAILY_DRILLS, 0);
    }
    /**
     * Keeps the saved value rising: a new value is written only when it is larger than the stored
     * one, except 0, which is always written and acts as a reset.
     */
    public static void setLastDailyDrills(Context context, int set){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        int prev = sp.getInt(KEY_LAST_DAILY_DRILLS,0);
        // Example with 3 stored: passing 5 saves 5, passing 2 is ignored, passing 0 saves 0.
        if (set > prev || set == 0) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(KEY_LAST_DAILY_DRILLS,set);
            editor.apply();
        }
    }
    public static int getLastDailyDrills(Context context) {
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return  sp.getInt(KEY_LAST_DAILY_DRILLS,0);
    }
    /**
     * Saves the verification flag and the phone number in one apply. A null recipientPhone throws
     * NullPointerException at the length check, before anything is saved.
     */
    public static void setVerificationPhone(final Context context, boolean isDoublePhoneVerification,String recipientPhone){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_VERIFICATION_PHONE,isDoublePhoneVerification);
        String phone = recipientPhone;
        // Numbers shorter than 11 characters with no "+" get a leading "1": a 10-digit number
        // becomes 11 digits, while an 11-character number or any number containing "+" is saved as
        // given.
        if(recipientPhone.length()<11 && !recipientPhone.contains("+"))
            phone = "1"+ recipientPhone;
        editor.putString(KEY_VERIFIED_PHONENUM,phone);
        editor.apply();
    }
    public static boolean isVerificationPhone(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_VERIFICATION_PHONE,false);
    }
    public static String getVerifiedPhoneNumber(Context context) {
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no number was saved.
        return sp.getString(KEY_VERIFIED_PHONENUM, "");
    }
    public static void setInstallIntercom(final Context context, boolean newSetting){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_INSTALL_INTERCOM,newSetting);
        editor.apply();
    }
    public static boolean isInstallIntercom(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_INSTALL_INTERCOM,false);
    }
    public static void setLoggedIn(final Context context, Boolean isLogged){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_USER_LOGGED_IN,isLogged);
        editor.apply();
    }
    public static boolean isUserLoggedIn(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_USER_LOGGED_IN,false);
    }
    public static void setUserEmail(final Context context,String email){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_USER_EMAIL,email);
        editor.apply();

    }
    /**
     * Tolerates a null context by returning null, which the overload below then replaces with its
     * default.
     */
    public static String getUserEmail(final Context context){
        if (context == null) return null;
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getString(KEY_USER_EMAIL, null);
    }
    /**
     * Null or empty stored email both resolve to defaultEmail, so callers get one fallback for
     * both cases.
     */
    public static String getUserEmail(final Context context, String defaultEmail) {
        String email = getUserEmail(context);
        if (email == null || email.length() <= 0) email = defaultEmail;
        return email;
    }

    /**
     * The year is stored as an int under a literal key and returned as text; an unset year comes
     * back as "0".
     */
    public static String getGradYear(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        int gradYear = sp.getInt("KEY_USER_GRAD_YEAR",0);
        String gradYearString = String.valueOf(gradYear);
        return gradYearString;
    }

    /**
     * Reads a literal key and returns an empty string when unset.
     */
    public static String getSchool(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getString("KEY_USER_LAW_SCHOOL", "");
    }
    public static void setUserName(final Context context,String name){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_USER_NAME,name);
        editor.apply();
    }
    public static String getUserName(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getString(KEY_USER_NAME, "");
    }
    public static void setLastName(final Context context, String lastName){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_LAST_NAME,lastName);
        editor.apply();

    }
    /**
     * Reads the same key string as KEY_LAST_NAME. A value containing a space keeps only what
     * follows the first space, so "first middle last" returns "middle last"; a value with no space
     * is returned whole.
     */
    public static String getLastName(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        String lastName = sp.getString("KEY_LAST_NAME", "");
        if (lastName.length() > 0 && lastName.contains(" ")) {
            lastName = lastName.substring(lastName.indexOf(" ")+1);
        }
        return lastName;
    }

    /**
     * An empty derived last name falls back to defaultLastName; the null check never triggers
     * because the getter returns at least an empty string.
     */
    public static String getLastName(final Context context, String defaultLastName) {
        String lastName = getLastName(context);
        if (lastName == null || lastName.length() <= 0) lastName = defaultLastName;
        return lastName;
    }

    public static void setFirstName(final Context context, String firstName){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_FIRST_NAME,firstName);
        editor.apply();

    }
    /**
     * A value containing a space keeps only the text before the first space, so "first middle
     * last" returns "first"; a value that starts with a space returns an empty string.
     */
    public static String getFirstName(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        String firstName = sp.getString(KEY_FIRST_NAME, "");
        if (firstName.length() > 0 && firstName.contains(" ")) {
            firstName = firstName.substring(0, firstName.indexOf(" "));
        }
        return firstName;
    }

    /**
     * An empty derived first name, including the leading-space case above, falls back to
     * defaultFirstName.
     */
    public static String getFirstName(final Context context, String defaultFirstName) {
        String firstName = getFirstName(context);
        if (firstName == null || firstName.length() <= 0) firstName = defaultFirstName;
        return firstName;
    }

    public static void setExamDate(final Context context,String examDate){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_EXAM_DATE,examDate);
        editor.apply();

    }

    /**
     * Reads a literal key that must match the one used in setSabbathSelected; false when unset.
     */
    public static boolean getSabbathSelected(final Context context) {
        SharedPreferences preferences = getSP(context);
        boolean sabbathSelected = preferences.getBoolean("sabbath_selected", false);

        return sabbathSelected;

    }

    /**
     * Uses the shared getSPEditor helper, so this writes to the same file as every other method.
     */
    public static void setSabbathSelected(Context context, boolean isSabbathSelected){
        SharedPreferences.Editor spEditor = getSPEditor(context);

        spEditor.putBoolean("sabbath_selected", isSabbathSelected);

        spEditor.apply();
    }

    /**
     * Returns null when no exam date was saved; the date is stored and returned as the caller's
     * string, with no parsing here.
     */
    public static String getExamDate(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getString(KEY_EXAM_DATE, null);
    }
    public static void setSubscribedBool(final Context context,boolean subscribedBool){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_SUBSCRIBED_BOOL,subscribedBool);
        editor.apply();

    }
    /**
     * The stored value may be either a remote URL or a local path, as passed to setImageURL; null
     * when unset.
     */
    public static String getImageURLOrPath(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getString(KEY_IMAGE, null);
    }
    public static void setImageURL(final Context context,String stringURLOrPath){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_IMAGE,stringURLOrPath);
        editor.apply();

    }


    public static void setSecurityEndpointResponse(final Context context,String secutiyEndpointResponse){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_SECURITY_ENDPOINT_RESPONSE,secutiyEndpointResponse);
        editor.apply();

    }

    /**
     * Returns an empty string when no response has been saved.
     */
    public static String getSecurityEndpointResponse(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getString(KEY_SECURITY_ENDPOINT_RESPONSE,"");
    }

    public static void setTimeStampAnswered(final Context context, String setTimestamp){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TIMESTAMP_ANSWERED,setTimestamp);
        editor.apply();
    }

    public static String getTimeStampLecture(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        // Unset timestamps read as this fixed string in the "yyyy MM dd HH:mm:ss" shape, so
        // callers parsing it with that pattern get a valid date instead of null.
        return sp.getString(TIMESTAMP_LECTURE,"1970 01 01 01:01:01");
    }
    public static void setTimestampLecture(final Context context, String setTimestamp){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TIMESTAMP_LECTURE,setTimestamp);
        editor.apply();
    }

    public static String getTimeStampAnswered(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getString(TIMESTAMP_ANSWERED,"1970 01 01 01:01:01");
    }
    public static void setTimeStampFlash(final Context context, String setTimestamp){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TIMESTAMP_FLASH,setTimestamp);
        editor.apply();
    }
    public static String getTimeStampFlash(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getString(TIMESTAMP_FLASH,"1970 01 01 01:01:01");
    }

    public static int getPictureSize(Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getInt(PICTURE_SIZE,390);
    }
    /**
     * The key is supplied by the caller and defaults to true, so a key reads as a first launch
     * until setFirstLaunch has been called once with it.
     */
    public static boolean isFirstLaunch(Context context, String key) {
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getBoolean(key,true);
    }
    /**
     * Always writes false; caller keys share the file with the fixed keys above, so they must not
     * collide with them.
     */
    public static void setFirstLaunch(Context context,String key){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key,false);
        editor.apply();
    }

    /**
     * Same caller-key scheme as isFirstLaunch, but the default is false, so an unset key reads as
     * not tracked.
     */
    public static boolean isTrackFirstTimeEvent(Context context, String key) {
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getBoolean(key,false);
    }

    /**
     * Unlike setFirstLaunch, stores whatever value is passed, so a key can be switched back on.
     */
    public static void setTrackFirstTimeEvent(Context context,String key, boolean track){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, track);
        editor.apply();
    }

    public static void setFilterSelected(Context context, int filterId){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("active-filter", filterId);
        editor.apply();
    }

    /**
     * Unset reads as the code of FilterOption.FULL_COURSE, so the full course is the default
     * filter.
     */
    public static int getFilterSelected(Context context){
        return context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE)
                .getInt("active-filter", FilterOption.FULL_COURSE.getFilterCode());
    }
    /**
     * Only ever writes true; the getter below defaults to false until this has run.
     */
    public static void setActiveEconomistSubscriptionStatus(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_SUBSCRIBED_TO_ECONOMIST, true);
        editor.apply();
    }

    public static boolean getActiveEconomistSubscriptionStatus(Context context) {
        return context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).getBoolean(KEY_SUBSCRIBED_TO_ECONOMIST, false);
    }

    public static String getTimeStampAnsweredTime(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getString(TIMESTAMP_ANSWERED_TIME,"1970 01 01 01:01:01");
    }
    public static void setTimeStampAnsweredTime(final Context context, String setTimestamp){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TIMESTAMP_ANSWERED_TIME,setTimestamp);
        editor.apply();
    }
    public static String getTimeStampFlagged(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getString(TIMESTAMP_FLAGGED,"1970 01 01 01:01:01");
    }
    public static void setTimeStampFlagged(final Context context, String setTimestamp){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TIMESTAMP_FLAGGED,setTimestamp);
        editor.apply();
    }
    public static String getTimestampMcHighlights(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getString(TIMESTAMP_MC_HIGHLIGHTS,"1970 01 01 01:01:01");
    }
    public static void setTimestampMcHighlights(final Context context, String setTimestamp){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TIMESTAMP_MC_HIGHLIGHTS,setTimestamp);
        editor.apply();
    }

    public static String getTimestampHighlightsBridge(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getString(TIMESTAMP_HIGHLIGHTS_BRIDGE,"1970 01 01 01:01:01");
    }
    public static void setTimestampHighlightsBridge(final Context context, String setTimestamp){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TIMESTAMP_HIGHLIGHTS_BRIDGE,setTimestamp);
        editor.apply();
    }

    /**
     * Same default timestamp string as the other timestamp getters, read through getSP.
     */
    public static String getTimestampAnsAsFlex(final Context context){
        return getSP(context).getString(TIMESTAMP_ANS_AS_FLEX,"1970 01 01 01:01:01");
    }
    public static void setTimestampAnsAsFlex(final Context context, String setTimestamp){
        // Chained put and apply on the fresh editor from getSPEditor.
        getSPEditor(context).putString(TIMESTAMP_ANS_AS_FLEX,setTimestamp).apply();
    }

    /**
     * Unset reads as false.
     */
    public static boolean takeExamAsFlexPref(final Context context){
        return getSP(context).getBoolean(KEY_TAKE_EXAM_AS_FLEX,false);
    }
    public static void saveTakeExamAsFlexPref(final Context context, boolean takeExamAsFlex){
        getSPEditor(context).putBoolean(KEY_TAKE_EXAM_AS_FLEX,takeExamAsFlex).apply();
    }

    /**
     * Stores the current time from Utility.getUTCTs() under the per-package key;
     * updatePackageIDDownloaded parses this same string with "yyyy MM dd HH:mm:ss", so the two
     * formats must agree.
     */
    public static void setPackageIdDownloaded(final Context context, String packageId){
        String dateSaved = PACKAGE_ID_DOWNLOADED + packageId;
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(dateSaved,Utility.getUTCTs());
        editor.apply();
    }

    /**
     * Any stored value other than the sentinel counts as downloaded, so the answer depends only on
     * whether the key exists, not on the date's age.
     */
    public static boolean getPackageIdDownloaded(final Context context, String packageId){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        String dateSaved = PACKAGE_ID_DOWNLOADED + packageId;
        String date = sp.getString(dateSaved,ERROR_DATE_NOT_FOUND);
        if(!date.equals(ERROR_DATE_NOT_FOUND)){
            return true;
        }
        return false;
    }

    /* ACCOMMODATION  */
    public static void setAccommodationTimerValue(final Context context, int treatmentNumber){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_ACCOMMODATION_TIMER_VALUE, treatmentNumber);
        editor.apply();
    }

    /**
     * Returns 0 when no timer value has been saved.
     */
    public static int getAccommodationTimerValue(final Context context){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sp.getInt(KEY_ACCOMMODATION_TIMER_VALUE, 0);
    }

    /**
     * Removes per-package download entries whose saved time is more than 30 days from now, so
     * getPackageIdDownloaded returns false for them afterwards. Ids with no entry are skipped.
     */
    public static void updatePackageIDDownloaded(final Context context, List<Integer> packageIds){
        sp = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Must match the layout of the strings written by setPackageIdDownloaded.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy MM dd HH:mm:ss");
        Date currentDate = null;
        try {
            // The current time is parsed from the same formatter's text form, so both dates go
            // through identical parsing before they are compared.
            currentDate = simpleDateFormat.parse(Utility.getUTCTs());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Each Integer id is joined into the key by string concatenation, so id 42 checks
        // "PACKAGE_ID_DOWNLOADED_42", the same key setPackageIdDownloaded builds from the string
        // "42".
        for (Integer packageId:packageIds) {
            String dateSaved = PACKAGE_ID_DOWNLOADED + packageId;
            String day = sp.getString(dateSaved,ERROR_DATE_NOT_FOUND);
            if(!day.equals(ERROR_DATE_NOT_FOUND)){
                Date date = null;
                try {
                    date = simpleDateFormat.parse(day);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Example: a result of 31 removes the entry, while 30 keeps it, since the test is
                // strictly greater than 30.
                int daysBetween = Utility.daysBetween(currentDate, date);
                if(daysBetween>30){
                    // More than a month, saved date must be removed
                    editor.remove(dateSaved);
                    editor.apply();
                }
            }
        }
    }

    /**
     * Overwrites the count; no bounds are applied.
     */
    public static void saveNumActiveMessages(final Context context, int numMessages){
        getSPEditor(context).putInt(KEY_NUM_ACTIVE_MESSAGES, numMessages).apply();
    }

    /**
     * Returns 0 when no count has been saved.
     */
    public static int getNumActiveMessages(final Context context){
        return getSP(context).getInt(KEY_NUM_ACTIVE_MESSAGES, 0);
    }
}
