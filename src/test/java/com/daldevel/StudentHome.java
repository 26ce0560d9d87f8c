/*
 * Test helpers that put a student with a state and course on the home screen. Sign-in gives each
 * email its own device id, waits for the login sync's success broadcast, then stores state and
 * course in shared preferences as the selection screens do; the exam date, recorded answers and
 * launch intents build on the context it returns. openHome and follow turn the intent an activity
 * started into the next created activity, checking its class first.
 */
package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.section_intro.view.WelcomeActivity;
import com.daldevel.util.BarMaxUtils;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.util.database.DBUpdateUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A signed-in student with a state and course, brought to the home screen from the launcher. */
public final class StudentHome {

    /**
     * Static helpers only; never instantiated.
     */
    private StudentHome() {
    }

    /**
     * Signs in on the replacement server, picks the state and course as the program screen does and
     * an exam date for the course (2027-07-27) as the exam-date screen does.
     */
    public static Context signedIn(String email, String state, int courseID) {
        Context context = signedInWithoutExamDate(email, state, courseID);
        BarMaxUtils.setBarSelectedDate(context, "2027-07-27");
        return context;
    }

    /** Signed in with a state and course, the exam date left as the server has it. */
    public static Context signedInWithoutExamDate(String email, String state, int courseID) {
        // the server binds an account to its device: each test's student has a device of its own
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "device-" + email);
        // Counted before signing in, so the wait below needs a new success broadcast: with one
        // already recorded from earlier, it waits for two.
        long successes = loginSuccesses();
        Context context = TestBackend.signIn(email, "secret-pass1");
        // the login screen moves on when the login's progress sync has ended and reported success
        TestBackend.idleUntil("login sync", () -> loginSuccesses() > successes);
        SharedPreferenceUtility.setState(context, state);
        SharedPreferenceUtility.setCourseSelected(context, courseID);
        return context;
    }

    private static long loginSuccesses() {
        // Robolectric's shadow application records every broadcast the app sent, so this counts
        // all login successes so far.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> IntroManager.KEY_NOTIF_SUCCESS.equals(intent.getAction())).count();
    }

    /**
     * The time of progress made after the login, in the app's UTC format: TestBackend.signIn has
     * waited out the login sync's second, and only progress newer than it is pushed.
     */
    public static String progressTimestamp() {
        return Utility.getUTCTs();
    }

    /** A multiple-choice answer recorded as the question screen records it. */
    public static void recordAnswer(Context context, int categoryID, int questionID, int answerID, String timestamp) {
        ContentValues row = new ContentValues();
        row.put("cat_id", categoryID);
        row.put("answer_id", answerID);
        row.put("session_id", 1);
        row.put("q_id", questionID);
        row.put("timestamp", timestamp);
        // insertOrThrow raises an exception on a failed insert rather than returning -1, so a bad
        // row fails the test at once.
        DBUpdateUtil.getDBWriter(context).insertOrThrow("answered", null, row);
    }

    /** The launcher intent of the manifest, with the push extras when deepLink is not null. */
    public static Intent launchIntent(Context context, String deepLink) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With a null deep link the manifest's launch intent is returned unchanged.
        if (deepLink != null) {
            launch.putExtra("deep_link", deepLink);
        }
        return launch;
    }

    /** Starts the launcher, which forwards a logged-in student to the home screen; returns that screen. */
    public static MainActivity openHome(Context context, String deepLink) {
        // The welcome screen is built with the launch intent and must forward straight to the home
        // screen.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launchIntent(context, deepLink)).setup().get();
        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    /** The next activity the given one started, checked to be of the class, created and shown. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call returns
        // the next one started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
