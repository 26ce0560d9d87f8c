package com.daldevel.section_intro.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestBackend.server();
    }

    @Test
    public void loginFromWelcomeOpensMainScreen() {
        TestBackend.server().addUser("ann@example.com", "secret1");
        Context context = RuntimeEnvironment.getApplication();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.loginButton).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((TMaxEditText) login.findViewById(R.id.emailPromptView)).setText("ann@example.com");
        ((TMaxEditText) login.findViewById(R.id.passwordPromptView)).setText("secret1");
        login.findViewById(R.id.loginButton).performClick();
        TestBackend.idleUntil("main screen", () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        assertTrue(SharedPreferenceUtility.isUserLoggedIn(context));
        for (int a : new int[]{5,6,7,8,10,14,28,33}) System.out.println("ACTION " + a + " " + TestBackend.server().requests(a));
    }
}
