package com.daldevel.section_intro.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.daldevel.KlaviyoManager;
import com.daldevel.MyApplication;
import com.daldevel.R;
import com.daldevel.analytics.IntercomAnalytics;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_intro.view.ForgotPasswordActivity;
import com.daldevel.section_intro.view.RegistrationActivity;
import com.daldevel.util.APILogManager;
import com.daldevel.util.BarMaxUtils;
import com.daldevel.util.ContentUpdateManager;
import com.daldevel.util.IntercomUtils;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.SonarEventManager;
import com.daldevel.util.Utility;
import com.daldevel.util.database.DBUpdateUtil;
import com.daldevel.util.database.TestDatesDbUtil;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.helper.PopUpButtonListener;
import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntroManager {

    public static final String KEY_NOTIF_ERROR = "KEY_NOTIF_ERROR";
    public static final String KEY_NOTIF_DEACTIVATION = "KEY_NOTIF_DEACTIVATION";
    public static final String KEY_NOTIF_SUCCESS = "KEY_NOTIF_SUCCESS";
    private static final String KEY_USER_LAW_SCHOOL = "KEY_USER_LAW_SCHOOL";
    public static final String KEY_SKIP_CODE_VER = "KEY_SKIP_CODE_VER";
    private static final String KEY_REGISTRATION_STATE = "KEY_REGISTRATION_STATE";

    /**
     * The top-level domain must be at least 2 letters, so an address ending in a longer TLD such as
     * .museum is accepted. Pattern.CASE_INSENSITIVE lets [A-Z] match lowercase letters too.
     */
    private static final String EMAIL_VERFICATION_EXPRESSION = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
    public static final String KEY_ERROR_MESSAGE = "KEY_ERROR_MESSAGE";
    private static final String KEY_USER_TARGET_SCORE = "KEY_USER_TARGET_SCORE";
    private static final String KEY_USER_GRAD_YEAR = "KEY_USER_GRAD_YEAR";
    private final Pattern mPattern = Pattern.compile(EMAIL_VERFICATION_EXPRESSION, Pattern.CASE_INSENSITIVE);
    public static final String EXAM_DATE_DISPLAY_FORMAT = "MMM dd, yyyy";
    /**
     * Static, so it lasts only as long as the process and is not saved; page animations play again
     * after a restart.
     */
    private static HashSet<Integer> sAnimatedIntroPages = new HashSet<>();
    public static final String DEACTIVATION_MESSAGE_FALLBACK = "This device has already been associated with another account.  Please contact support@company.example for assistance.";
    private static final String KEY_USER_NEEDS_PNUM = "KEY_USER_NEEDS_PNUM";
    public static final String KEY_SKIP_CODE = "skip_code";
    private static final String KEY_TARGET_SCORE_SYNC_ATTEMPT = "KEY_TARGET_SCORE_SYNC_ATTEMPT";


    /**
     * Checks if the code entered is valid
     *
     * @param code : Code as string
     * @return : True/false
     */
    public static boolean isCodeValid(String code) {
        // Throws NullPointerException on a null code; only whitespace-only input is rejected.
        return !TextUtils.isEmpty(code.trim());
    }

    /**
     * Checks if the name entered is valid
     *
     * @param name : Name as string
     * @return : True/false
     */
    public static boolean isNameValid(String name) {
        // Splitting on single spaces means "John  Doe" gives three parts, and any two words count
        // as a name. A single word gives a length of 1 and is rejected.
        int count_space = name.trim().split(" ").length;
        return count_space > 1;
    }

    /**
     * verify if password meets criteria
     */
    public static boolean doesPasswordMeetReq(String name) {
        // Only the length is checked: 5 characters of any kind pass.
        return !TextUtils.isEmpty(name) && name.length() >= 5;
    }


    /**
     * Checks if the email entered is valid
     *
     * @param email : Email as string
     * @return : True/false
     */
    public boolean isEmailValid(String email) {
        if (TextUtils.isEmpty(email))
            return false;
        email = email.trim();
        if (email.isEmpty())
            return false;
        Matcher matcher = mPattern.matcher(email);
        return matcher.matches();
    }


    /**
     * opens the forgot password screen
     */
    public static void forgotPasswordEmail(Activity activity) {
        MyApplication.hideCurrentKeyboard(activity);
        Intent intent = new Intent(activity, ForgotPasswordActivity.class);
        activity.startActivity(intent);

    }

    /**
     * Broadcasts an error message
     */
    public static void sendError(Context context, String error) {
        Intent intent = new Intent(KEY_NOTIF_ERROR);
        intent.putExtra(KEY_ERROR_MESSAGE, error);
        context.sendBroadcast(intent);
    }

    public static void sendDeactivationMess(Context context, String error) {
        Intent intent = new Intent(KEY_NOTIF_DEACTIVATION);
        intent.putExtra(KEY_ERROR_MESSAGE, error);
        context.sendBroadcast(intent);
    }

    public static void sendSuccess(Context context) {
        Intent intent = new Intent(KEY_NOTIF_SUCCESS);
        context.sendBroadcast(intent);
    }

    public static void sendSuccess(Context context, boolean skipCode) {
        Intent intent = new Intent(KEY_NOTIF_SUCCESS);
        intent.putExtra(KEY_SKIP_CODE_VER, skipCode);
        context.sendBroadcast(intent);
    }

    public static void showErrorDialog(Activity activity, int title, String message) {
        showErrorDialog(activity, title, message, PopUpButton.DISMISS_BUTTON_ACTION);
    }
    public static void showErrorDialog(Activity activity, int title, String message, PopUpButtonListener popUpButtonAction) {
        PopUpHeader header = new PopUpHeader(activity,
                R.drawable.popup_caution,
                title,
                message);

        PopUpButton dismiss = new PopUpButton(activity, PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.dismiss, popUpButtonAction);

        PopUpButtonGroup buttons = new PopUpButtonGroup(activity, dismiss);

        PopUpController pc = new PopUpController(activity, header, null, buttons, null);
        pc.createPopUp(true);
    }

    public static void showProgress(final Context context, final View progressView, final View mRegisterFormView, final boolean isLoading) {

        // Posting to the main looper lets this be called from a network callback thread, because
        // views may only be changed on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> {

            int shortAnimTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Both views are made visible before fading so that the fade-in is seen;
            // onAnimationEnd then hides whichever view ended transparent.
            progressView.setVisibility(View.VISIBLE);
            progressView.animate().setDuration(shortAnimTime).alpha(
                    isLoading ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
                }
            });

            mRegisterFormView.setVisibility(View.VISIBLE);
            mRegisterFormView.animate().setDuration(shortAnimTime).alpha(
                    isLoading ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mRegisterFormView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
                }
            });
        });
    }

    public static void addTopDresserAnimation(Context context, ViewGroup constraintLayout, ImageView mDresser, ImageView mDresserExtra) {
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);

        // longer animation duration on tablets
        int baseDuration = (!isTablet) ? 20000 : 20000 * 2;

        // The width is read inside post() because it is 0 until the layout has been measured.
        mDresser.post(() -> {
            TranslateAnimation mAnimation = new TranslateAnimation(0, constraintLayout.getWidth(), 0, 0);
            mAnimation.setInterpolator(new LinearInterpolator());
            mAnimation.setRepeatMode(Animation.INFINITE);
            mAnimation.setRepeatCount(Animation.INFINITE);
            mAnimation.setDuration(baseDuration);

            // The second image starts one layout width to the left and ends where the first one
            // starts, so the two together cover the screen as they move.
            TranslateAnimation mAnimation2 = new TranslateAnimation(-constraintLayout.getWidth(), 0, 0, 0);
            mAnimation2.setInterpolator(new LinearInterpolator());
            mAnimation2.setRepeatMode(Animation.INFINITE);
            mAnimation2.setRepeatCount(Animation.INFINITE);
            mAnimation2.setDuration(baseDuration);
            mDresser.startAnimation(mAnimation);
            mDresserExtra.startAnimation(mAnimation2);
        });
    }

    /**
     * Method that returns all the target scores and default option for spinner
     *
     * @return GetTargetScoresAndDefault
     */
    public static Pair<ArrayList<String>, Integer> getTargetScoresAndDefault() {
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 120; i <= 180; i++) {
            strings.add(String.valueOf(i));
        }
        // The list runs from 120 to 180, which is 61 entries, so the default index is 61 - 16 =
        // 45, the entry "165".
        return new Pair<>(strings, strings.size() - 16);
    }

    /**
     * Method that returns grad year range options for dialog
     *
     * @return list of grad years
     */
    public static ArrayList<String> getGradYears() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        ArrayList<String> yearList = new ArrayList<>();
        // Covers 41 years, from 20 years before the current year to 20 years after it.
        for (int z = year - 20; z <= year + 20; z++) {
            yearList.add(String.valueOf(z));
        }
        return yearList;
    }

    /**
     * Method that returns all the law schools
     *
     * @param context : context object
     * @return returns list of all lawschools names
     */
    public static ArrayList<String> getUnivList(Context context) {
        ArrayList<String> lawSchoolNameList = new ArrayList<>();

        if (Utility.isBarMax()) {
            try {
                SQLiteDatabase dbReader = DBUpdateUtil.getDBReader(context);

                Cursor cursor = dbReader.rawQuery("select name from lawschool", null);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        // Any database or cursor error is swallowed, so the caller may get an
                        // empty or partial list. The cursor is not closed here.
                        lawSchoolNameList.add(cursor.getString(cursor.getColumnIndex("name")));
                    }
                }
            } catch (Exception ignore) {
            }
        } else {
            String s = Utility.loadJSONFromAsset(context, "LSATSchoolList");
            if (!TextUtils.isEmpty(s)) {
                try {
                    // The asset is expected to be a JSON object whose "info" array holds objects
                    // with a "name" field. A malformed entry stops the loop, leaving the names
                    // read before it.
                    JSONObject lsatSchoolList = new JSONObject(s);
                    JSONArray lawSchoolArray = lsatSchoolList.getJSONArray("info");
                    for (int i = 0; i < lawSchoolArray.length(); i++) {
                        lawSchoolNameList.add(lawSchoolArray.getJSONObject(i).getString("name"));
                    }
                } catch (Exception ignore) {
                }
            }
        }

        return lawSchoolNameList;
    }

    /**
     * Method that loads the test dates, sorts them in descending order if
     * needed and converts them to readable format for spinner text
     *
     * @param context      : context object
     * @param isForSpinner : if user is trying to load for spinner
     * @return : ArrayList<String> fot spinner
     */

    public static ArrayList<String> getTestDates(Context context, boolean isForSpinner) {
        return getTestDates(context, 10, isForSpinner);
    }

    public static ArrayList<String> getTestDates(Context context, Integer initialDateCount, boolean isForSpinner) {
        // A null count gives an empty list rather than a query.
        if (initialDateCount == null)
            return new ArrayList<>();

        ArrayList<String> dates = TestDatesDbUtil.getDates(context, initialDateCount, false);
        // check if sort needed for spinner
        if (isForSpinner) {
            //from latest to oldest
            Collections.sort(dates, Collections.reverseOrder());
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat sdfToView = new SimpleDateFormat(EXAM_DATE_DISPLAY_FORMAT, Locale.getDefault());

        ArrayList<String> datesToView = new ArrayList<>();
        for (String dateStr : dates) {
            try {
                Date parse = sdf.parse(dateStr);
                datesToView.add(sdfToView.format(parse));
            } catch (ParseException ignore) {

            }
        }
        return datesToView;
    }

    /**
     * Parses the date and converts it to desired save format of API
     *
     * @param context          : context object
     * @param selectedDateText : date need to parse
     * @return : RequiredDate in new format
     * @throws ParseException
     */
    private static String parseSelectedDate(Context context, String selectedDateText) throws ParseException {
        // The text must be in the display format produced by getTestDates in the same locale, or
        // parsing fails.
        SimpleDateFormat sdfFrom = new SimpleDateFormat(EXAM_DATE_DISPLAY_FORMAT, Locale.getDefault());
        Date date = sdfFrom.parse(selectedDateText);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);

    }

    /**
     * Saves the selected date to shared preference
     */

    private static void saveSelectedDate(Context context, String s, int courseSelected) {
        // parsing the date
        String parsedDate = "2050-01-01";
        try {
            parsedDate = parseSelectedDate(context, s);
        } catch (ParseException er) {
        }
        if (Utility.isLsatMax()) {
            // Comparing "yyyy-MM-dd" strings orders them by date. The flag is set only when no
            // exam date was saved before, so it applies on the first selection only.
            if (SharedPreferenceUtility.getExamDate(context) == null && parsedDate.compareTo("2024-08-01") > 0) {
                SharedPreferenceUtility.setLogicGamesDisabled(context, true);
            }
            SharedPreferenceUtility.setExamDate(context, parsedDate);
        } else {
            BarMaxUtils.setBarSelectedDate(context, parsedDate);
        }
    }

    /**
     * Method that stores user targetScore, date of exim and law school
     * in a preference
     *
     * @param context     : context object
     * @param univName    : University name : String
     * @param gradYear    : Graduation Year : String
     * @param targetScore : Target Score : String
     * @param selectedOn  : Date of selection
     */
    public static void saveStudentInfo(Context context, String univName, String gradYear, String targetScore, String selectedOn) {
        saveSelectedDate(context, selectedOn, 10);
        univName = univName.trim();
        gradYear = gradYear.trim();
        SharedPreferences.Editor editor = SharedPreferenceUtility.getSPEditor(context);
        editor.putString(KEY_USER_LAW_SCHOOL, univName);
        // A grad year that is not a number throws NumberFormatException after the exam date has
        // already been saved.
        editor.putInt(KEY_USER_GRAD_YEAR, Integer.parseInt(gradYear));
        editor.apply();
        setUserTargetScore(context, targetScore);
    }

    /**
     * Saves the law school and graduation year of the student
     *
     * @param context
     * @param univName
     * @param gradYear
     */
    public static void saveStudentInfo(Context context, String univName, String gradYear) {
        univName = univName.trim();
        gradYear = gradYear.trim();
        SharedPreferences.Editor editor = SharedPreferenceUtility.getSPEditor(context);
        editor.putString(KEY_USER_LAW_SCHOOL, univName);
        editor.putInt(KEY_USER_GRAD_YEAR, Integer.parseInt(gradYear));
        editor.apply();
    }

    /**
     * Method that fetched the selected university name from storage
     *
     * @param context : context object
     * @return : university name fetched : String
     */
    public static String getUserLawSchool(Context context) {
        return SharedPreferenceUtility.getSP(context).getString(KEY_USER_LAW_SCHOOL, "");
    }

    /**
     * Method that fetched the selected graduation year from storage
     *
     * @param context : context object
     * @return : graduation year fetched : int
     */
    public static int getUserGradYear(Context context) {
        return SharedPreferenceUtility.getSP(context).getInt(KEY_USER_GRAD_YEAR, 2021);
    }

    /**
     * Method that saves the user selected target score to preference
     *
     * @param context     : context object
     * @param targetScore : Target Score as an string
     */
    public static void setUserTargetScore(Context context, String targetScore) {
        // The sync is attempted before the score is stored locally. A non-numeric score such as
        // "not sure yet" skips the API log, but it is still marked as attempted.
        syncTargetScoreToServer(context, targetScore);
        SharedPreferenceUtility.getSPEditor(context).putString(KEY_USER_TARGET_SCORE, targetScore).apply();
    }

    public static void syncTargetScoreToServer(Context context, String targetScore) {
        try {
            int score = Integer.parseInt(targetScore);
            APILogManager.getManager().log(context, APILogManager.Action.targetScore, new APILogManager.TargetScoreObj(score));
        } catch (Exception exc) {
        }
        // Set even when parsing or logging failed, so attemptTargetScoreSync will not retry.
        SharedPreferenceUtility.getSPEditor(context).putBoolean(KEY_TARGET_SCORE_SYNC_ATTEMPT, true).apply();
    }

    /**
     * Method that fetched the previously stored target target score as an string
     *
     * @param context : context object
     * @return : Target Score as String
     */
    public static String getUserTargetScore(Context context) {
        // With no saved score this returns the localized "not sure yet" text, which
        // getUserTargetScoreInt turns into null.
        return SharedPreferenceUtility.getSP(context).getString(KEY_USER_TARGET_SCORE, context.getString(R.string.not_sure_yet));
    }

    public static Integer getUserTargetScoreInt(Context context) {
        String targetScore = getUserTargetScore(context);
        try {
            return Integer.parseInt(targetScore);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Checks to see if the target score registration happened at least once
     *
     * @param context
     */
    public static void attemptTargetScoreSync(Context context) {
        if (Utility.isBarMax())
            return;

        boolean alreadyDone = SharedPreferenceUtility.getSP(context).getBoolean(KEY_TARGET_SCORE_SYNC_ATTEMPT, false);
        if (alreadyDone)
            return;

        syncTargetScoreToServer(context, getUserTargetScore(context));
    }

    /**
     * This saves all the exam info in a single method call
     *
     * @param context
     * @param state
     * @param courseSelected
     * @param s
     */
    public static void saveExamInfo(Context context, String state, int courseSelected, String s) {
        saveSelectedDate(context, s, courseSelected);
        SharedPreferenceUtility.setState(context, state);
        SharedPreferenceUtility.setCourseSelected(context, courseSelected);
        int userId = SharedPreferenceUtility.getUserId(context);
        // A user id of -1 means no signed-in user, so the state is only tracked for a known user.
        if (userId != -1) {
            IntercomAnalytics.trackState(context, state);
        }
    }

    public static void setNeedsPNum(Context context, boolean needs) {
        SharedPreferenceUtility.getSPEditor(context).putBoolean(KEY_USER_NEEDS_PNUM, needs).apply();
    }

    public static boolean getNeedsPNum(Context context) {
        if (context == null)
            return false;
        return SharedPreferenceUtility.getSP(context).getBoolean(KEY_USER_NEEDS_PNUM, false);
    }

    public static void setPhoneNumVerificationComplete(Context context, String phoneNumVerified) {
        SharedPreferenceUtility.setVerificationPhone(context, true, phoneNumVerified);
        setNeedsPNum(context, false);

        // Adding tags for login person
        IntercomUtils.addIntercomTag(context, IntercomUtils.IntercomTag.KnownPhoneNum);

        SonarEventManager.triggerEvent(context, SonarEventManager.EventType.PhoneNumberInput);
        KlaviyoManager.Companion.subscribeProfileToListSMS(context, phoneNumVerified);
    }

    public static void triggerPostPhoneVerification(Activity activity) {
        // The logged-in flag is set before MainActivity starts, and the content sync runs on the
        // application context so it does not depend on this activity's lifetime.
        SharedPreferenceUtility.setLoggedIn(activity.getApplicationContext(), true);
        ContentUpdateManager.startUpdate(activity.getApplicationContext());
        MainActivity.startActivity(activity);
        // add an auto api call for user_content_get
        MyApplication.syncUserContentGet(activity.getApplicationContext());

        if (!RegistrationActivity.isLSATMax) {
            BarMaxUtils.updateBarMaxSuperProp(activity.getApplicationContext());
        }
    }

    public interface TextWatcher {
        void changeState(boolean objectsNeeded);
    }

    public static void setRegistrationState(Context context, int registrationState) {
        SharedPreferenceUtility.getSPEditor(context).putInt(KEY_REGISTRATION_STATE, registrationState).apply();
    }

    public static int getRegistrationState(Context context) {
        return SharedPreferenceUtility.getSP(context).getInt(KEY_REGISTRATION_STATE, 0);
    }

    public static void addIntroPageAnimated(int i) {
        sAnimatedIntroPages.add(i);
    }
    public static boolean isPageAnimated(int i){
        return sAnimatedIntroPages.contains(i);
    }

}
