/*
 * Runs the forgot-password flow from the login screen against the stub server: the email is sent,
 * the code is read from the stub and a new password is set. Each case then proves the result by
 * logging in with the new or the old password. openFromLogin reaches the screen the way a user
 * does, sendEmail waits for the code page and backdates the throttle stamp, and enterCode submits
 * the code and password. The third test pauses both screens so the server's reply lands while the
 * code screen is stopped.
 */
package com.daldevel.section_intro.view;

import static com.daldevel.TestBackend.clickText;
import static com.daldevel.TestBackend.viewWithText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.daldevel.R;
import com.daldevel.TestBackend;
import com.daldevel.section_intro.helper.IntroAPIManager.IntroAPIType;
import com.daldevel.section_intro.helper.RegistrationManager;
import com.daldevel.stubserver.StubServer;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.view.TMaxEditText;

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
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    private StubServer mServer;

    @Before
    public void setUp() {
        mServer = TestBackend.server();
        TestBackend.settle(mApp);
    }

    @Test
    public void codeFromTheEmailSetsANewPasswordThatLogsIn() {
        mServer.addUser("eve@example.com", "old-secret");
        ForgotPasswordActivity forgot = openFromLogin();
        sendEmail(forgot, "eve@example.com");
        // The stub keeps the code it would have mailed, so the test reads it instead of a real
        // inbox.
        String code = mServer.codeSentTo("eve@example.com");
        assertNotNull(code);

        enterCode(forgot, code, "new-secret");
        // A successful reset finishes the screen; the login below then proves the stub accepts the
        // new password.
        TestBackend.idleUntil("screen closed", forgot::isFinishing);

        RegistrationManager.attemptToLogin(mApp, "eve@example.com", "new-secret");
        TestBackend.idleUntil("logged in", () -> SharedPreferenceUtility.isUserLoggedIn(mApp));
    }

    @Test
    public void wrongCodeShowsItsMessageAndKeepsThePassword() {
        mServer.addUser("fay@example.com", "old-secret");
        ForgotPasswordActivity forgot = openFromLogin();
        sendEmail(forgot, "fay@example.com");

        enterCode(forgot, "not-the-code", "new-secret");
        TestBackend.idleUntil("error dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "There was a problem resetting your password. Please check your verification code and try again."));
        // After a failed reset the screen stays open, so the user can try another code.
        assertFalse(forgot.isFinishing());

        // The old password still works, showing the failed reset left the account unchanged.
        RegistrationManager.attemptToLogin(mApp, "fay@example.com", "old-secret");
        TestBackend.idleUntil("logged in with the old password", () -> SharedPreferenceUtility.isUserLoggedIn(mApp));
    }

    @Test
    public void aReplyThatCameWhileTheUserWasAwayOpensTheCodePageAndLeavesTheLoginBelow() {
        mServer.addUser("gil@example.com", "old-secret");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        clickText(login.get().getWindow().getDecorView(), mApp.getString(R.string.action_forgot_password));
        ActivityController<ForgotPasswordActivity> forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(login.get()).getNextStartedActivity()).setup();
        // The login screen is stopped but not destroyed, as when the forgot screen sits on top of
        // it.
        login.pause().stop();
        ((TMaxEditText) forgot.get().findViewById(R.id.emailPrompt)).setText("gil@example.com");
        forgot.get().findViewById(R.id.continueButton).performClick();

        // the user goes to the mail app, and the reply comes meanwhile
        forgot.pause().stop();
        // The reply comes back as a KEY_NOTIF_SUCCESS broadcast, which is looked for in the
        // application's recorded broadcasts.
        TestBackend.idleUntil("the reply", () -> shadowOf(mApp).getBroadcastIntents().stream()
                .anyMatch(intent -> "KEY_NOTIF_SUCCESS".equals(intent.getAction())));
        // Drains the main looper so anything the broadcast queued is done before the screen comes
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        forgot.start().resume();
        TestBackend.idleUntil("code page", () -> forgot.get().findViewById(R.id.codePrompt).isShown());
        // No activity was started, so the reply did not reopen or replace the login screen below.
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    private ForgotPasswordActivity openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        clickText(login.getWindow().getDecorView(), mApp.getString(R.string.action_forgot_password));
        // The forgot screen is built from the intent the login screen actually started, so extras
        // it passes are present.
        return Robolectric.buildActivity(ForgotPasswordActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();
    }

    private void sendEmail(ForgotPasswordActivity forgot, String email) {
        ((TMaxEditText) forgot.findViewById(R.id.emailPrompt)).setText(email);
        forgot.findViewById(R.id.continueButton).performClick();
        // The code page showing means the server accepted the email and a code now exists on the
        // stub.
        TestBackend.idleUntil("code page", () -> forgot.findViewById(R.id.codePrompt).isShown());
        // the user reads the e-mail: longer than the 10 seconds the screen asks between two requests
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Backdating FORGOT_PASS by 60 seconds means the reset request that follows is not held
        // back by the 10-second gap.
        SharedPreferenceUtility.getSPEditor(mApp).putString(IntroAPIType.FORGOT_PASS.getLastCallKey(),
                format.format(new Date(System.currentTimeMillis() - 60000))).commit();
    }

    private static void enterCode(ForgotPasswordActivity forgot, String code, String password) {
        ((TMaxEditText) forgot.findViewById(R.id.codePrompt)).setText(code);
        ((TMaxEditText) forgot.findViewById(R.id.passwordPrompt)).setText(password);
        // The same continue button submits both pages; the page shown decides whether it sends the
        // email or the code.
        forgot.findViewById(R.id.continueButton).performClick();
    }
}
