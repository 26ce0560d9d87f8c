/*
 * Drives the main screen end to end against the stub server, checking three start-up behaviours.
 * The first covers the security check, message-board counts and a large content update. The second
 * covers the three dialogs chosen by the stored security level, and the third the rating prompt.
 * Each test signs a user in on the California course through signedInOnCalifornia, then builds
 * activities with Robolectric and reads back what the stub recorded. The stub's security level is
 * shared state across the class, so setUp takes the stub and tearDown returns its level to 0.
 */
package com.daldevel.section_course_flow.view;

import static com.daldevel.TestBackend.clickText;
import static com.daldevel.TestBackend.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.daldevel.R;
import com.daldevel.TestBackend;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.section_intro.view.WelcomeActivity;
import com.daldevel.stubserver.StubServer;
import com.daldevel.testMaxAPI.API;
import com.daldevel.util.ContentUpdateManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.database.DBUpdateUtil;
import com.daldevel.view.CustomDownloadView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivitySessionTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    private StubServer mServer;

    @Before
    public void setUp() {
        // The stub is fetched fresh for each test, and TestBackend.settle runs before any activity
        // is built so the test starts from the state settle leaves.
        mServer = TestBackend.server();
        TestBackend.settle(mApp);
    }

    @After
    public void tearDown() {
        // Puts the stub's security level back to 0 with no message, so a level raised by one test
        // cannot reach a test that runs after it.
        mServer.setSecurityLevel(0, "");
    }

    @Test
    public void loggedInStartChecksSecurityRefreshesCountsAndSavesALargeContentUpdate() {
        signedInOnCalifornia("sam@example.com");
        // The baseline is taken before any screen opens, so the later check at the counts step
        // only passes if the main screen itself sent another action-14 request.
        int statusChecks = mServer.requests(14).size();
        // Raised only after sign-in, so the welcome screen's check is what fetches and stores this
        // level.
        mServer.setSecurityLevel(1, "Version 2 is out");

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A signed-in user never stays on the welcome screen: it finishes at once and leaves the
        // intent for MainActivity, which the test replays below.
        assertTrue(welcome.isFinishing());
        Intent main = shadowOf(welcome).getNextStartedActivity();
        // The stored form is "level:message", so level 1 with "Version 2 is out" is kept as
        // "1:Version 2 is out".
        TestBackend.idleUntil("security level stored",
                () -> SharedPreferenceUtility.getSecurityEndpointResponse(mApp).equals("1:Version 2 is out"));
        List<JsonObject> checks = mServer.requests(5);
        // Only the newest action-5 request is checked, since earlier tests or steps may have sent
        // others without the qcount field.
        assertTrue(checks.get(checks.size() - 1).has("qcount"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Level 1 shows no dialog but an in-screen popup card whose title is the server's message.
        assertTrue(activity.findViewById(R.id.popupCardView).isShown());
        assertEquals("Version 2 is out", ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());
        TestBackend.idleUntil("message-board counts", () -> mServer.requests(14).size() > statusChecks);

        // a large update is parked, then saved behind the progress view when the main screen hears of it
        ContentUpdateManager.startUpdate(mApp);
        // The update runs while the main screen is up, and sIsCurrentlyUpdating turning false
        // marks it finished.
        TestBackend.runUntil("content update saved", () -> !ContentUpdateManager.sIsCurrentlyUpdating);
        // The progress view is a dialog, so the latest shown dialog proves the large update was
        // saved behind it rather than silently.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDownloadView);
        // Both row counts come from the content the stub serves for course 3, read straight from
        // the app's database after the update.
        assertEquals(3, count("assignment_lesson_pdf"));
        assertEquals(4, count("office_hours_session"));
    }

    @Test
    public void storedSecurityLevelDecidesBetweenNothingTheDeprecatedDialogAndTheBlockedOne() {
        signedInOnCalifornia("ted@example.com");

        // Level 0 with an empty message: no popup card and no dialog at all.
        SharedPreferenceUtility.setSecurityEndpointResponse(mApp, "0:");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.popupCardView).isShown());
        assertNull(ShadowDialog.getLatestDialog());

        // The text after the level is split at "</h>", so the deprecated dialog shows "Version 1
        // has ended" and "Please update from the store." as two separate views.
        SharedPreferenceUtility.setSecurityEndpointResponse(mApp, "2:Version 1 has ended</h>Please update from the store.");
        Robolectric.buildActivity(MainActivity.class).setup();
        View deprecated = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(viewWithText(deprecated, "Version 1 has ended"));
        assertNotNull(viewWithText(deprecated, "Please update from the store."));

        SharedPreferenceUtility.setSecurityEndpointResponse(mApp, "3:");
        // The controller is kept so the same activity can be paused and resumed below.
        ActivityController<MainActivity> blocked = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(viewWithText(dialog.getWindow().getDecorView(), API.ErrorType.userBlocked.getErrorDescription()));
        dialog.dismiss();
        // After the dialog is dismissed, a pause and resume must show a new dialog instance, so
        // level 3 cannot be got round by closing it.
        blocked.pause().resume();
        assertTrue("the blocked dialog comes back on every resume", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() != dialog);
    }

    @Test
    public void ratingPromptOnTheTenthOpenAtLeast25DaysAfterTheFirstLeadsToTheStore() {
        signedInOnCalifornia("uma@example.com");
        // This key uses day-month-year in UTC, a different pattern from the year-month-day stamps
        // IntroAPIManager keeps.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Nine opens stored plus the one below makes the tenth, and 26 days ago clears the 25-day
        // minimum; with 24 days or 8 opens no prompt would appear.
        SharedPreferenceUtility.getSPEditor(mApp)
                .putInt("KEY_APP_OPENED_COUNT", 9)
                .putString("KEY_LAST_APP_OPEN_DATE_LOGGED",
                        format.format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(26))))
                .commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the "yes" string in the prompt is what starts the store intent checked next.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), mApp.getString(R.string.yes));

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the app's own package name.
        assertEquals("market://details?id=" + mApp.getPackageName(), store.getDataString());
        // The answer is logged as an action-10 request for this user whose obj field carries
        // "ev":21; the stub is polled until that request appears.
        TestBackend.idleUntil("answer logged", () -> mServer.requests(10).stream().anyMatch(params ->
                "uma@example.com".equals(params.get("email").getAsString()) && params.has("obj")
                        && params.get("obj").getAsString().contains("\"ev\":21")));
    }

    /**
     * Sets the account and the state, course 3 and the phone-number flag directly, so the intro
     * flow never sends the user elsewhere.
     */
    private void signedInOnCalifornia(String email) {
        TestBackend.signIn(email, "secret1");
        SharedPreferenceUtility.setState(mApp, "California");
        SharedPreferenceUtility.setCourseSelected(mApp, 3);
        IntroManager.setNeedsPNum(mApp, false);
    }

    private int count(String table) {
        // count(*) always yields exactly one row, so moveToFirst and column 0 are enough;
        // try-with-resources closes the cursor even if getInt throws.
        try (Cursor cursor = DBUpdateUtil.getDBReader(mApp).rawQuery("SELECT count(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
