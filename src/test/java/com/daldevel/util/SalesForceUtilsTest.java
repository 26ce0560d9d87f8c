package com.daldevel.util;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.daldevel.R;
import com.daldevel.TestBackend;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_intro.helper.IntroManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SalesForceUtilsTest {

    @Test
    public void explore() {
        Context context = TestBackend.signIn("chat@example.org", "secret1");
        IntroManager.saveExamInfo(context, "California", 3, "2050-01-01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.findViewById(R.id.action_dashboard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.support).performClick();
        TestBackend.idleUntil("x", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || shadowOf(main).peekNextStartedActivity() != null);
        Intent a = shadowOf(main).getNextStartedActivity();
        Intent b = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.err.println("DEBUG main " + a + " app " + b + (b != null ? " " + b.getExtras() : ""));
    }
}
