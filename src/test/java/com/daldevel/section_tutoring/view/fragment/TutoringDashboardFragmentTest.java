/*
 * Checks the tutoring dashboard against a server seeded through dashboardOf. It covers the figures
 * the app stores, what the dashboard shows, and the history and tutor dialogs its two labels open.
 * It also checks that both dialogs come back after the activity is recreated. Views are found by
 * id, and their text is read through the helper at the bottom.
 */
package com.daldevel.section_tutoring.view.fragment;

import static com.daldevel.section_tutoring.TutoringTestSupport.click;
import static com.daldevel.section_tutoring.TutoringTestSupport.dashboardOf;
import static com.daldevel.section_tutoring.TutoringTestSupport.dialog;
import static com.daldevel.section_tutoring.TutoringTestSupport.newEmail;
import static com.daldevel.section_tutoring.TutoringTestSupport.utcHoursFromNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.daldevel.R;
import com.daldevel.section_tutoring.TutoringTestSupport;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.section_tutoring.model.UserTutoringInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TutoringDashboardFragmentTest {

    @Test
    public void tutoringTabLoadsDashboardWithHoursTutorSessionsAndHistory() {
        String email = newEmail("dashboard");
        // The seeding lambda cannot assign a local int, so it writes the ids the server hands out
        // into this array.
        int[] ids = new int[2];
        // One session 72 hours ahead and one 48 hours back give exactly one future id and one past
        // id.
        MainActivity activity = dashboardOf(email, server -> {
            server.addTutoringMinutes(email, 240);
            ids[0] = server.addTutoringSession(email, 1, utcHoursFromNow(72), 90);
            ids[1] = server.addTutoringSession(email, 1, utcHoursFromNow(-48), 60);
        }).get();

        UserTutoringInfo info = TutoringManager.getInstance(activity).getUserTutoringInfo();
        // 240 bought minutes less the 90 and 60 booked leaves 90 minutes, shown as 1.5 hours. The
        // past session still counts as booked.
        assertEquals(1.5, info.getAvailableHrs(), 0);
        assertEquals(ids[0], (int) info.getFutureSessionIDs().get(0));
        assertEquals(ids[1], (int) info.getPastSessionIDs().get(0));
        View view = TutoringTestSupport.dashboard(activity).getView();
        assertEquals(activity.getString(R.string.hrs_avail, "1.5"), text(view.findViewById(R.id.hrsLabel), R.id.subTitle));
        assertEquals("Maria", text(view.findViewById(R.id.tutorLabel), R.id.subTitle));
        ViewGroup sessions = view.findViewById(R.id.contentContainer);
        // Only the upcoming session is listed on the dashboard. The past one is left to the
        // history dialog.
        assertEquals(1, sessions.getChildCount());
        assertEquals("Maria Alvarez", text(sessions.getChildAt(0), R.id.tutorName));

        click(view.findViewById(R.id.hrsLabel));
        TutHistoryFragment history = dialog(TutoringTestSupport.dashboard(activity).getChildFragmentManager(), TutHistoryFragment.class);
        assertNotNull(history);
        // 1.5 hours scheduled and 1 hour used match the 90-minute upcoming session and the
        // 60-minute past one.
        assertEquals("1.5", text(history.getView(), R.id.scheduledText));
        assertEquals("1", text(history.getView(), R.id.usedText));
        // The past session may show as rated or unrated, but it must appear in one of the two
        // lists.
        assertTrue(((ViewGroup) history.getView().findViewById(R.id.unratedSessionsLayout)).getChildCount()
                + ((ViewGroup) history.getView().findViewById(R.id.prevSessionsLayout)).getChildCount() > 0);

        click(view.findViewById(R.id.tutorLabel));
        TutorInfoFragment tutor = dialog(TutoringTestSupport.dashboard(activity).getChildFragmentManager(), TutorInfoFragment.class);
        assertEquals("Scored in the top 5% and has tutored for six years.", text(tutor.getView(), R.id.backgroundText));
        // a session with her is still to come, so she can't be changed yet (the button is dimmed)
        assertEquals(0.5f, tutor.getView().findViewById(R.id.changeButton).getAlpha(), 0);
    }

    @Test
    public void historyAndTutorDialogsAreRestoredWhenTheScreenIsRecreated() {
        String email = newEmail("recreate");
        // The test keeps the ActivityController itself, because recreate() is called on the
        // controller.
        ActivityController<MainActivity> main = dashboardOf(email, server -> {
            server.addTutoringMinutes(email, 240);
            server.addTutoringSession(email, 1, utcHoursFromNow(72), 90);
        });
        View view = TutoringTestSupport.dashboard(main.get()).getView();
        click(view.findViewById(R.id.hrsLabel));
        click(view.findViewById(R.id.tutorLabel));

        // recreate() replaces the activity, so the dashboard is looked up again through main.get()
        // before the dialogs are searched.
        main.recreate();
        FragmentManager dialogs = TutoringTestSupport.dashboard(main.get()).getChildFragmentManager();
        assertNotNull(dialog(dialogs, TutHistoryFragment.class));
        assertNotNull(dialog(dialogs, TutorInfoFragment.class));
    }

    /**
     * Reads the text of the view with this id under parent. A view there that is not a TextView
     * throws ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
