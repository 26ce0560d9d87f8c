/*
 * Runs sign-up against the StubServer from TestBackend: from WelcomeActivity, through the four
 * pages of RegistrationActivity's ViewPager2, to MainActivity, then checks what was stored and
 * sent. Several steps pause and stop the activity before the server's reply is handled and resume
 * it after, showing the pager still moves on while the screen is in the background. Further cases
 * cover the phone prompt that the main screen shows and resuming a registration left at a saved
 * page. type fills TMaxEditText fields, and clickShown taps the visible one of several views
 * sharing an id.
 */
package com.daldevel.section_intro.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.daldevel.MyApplication;
import com.daldevel.R;
import com.daldevel.TestBackend;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_intro.fragment.VerificationDialogFragment;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.stubserver.StubServer;
import com.daldevel.util.BarMaxUtils;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.view.TMaxEditText;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    private StubServer mServer;

    @Before
    public void setUp() {
        // Each test reads the shared stub server and settles the application before it starts.
        mServer = TestBackend.server();
        TestBackend.settle(mApp);
    }

    @Test
    public void signUpWithPhoneVerificationOpensTheMainScreenOnTheChosenCourse() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.signUpButton).performClick();
        ActivityController<RegistrationActivity> controller = Robolectric.buildActivity(RegistrationActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup();
        RegistrationActivity reg = controller.get();
        ViewPager2 pager = reg.findViewById(R.id.registrationPager);

        type(reg, R.id.namePrompt, "Bea Smith");
        type(reg, R.id.emailPrompt, "bea@example.com");
        type(reg, R.id.passwordPrompt, "secret1");
        reg.findViewById(R.id.registerButton).performClick();
        // the user switches to another app before the reply comes
        controller.pause().stop();
        // The reply is handled while the screen is stopped, and it must still move the pager to
        // the student-info page.
        TestBackend.idleUntil("student info page", () -> pager.getCurrentItem() == 1);
        controller.start().resume();
        List<JsonObject> registrations = mServer.requests(27);
        // The latest request logged under 27 is the one this sign-up sent.
        JsonObject registration = registrations.get(registrations.size() - 1);
        // The typed full name is split, and its last word is sent as last_name.
        assertEquals("Smith", registration.get("last_name").getAsString());
        assertEquals("inapp", registration.get("reg_source").getAsString());

        type(reg, R.id.schoolPrompt, "Some Law School");
        type(reg, R.id.yearPrompt, "2026");
        reg.findViewById(R.id.submitButton).performClick();
        TestBackend.idleUntil("exam info page", () -> pager.getCurrentItem() == 2);

        // state, then Next fills in the state's first course, then Next its first exam date, then Submit
        type(reg, R.id.statePrompt, "California");
        // Each of the three taps hits whichever submit button the page on show holds.
        for (int step = 0; step < 3; step++) clickShown(reg, R.id.submitButton);
        TestBackend.idleUntil("verification page", () -> pager.getCurrentItem() == 3);
        assertEquals("California", SharedPreferenceUtility.getState(mApp));
        // Choosing the state and its first course stores both in SharedPreferenceUtility.
        assertEquals(3, SharedPreferenceUtility.getCourseSelected(mApp));

        ((CountryCodePicker) reg.findViewById(R.id.ccPicker)).setCountryForNameCode("US");
        type(reg, R.id.phoneNumberPrompt, "2025550123");
        reg.findViewById(R.id.verifyButton).performClick();
        controller.pause().stop();
        TestBackend.idleUntil("code boxes", () -> reg.findViewById(R.id.c1).isShown());
        controller.start().resume();
        String code = mServer.codeSentTo("+12025550123");
        int[] boxes = {R.id.c1, R.id.c2, R.id.c3, R.id.c4};
        // The code is typed one character per box, so it must have four characters.
        for (int i = 0; i < boxes.length; i++) ((EditText) reg.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        reg.findViewById(R.id.verifyButton).performClick();

        // A one-element array lets the lambda keep the found intent, since captured locals must be
        // effectively final.
        Intent[] main = new Intent[1];
        TestBackend.idleUntil("main screen", () -> {
            // Once MainActivity's intent is found it is kept; any other started intent is taken
            // and skipped.
            Intent next = main[0] != null ? main[0] : shadowOf(mApp).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) main[0] = next;
            return main[0] != null;
        });
        assertTrue(SharedPreferenceUtility.isUserLoggedIn(mApp));
        assertTrue(SharedPreferenceUtility.isVerificationPhone(mApp));
        assertFalse(IntroManager.getNeedsPNum(mApp));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
        assertTrue(TestBackend.viewWithText(home.getWindow().getDecorView(), "Introduction to the Bar Exam").isShown());
        // the server keeps the exam date picked at sign-up for the course: a later sync brings it back
        TestBackend.idleUntil("super properties pushed", () -> mServer.requests(33).stream()
                .anyMatch(params -> params.get("val").getAsString().contains("\"Exam Date\":\"2027-02-23\"")));
        // Forcing a content sync shows the date comes back from the server, not only from what
        // sign-up stored locally.
        MyApplication.syncUserContentGet(mApp);
        TestBackend.idleUntil("date synced", () -> "2027-02-23".equals(BarMaxUtils.getBarSelectedDate(mApp)));
        assertFalse(BarMaxUtils.openExamDateSelectionPage(mApp));
    }

    /** A student still without a phone number is asked on the main screen; the reply may come while the user is away. */
    @Test
    public void thePhoneNumberAskedOnTheMainScreenMovesOnToItsCodeWhenTheReplyComesWhileAway() {
        Context context = TestBackend.signIn("pnum@example.com", "secret1");
        IntroManager.setNeedsPNum(context, true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The verification dialog is found by the tag it was added under, its class name.
        Fragment dialog = main.get().getSupportFragmentManager().findFragmentByTag(VerificationDialogFragment.class.getName());
        View view = dialog.getView();
        ((CountryCodePicker) view.findViewById(R.id.ccPicker)).setCountryForNameCode("US");
        ((TMaxEditText) view.findViewById(R.id.phoneNumberPrompt)).setText("2025550124");
        view.findViewById(R.id.verifyButton).performClick();
        // Stopping the screen straight after the tap means the reply is handled while the user is
        // away.
        main.pause().stop();
        TestBackend.idleUntil("code boxes", () -> view.findViewById(R.id.codeInputLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anUnfinishedRegistrationResumesAtItsPage() {
        // State 0 counts as nothing left unfinished, so the welcome screen starts nothing.
        IntroManager.setRegistrationState(mApp, 0);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull("nothing left unfinished: the welcome screen stays", shadowOf(welcome).getNextStartedActivity());

        IntroManager.setRegistrationState(mApp, 2);
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent resumed = shadowOf(welcome).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), resumed.getComponent().getClassName());
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class, resumed).setup().get();
        // A saved state of 2 reopens the pager on page 2, with that page's heading.
        assertEquals(2, ((ViewPager2) reg.findViewById(R.id.registrationPager)).getCurrentItem());
        assertEquals(mApp.getString(R.string.exam_info_heading),
                ((TextView) reg.findViewById(R.id.registrationTitle)).getText().toString());
        // A resumed registration hides the back button.
        assertEquals(View.GONE, reg.findViewById(R.id.backButton).getVisibility());
    }

    private static void type(RegistrationActivity reg, int id, String text) {
        ((TMaxEditText) reg.findViewById(id)).setText(text);
    }

    /** The fragments of the pager share ids: taps the one on the page that is shown. */
    private static void clickShown(RegistrationActivity reg, int id) {
        // The pager's fragments reuse ids, so findViewById could return a view on a page not on
        // show; the touchables are filtered by isShown.
        for (View view : reg.getWindow().getDecorView().getTouchables()) {
            if (view.getId() == id && view.isShown()) {
                view.performClick();
                // The predicate already holds, so the wait ends at its first check.
                TestBackend.idleUntil("tap handled", () -> true);
                return;
            }
        }
        // The failure names the resource entry, not its numeric id.
        throw new AssertionError("no shown view " + reg.getResources().getResourceEntryName(id));
    }
}
