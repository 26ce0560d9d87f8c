package com.daldevel.section_course_flow.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.daldevel.R;
import com.daldevel.TestBackend;
import com.daldevel.section_intro.view.WelcomeActivity;
import com.daldevel.util.ContentUpdateManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.database.DBUpdateUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivitySessionTest {

    @After
    public void tearDown() {
        TestBackend.server().setSecurityLevel(0, "");
    }

    @Test
    public void loggedInStart() {
        Context context = TestBackend.signIn("sam@example.com", "secret1");
        SharedPreferenceUtility.setState(context, "California");
        SharedPreferenceUtility.setCourseSelected(context, 3);
        TestBackend.server().setSecurityLevel(1, "Version 2 is out");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent main = shadowOf(welcome).getNextStartedActivity();
        System.out.println("NEXT " + main + " finishing " + welcome.isFinishing());
        TestBackend.idleUntil("security stored", () -> SharedPreferenceUtility.getSecurityEndpointResponse(context).startsWith("1:"));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity activity = c.get();
        System.out.println("CARD " + activity.findViewById(R.id.popupCardView).isShown() + " " + ((TextView) activity.findViewById(R.id.titleTextView)).getText());
        ContentUpdateManager.startUpdate(context);
        TestBackend.runUntil("saved", () -> count(context, "assignment_lesson_pdf") > 0 && !ContentUpdateManager.sIsCurrentlyUpdating);
        System.out.println("PDF " + count(context, "assignment_lesson_pdf") + " OH " + count(context, "office_hours_session"));
        for (int a : new int[]{5,6,7,8,10,14,28,33}) System.out.println("ACTION " + a + " " + TestBackend.server().requests(a).size());
        System.out.println("DIALOG " + ShadowDialog.getLatestDialog());
    }

    static int count(Context context, String table) {
        try (Cursor cursor = DBUpdateUtil.getDBReader(context).rawQuery("SELECT count(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
