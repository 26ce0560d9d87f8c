package com.daldevel.section_tutoring.view.fragment;

import static com.daldevel.TestBackend.idleUntil;
import static com.daldevel.section_tutoring.TutoringTestSupport.click;
import static com.daldevel.section_tutoring.TutoringTestSupport.dashboard;
import static com.daldevel.section_tutoring.TutoringTestSupport.dashboardOf;
import static com.daldevel.section_tutoring.TutoringTestSupport.dialog;
import static com.daldevel.section_tutoring.TutoringTestSupport.idleFor;
import static com.daldevel.section_tutoring.TutoringTestSupport.newEmail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldevel.R;
import com.daldevel.TestBackend;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.section_tutoring.model.TutoringSession;
import com.daldevel.section_tutoring.model.UserTutoringInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutScheduleFragmentTest {

    @Test
    public void withoutATutorTheFirstFreeHourIsBookedRoundRobinAndConfirmed() {
        String email = newEmail("schedule");
        MainActivity activity = dashboardOf(email, server -> server.addTutoringMinutes(email, 60)).get();
        TutoringDashboardFragment dashboard = dashboard(activity);

        click(dashboard.getView().findViewById(R.id.scheduleButton));
        TutScheduleFragment schedule = dialog(dashboard.getChildFragmentManager(), TutScheduleFragment.class);
        ViewGroup times = schedule.getView().findViewById(R.id.timeLayout);
        idleUntil("the round-robin availability", () -> times.getChildCount() > 0 && times.getChildAt(0).hasOnClickListeners());
        click(times.getChildAt(0));
        View next = schedule.getView().findViewById(R.id.nextButton);
        assertTrue(next.isEnabled());
        assertEquals("Confirm session", ((TextView) schedule.getView().findViewById(R.id.nextText)).getText().toString());

        click(next);
        idleUntil("the booking", () -> {
            idleFor(1);
            return dialog(schedule.getChildFragmentManager(), TutSessionConfirmFragment.class) != null;
        });

        UserTutoringInfo info = TutoringManager.getInstance(activity).getUserTutoringInfo();
        assertEquals(0, info.getAvailableHrs(), 0);
        TutoringSession booked = info.getSession(info.getFutureSessionIDs().get(0));
        assertNotNull(booked.getSessionURL());
        assertEquals(booked.getTutorID().intValue(), info.getCurrentTutorID());
        String bookedLog = "booked session " + booked.getSessionID() + " with tutor " + booked.getTutorID();
        assertTrue(TestBackend.server().events().stream().anyMatch(e -> e.contains(bookedLog)));
        View tutorRow = dialog(schedule.getChildFragmentManager(), TutSessionConfirmFragment.class).getView().findViewById(R.id.tutorInfoContainer);
        assertEquals(info.getCurrentTutor().getFullName(), ((TextView) tutorRow.findViewById(R.id.detailSubTitle)).getText().toString());
    }
}
