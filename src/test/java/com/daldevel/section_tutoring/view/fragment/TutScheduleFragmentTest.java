/*
 * Tests the schedule dialog opened from the tutoring dashboard. After the first free slot is
 * picked, the next button either books through the backend, updating UserTutoringInfo and showing
 * a confirmation dialog with the tutor, or opens the purchase activity with the slot held as
 * pending. Cases cover a user with no tutor, a tutor switched in the change dialog, and too few
 * hours. Each test signs up a new email so the backend's per-user state never mixes.
 */
package com.daldevel.section_tutoring.view.fragment;

import static com.daldevel.TestBackend.idleUntil;
import static com.daldevel.section_tutoring.TutoringTestSupport.click;
import static com.daldevel.section_tutoring.TutoringTestSupport.dashboard;
import static com.daldevel.section_tutoring.TutoringTestSupport.dashboardOf;
import static com.daldevel.section_tutoring.TutoringTestSupport.dialog;
import static com.daldevel.section_tutoring.TutoringTestSupport.idleFor;
import static com.daldevel.section_tutoring.TutoringTestSupport.newEmail;
import static com.daldevel.section_tutoring.TutoringTestSupport.pickFirstFreeSlot;
import static com.daldevel.section_tutoring.TutoringTestSupport.utcHoursFromNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldevel.R;
import com.daldevel.TestBackend;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.section_tutoring.model.TutoringSession;
import com.daldevel.section_tutoring.model.UserTutoringInfo;
import com.daldevel.section_tutoring.view.TutoringPurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutScheduleFragmentTest {

    @Test
    public void withoutATutorTheFirstFreeHourIsBookedRoundRobinAndConfirmed() {
        String email = newEmail("schedule");
        // Exactly one hour, enough for the one-hour slot, so the button offers to confirm.
        MainActivity activity = dashboardOf(email, server -> server.addTutoringMinutes(email, 60)).get();
        TutoringDashboardFragment dashboard = dashboard(activity);

        click(dashboard.getView().findViewById(R.id.scheduleButton));
        // The schedule screen is a dialog in the dashboard's child fragment manager.
        TutScheduleFragment schedule = dialog(dashboard.getChildFragmentManager(), TutScheduleFragment.class);
        pickFirstFreeSlot(schedule.getView());
        View next = schedule.getView().findViewById(R.id.nextButton);
        assertTrue(next.isEnabled());
        // "Confirm session" means the hours suffice; compare "Next" in the short-hours test.
        assertEquals("Confirm session", ((TextView) schedule.getView().findViewById(R.id.nextText)).getText().toString());

        click(next);
        // Booking completes only after backend calls, so the test idles in steps until the confirm
        // dialog is attached.
        idleUntil("the booking", () -> {
            idleFor(1);
            return dialog(schedule.getChildFragmentManager(), TutSessionConfirmFragment.class) != null;
        });

        UserTutoringInfo info = TutoringManager.getInstance(activity).getUserTutoringInfo();
        // The hour is spent: 60 - 60 leaves 0.
        assertEquals(0, info.getAvailableHrs(), 0);
        TutoringSession booked = info.getSession(info.getFutureSessionIDs().get(0));
        assertNotNull(booked.getSessionURL());
        // With no tutor assigned beforehand, the booked tutor becomes the current one.
        assertEquals(booked.getTutorID().intValue(), info.getCurrentTutorID());
        String bookedLog = "booked session " + booked.getSessionID() + " with tutor " + booked.getTutorID();
        // The backend's log must name the same session id and tutor the app stored.
        assertTrue(TestBackend.server().events().stream().anyMatch(e -> e.contains(bookedLog)));
        View tutorRow = dialog(schedule.getChildFragmentManager(), TutSessionConfirmFragment.class).getView().findViewById(R.id.tutorInfoContainer);
        // The confirm dialog's tutor row shows the current tutor's full name.
        assertEquals(info.getCurrentTutor().getFullName(), ((TextView) tutorRow.findViewById(R.id.detailSubTitle)).getText().toString());
    }

    @Test
    public void theTutorChangedBeforeBookingIsTheOneAskedForAndBooked() {
        String email = newEmail("change");
        MainActivity activity = dashboardOf(email, server -> {
            server.addTutoringMinutes(email, 180);
            // A session with tutor 1 thirty hours ago makes tutor 1 the assigned tutor, so the
            // dialog title starts with that tutor's name.
            server.addTutoringSession(email, 1, utcHoursFromNow(-30), 60);
        }).get();
        TutoringDashboardFragment dashboard = dashboard(activity);

        click(dashboard.getView().findViewById(R.id.scheduleButton));
        TutScheduleFragment schedule = dialog(dashboard.getChildFragmentManager(), TutScheduleFragment.class);
        assertEquals("Maria Alvarez", ((TextView) schedule.getView().findViewById(R.id.titleView)).getText().toString());
        click(schedule.getView().findViewById(R.id.changeTutorButton));
        TutorChangeFragment change = dialog(schedule.getChildFragmentManager(), TutorChangeFragment.class);
        ViewGroup tutors = change.getView().findViewById(R.id.tutorOptionsLayout);
        // Clicks the row whose name starts with the wanted first name; of the two tutors, only one
        // matches.
        for (int i = 0; i < tutors.getChildCount(); i++) {
            if (((TextView) tutors.getChildAt(i).findViewById(R.id.tutorName)).getText().toString().startsWith("James")) click(tutors.getChildAt(i));
        }
        click(change.getView().findViewById(R.id.selectTutorButton));
        // Selecting a tutor retitles the schedule dialog with the chosen tutor.
        assertEquals("James Okafor", ((TextView) schedule.getView().findViewById(R.id.titleView)).getText().toString());

        pickFirstFreeSlot(schedule.getView());
        click(schedule.getView().findViewById(R.id.nextButton));
        UserTutoringInfo info = TutoringManager.getInstance(activity).getUserTutoringInfo();
        // Waits on the model rather than on a dialog, polling until a coming session appears.
        idleUntil("the booking", () -> !info.getFutureSessionIDs().isEmpty());
        // The booking goes to tutor 2, the one chosen.
        assertEquals(2, info.getSession(info.getFutureSessionIDs().get(0)).getTutorID().intValue());
        // the tutor already assigned stays the current one
        assertEquals(1, info.getCurrentTutorID());
    }

    @Test
    public void tooFewHoursOpenThePurchaseWithTheSessionWaiting() {
        String email = newEmail("short");
        MainActivity activity = dashboardOf(email, server -> {
            server.addTutoringMinutes(email, 60);
            // An hour in the bank plus an hour already booked ahead, which the screen treats as
            // too few hours for another hour, as the "Next" label shows.
            server.addTutoringSession(email, 1, utcHoursFromNow(72), 60);
        }).get();
        TutoringDashboardFragment dashboard = dashboard(activity);

        click(dashboard.getView().findViewById(R.id.scheduleButton));
        TutScheduleFragment schedule = dialog(dashboard.getChildFragmentManager(), TutScheduleFragment.class);
        pickFirstFreeSlot(schedule.getView());
        assertEquals("Next", ((TextView) schedule.getView().findViewById(R.id.nextText)).getText().toString());
        click(schedule.getView().findViewById(R.id.nextButton));

        // Instead of booking, the purchase activity is started for a result.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TutoringPurchaseActivity.class.getName(), next.getComponent().getClassName());
        TutoringSession waiting = TutoringManager.getInstance(activity).getPendingSession();
        assertEquals(60, waiting.getDuration());
        // The pending session keeps the assigned tutor 1 and the one-hour duration picked.
        assertEquals(1, waiting.getTutorID().intValue());
    }
}
