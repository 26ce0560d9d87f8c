/*
 * Drives the exam-date picker under Robolectric, from the home screen's redirect through to the
 * stored date and the upload it starts. A date is stored per course: BarMaxUtils reads and writes
 * it for whichever course SharedPreferenceUtility currently holds, so changing the selected course
 * changes both getBarSelectedDate and whether openExamDateSelectionPage asks again. Besides the
 * redirect, the dashboard dialog and the profile screen are checked as ways into the picker.
 * collectDates finds the tappable date circles by walking the picker's view tree.
 */
package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.util.BarMaxUtils;
import com.daldevel.util.SharedPreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExamDateSelectionActivityTest {

    @Test
    public void unsetExamDateIsAskedAtStartThenSavedForTheCourseAndSent() {
        // The student has course 3 and no stored date, so opening home must forward to the picker,
        // which follow then builds.
        Context context = StudentHome.signedInWithoutExamDate("examdate1@example.com", "California", 3);
        MainActivity home = StudentHome.openHome(context, null);
        ExamDateSelectionActivity picker = StudentHome.follow(home, ExamDateSelectionActivity.class);

        // California's eight sittings from testdates, each a circle
        List<View> dates = new ArrayList<>();
        // collectDates adds views in depth-first layout order, so index 0 is the first circle the
        // list shows.
        collectDates(picker.findViewById(R.id.examDateList), dates);
        assertEquals(8, dates.size());
        assertEquals("Feb 23, 2027", dates.get(0).getContentDescription().toString());

        // Tapping the second circle stores its date in ISO form and starts a settings upload, so
        // the backend event must hold that date under key "2" together with course_id 3.
        dates.get(1).performClick();
        assertEquals("2027-07-27", BarMaxUtils.getBarSelectedDate(context));
        // The upload runs off the main thread, so the test keeps idling until the stub server has
        // logged a matching event.
        TestBackend.idleUntil("date sent", () -> TestBackend.server().events().stream().anyMatch(event -> event.contains(" settings {")
                && event.contains("\"2\":\"2027-07-27\"") && event.contains("\"course_id\":3")));
        // A future date is now stored for the selected course, so the picker is no longer
        // requested.
        assertFalse(BarMaxUtils.openExamDateSelectionPage(context));
    }

    @Test
    public void examDateIsKeptPerCourseAndAskedAgainWhenMissingOrPast() {
        Context context = StudentHome.signedInWithoutExamDate("examdate2@example.com", "California", 3);
        // the login's sync brought the (empty) map of dates by course: no date for California yet
        assertNull(BarMaxUtils.getBarSelectedDate(context));
        // With nothing stored for course 3, the picker is requested.
        assertTrue(BarMaxUtils.openExamDateSelectionPage(context));

        BarMaxUtils.setBarSelectedDate(context, "2028-02-22");
        assertFalse(BarMaxUtils.openExamDateSelectionPage(context));

        // another course has no date of its own until one is picked for it
        SharedPreferenceUtility.setCourseSelected(context, 7);
        // Course 7 has no entry of its own, so it is asked for even though course 3 now has a
        // date.
        assertTrue(BarMaxUtils.openExamDateSelectionPage(context));
        BarMaxUtils.setBarSelectedDate(context, "2020-07-28");
        assertEquals("2020-07-28", BarMaxUtils.getBarSelectedDate(context));
        assertTrue("a past date is asked again", BarMaxUtils.openExamDateSelectionPage(context));

        SharedPreferenceUtility.setCourseSelected(context, 3);
        // Switching back to course 3 returns its own date, untouched by what was stored for course
        // 7.
        assertEquals("2028-02-22", BarMaxUtils.getBarSelectedDate(context));

        // a stored date in another form is asked again, and the menu shows it as not set
        BarMaxUtils.setBarSelectedDate(context, "02/22/2028");
        // A date not in the ISO year-month-day form counts as unset.
        assertTrue(BarMaxUtils.openExamDateSelectionPage(context));
        MainActivity home = StudentHome.openHome(context, null);
        home.findViewById(R.id.action_dashboard).performClick();
        View daysLeft = ShadowDialog.getLatestDialog().findViewById(R.id.days_left);
        // The dialog fills in its description after asynchronous work, so the test waits until it
        // is non-null.
        TestBackend.idleUntil("days left", () -> daysLeft.getContentDescription() != null);
        assertTrue(daysLeft.getContentDescription().toString().startsWith("Your target exam date is not set."));
    }

    @Test
    public void menuAndProfileOpenThePickerAndTheProfileShowsTheNewPick() {
        // Unlike signedInWithoutExamDate, this student already has a date, so home opens without
        // redirecting and the picker is reached from the dashboard dialog's exam-date row.
        Context context = StudentHome.signedIn("examdate3@example.com", "California", 6);
        MainActivity home = StudentHome.openHome(context, null);
        home.findViewById(R.id.action_dashboard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exam_date).performClick();
        List<View> dates = new ArrayList<>();
        collectDates(StudentHome.follow(home, ExamDateSelectionActivity.class).findViewById(R.id.examDateList), dates);
        // Course 6's list starts at a different sitting from course 3's list.
        assertEquals("Jun 22, 2027", dates.get(0).getContentDescription().toString());

        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        TextView shown = profile.findViewById(R.id.exam_date);
        // The profile loads the stored date asynchronously and shows it as formatted text.
        TestBackend.idleUntil("profile date", () -> "Jul 27, 2027".contentEquals(shown.getText()));
        shown.performClick();
        // The same intent is later passed to receiveResult, so the result is matched to this
        // request.
        Intent ask = shadowOf(profile).getNextStartedActivityForResult().intent;
        ExamDateSelectionActivity picker = Robolectric.buildActivity(ExamDateSelectionActivity.class, ask).setup().get();
        dates.clear();
        collectDates(picker.findViewById(R.id.examDateList), dates);
        dates.get(0).performClick();
        // Robolectric does not hand results between activities it builds separately, so the
        // picker's result code and intent are given to the profile here.
        shadowOf(profile).receiveResult(ask, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestBackend.idleUntil("new date shown", () -> "Jun 22, 2027".contentEquals(shown.getText()));
    }

    /**
     * Recursive: a view with the date-circle id is added before its own children are searched, so
     * nested matches would also be collected.
     */
    private static void collectDates(View view, List<View> dates) {
        if (view.getId() == R.id.month_day_container_LL) dates.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectDates(((ViewGroup) view).getChildAt(i), dates);
        }
    }
}
