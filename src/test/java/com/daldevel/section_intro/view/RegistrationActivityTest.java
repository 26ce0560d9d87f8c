package com.daldevel.section_intro.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import com.daldevel.R;
import com.daldevel.TestBackend;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.view.TMaxEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    @Before
    public void setUp() {
        TestBackend.server();
    }

    @Test
    public void signUpWithPhoneVerificationOpensMainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.signUpButton).performClick();
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        ViewPager2 pager = reg.findViewById(R.id.registrationPager);

        ((TMaxEditText) reg.findViewById(R.id.namePrompt)).setText("Bea Smith");
        ((TMaxEditText) reg.findViewById(R.id.emailPrompt)).setText("bea@example.com");
        ((TMaxEditText) reg.findViewById(R.id.passwordPrompt)).setText("secret1");
        reg.findViewById(R.id.registerButton).performClick();
        TestBackend.idleUntil("student info page", () -> pager.getCurrentItem() == 1);
        System.out.println("PAGE1");

        ((TMaxEditText) reg.findViewById(R.id.schoolPrompt)).setText("Some Law School");
        ((TMaxEditText) reg.findViewById(R.id.yearPrompt)).setText("2026");
        reg.findViewById(R.id.submitButton).performClick();
        TestBackend.idleUntil("exam info page", () -> pager.getCurrentItem() == 2);
        System.out.println("PAGE2");

        ((TMaxEditText) reg.findViewById(R.id.statePrompt)).setText("California");
        clickVisible(reg, R.id.submitButton);
        TestBackend.idleUntil("course", () -> !((TMaxEditText) reg.findViewById(R.id.coursePrompt)).getText().isEmpty());
        System.out.println("COURSE " + ((TMaxEditText) reg.findViewById(R.id.coursePrompt)).getText());
        clickVisible(reg, R.id.submitButton);
        TestBackend.idleUntil("date", () -> !((TMaxEditText) reg.findViewById(R.id.examPrompt)).getText().isEmpty());
        System.out.println("DATE " + ((TMaxEditText) reg.findViewById(R.id.examPrompt)).getText());
        clickVisible(reg, R.id.submitButton);
        TestBackend.idleUntil("verification page", () -> pager.getCurrentItem() == 3);
        System.out.println("PAGE3");

        ((com.hbb20.CountryCodePicker) reg.findViewById(R.id.ccPicker)).setCountryForNameCode("US");
        ((TMaxEditText) reg.findViewById(R.id.phoneNumberPrompt)).setText("2025550123");
        reg.findViewById(R.id.verifyButton).performClick();
        TestBackend.idleUntil("code sent", () -> TestBackend.server().codeSentTo("+12025550123") != null);
        String code = TestBackend.server().codeSentTo("+12025550123");
        TestBackend.idleUntil("code boxes", () -> reg.findViewById(R.id.c1).isShown());
        int[] boxes = {R.id.c1, R.id.c2, R.id.c3, R.id.c4};
        for (int i = 0; i < 4; i++) ((EditText) reg.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        reg.findViewById(R.id.verifyButton).performClick();
        TestBackend.idleUntil("main screen", () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        assertTrue(SharedPreferenceUtility.isUserLoggedIn(context));
    }

    private static void clickVisible(RegistrationActivity reg, int id) {
        for (android.view.View v : reg.getWindow().getDecorView().getTouchables()) {
            if (v.getId() == id && v.isShown()) { v.performClick(); return; }
        }
        throw new AssertionError("no visible view " + id);
    }
}
