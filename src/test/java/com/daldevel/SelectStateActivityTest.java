/*
 * Robolectric test of the first-run course choice. A signed-in user without a course opens the
 * home screen, which finishes and starts the state picker; picking a state opens the program
 * picker, and picking a program stores both, pushes the user's properties to the server and opens
 * the home screen for that course. The content update started beforehand must then be written to
 * the database once that home screen is up.
 */
package com.daldevel;

import static com.daldevel.TestBackend.clickText;
import static com.daldevel.TestBackend.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.util.ContentUpdateManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.database.DBUpdateUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SelectStateActivityTest {

    @Test
    public void mainScreenWithoutACourseAsksForStateAndCourseAndThenShowsIt() {
        Context context = TestBackend.signIn("gus@example.com", "secret1");
        // the login screen asks for the content update, whose large answer is parked before any home screen listens
        ContentUpdateManager.startUpdate(context);
        TestBackend.idleUntil("update parked", ContentUpdateManager::isUpdateDelayed);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no course stored, the home screen finishes at once and starts the state picker,
        // whose intent is read next.
        assertTrue(main.isFinishing());
        SelectStateActivity states = Robolectric.buildActivity(SelectStateActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        clickText(states.getWindow().getDecorView(), "New York");
        SelectYourProgramActivity programs = Robolectric.buildActivity(SelectYourProgramActivity.class,
                shadowOf(states).getNextStartedActivity()).setup().get();
        clickText(programs.getWindow().getDecorView(), "UBE");

        // The program screen has stored the state and course in shared preferences.
        assertEquals("New York", SharedPreferenceUtility.getState(context));
        assertEquals(7, SharedPreferenceUtility.getCourseSelected(context));
        TestBackend.idleUntil("super properties pushed", () -> !pushesOf("gus@example.com").isEmpty());
        List<JsonObject> pushes = pushesOf("gus@example.com");
        // The request's "val" parameter is itself a JSON string, so it is parsed again; the latest
        // push for this email is used.
        JsonObject props = JsonParser.parseString(pushes.get(pushes.size() - 1).get("val").getAsString()).getAsJsonObject();
        assertEquals("New York", props.get("State").getAsString());
        assertEquals("UBE", props.get("Current App").getAsString());

        Intent next = shadowOf(programs).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The new home screen shows the chosen course's content.
        assertTrue(viewWithText(home.getWindow().getDecorView(), "Introduction to the UBE").isShown());
        // The updating flag clears only once the held-back update has been written; four
        // office-hours sessions in the table show it was.
        TestBackend.runUntil("parked update saved", () -> !ContentUpdateManager.sIsCurrentlyUpdating);
        try (Cursor sessions = DBUpdateUtil.getDBReader(context).rawQuery("SELECT count(*) FROM office_hours_session", null)) {
            sessions.moveToFirst();
            assertEquals(4, sessions.getInt(0));
        }
    }

    /**
     * All recorded requests of this kind whose email parameter equals the given one, in the order
     * they came.
     */
    private static List<JsonObject> pushesOf(String email) {
        return TestBackend.server().requests(33).stream()
                .filter(params -> email.equals(params.get("email").getAsString())).collect(Collectors.toList());
    }
}
