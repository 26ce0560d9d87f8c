/*
 * Drives the login screen against the stub server, covering a normal login, a wrong password, a
 * device tied to another account and a reply that lands while the screen is paused. openLogin
 * reaches the screen through the welcome screen, submit fills and taps it, and awaitMainScreen
 * polls for the MainActivity intent. The stub records every request by action number, and countFor
 * counts those sent for one email so each test can check how many calls went out.
 */
package com.daldevel.section_intro.view;

import static com.daldevel.TestBackend.clickText;
import static com.daldevel.TestBackend.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.daldevel.R;
import com.daldevel.TestBackend;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.stubserver.StubServer;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.view.TMaxEditText;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    private StubServer mServer;

    @Before
    public void setUp() {
        mServer = TestBackend.server();
        TestBackend.settle(mApp);
    }

    @Test
    public void loginFromWelcomeStoresTheAccountAndOpensTheMainScreen() {
        mServer.addUser("ann@example.com", "secret1");
        // The state and current app come from super properties kept on the server, and the login
        // restores them into local preferences.
        mServer.setSuperProperty("ann@example.com", "State", "California");
        mServer.setSuperProperty("ann@example.com", "Current App", "California");

        LoginActivity login = openLogin();
        submit(login, "ann@example.com", "secret1");
        awaitMainScreen();

        List<JsonObject> logins = mServer.requests(28);
        // The newest action-28 request carries the password as typed.
        assertEquals("secret1", logins.get(logins.size() - 1).get("password").getAsString());
        assertTrue(SharedPreferenceUtility.isUserLoggedIn(mApp));
        assertTrue(SharedPreferenceUtility.getUserId(mApp) > 0);
        assertEquals("ann@example.com", SharedPreferenceUtility.getUserEmail(mApp));
        assertEquals("California", SharedPreferenceUtility.getState(mApp));
        // Course 3 is picked from the restored California state; the app stores no course of its
        // own here.
        assertEquals(3, SharedPreferenceUtility.getCourseSelected(mApp));
        // One action-7 request for this email means the sync ran exactly once during login.
        assertEquals("the user sync ran before the login was reported", 1, countFor("ann@example.com", 7));
        assertEquals("a content update was asked for", 1, countFor("ann@example.com", 6));
    }

    @Test
    public void wrongPasswordShowsTheServersReasonAndAQuickRetryWaits() {
        mServer.addUser("bob@example.com", "secret1");
        LoginActivity login = openLogin();
        submit(login, "bob@example.com", "wrong-one");
        TestBackend.idleUntil("error dialog", () -> ShadowDialog.getLatestDialog() != null);

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(viewWithText(dialog, "Incorrect email or password."));
        assertFalse(SharedPreferenceUtility.isUserLoggedIn(mApp));

        clickText(dialog, mApp.getString(R.string.dismiss));
        // The second tap comes right after the first, inside the 10-second gap, so it is refused
        // with a toast and no request is sent.
        login.findViewById(R.id.loginButton).performClick();
        assertEquals("Please wait for 10 seconds before retrying.", ShadowToast.getTextOfLatestToast());
        // Only the first attempt reached the server, which proves the refused tap was held
        // locally.
        assertEquals(1, countFor("bob@example.com", 28));
    }

    @Test
    public void deviceBoundToAnotherAccountIsDeactivatedAndTheLoginGoesThrough() {
        // A fixed ANDROID_ID makes the device the same one across both accounts in this test.
        Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, "device-of-cat");
        TestBackend.signIn("dan@example.com", "secret1");
        // dan's account stays bound to the device, but the app is marked logged out so the login
        // screen can be used.
        SharedPreferenceUtility.setLoggedIn(mApp, false);
        mServer.addUser("cat@example.com", "secret1");

        LoginActivity login = openLogin();
        submit(login, "cat@example.com", "secret1");
        TestBackend.idleUntil("deactivation dialog", () -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(viewWithText(dialog, "This device has already been associated with another account."));

        // Choosing deactivate sends one action-47 request for cat, then the login completes and
        // cat's email replaces dan's.
        clickText(dialog, mApp.getString(R.string.deactivate_now));
        awaitMainScreen();
        assertEquals(1, countFor("cat@example.com", 47));
        assertEquals("cat@example.com", SharedPreferenceUtility.getUserEmail(mApp));
    }

    @Test
    public void aLongTopLevelDomainLogsInWithTheReplyArrivingWhileTheScreenIsPaused() {
        mServer.addUser("gus@firm.legal", "secret1");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // An address ending in ".legal" must pass the screen's email check, or no request would be
        // sent and the main screen would never start.
        submit(login.get(), "gus@firm.legal", "secret1");
        // the user switches to another app before the reply comes
        login.pause().stop();
        awaitMainScreen();
    }

    private LoginActivity openLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.loginButton).performClick();
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
    }

    private static void submit(LoginActivity login, String email, String password) {
        ((TMaxEditText) login.findViewById(R.id.emailPromptView)).setText(email);
        ((TMaxEditText) login.findViewById(R.id.passwordPromptView)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
    }

    private Intent awaitMainScreen() {
        Intent[] main = new Intent[1];
        TestBackend.idleUntil("main screen", () -> {
            // getNextStartedActivity takes intents off the queue, so the first MainActivity intent
            // is kept in the array and other started screens are skipped past on later polls.
            Intent next = main[0] != null ? main[0] : shadowOf(mApp).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) main[0] = next;
            return main[0] != null;
        });
        return main[0];
    }

    private int countFor(String email, int action) {
        // Requests with no email field are left out, so calls from other flows do not count.
        return (int) mServer.requests(action).stream()
                .filter(params -> params.has("email") && email.equals(params.get("email").getAsString())).count();
    }
}
