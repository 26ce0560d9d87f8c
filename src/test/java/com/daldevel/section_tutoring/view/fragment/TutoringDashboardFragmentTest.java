package com.daldevel.section_tutoring.view.fragment;

import static com.daldevel.TestBackend.idleUntil;
import static com.daldevel.section_tutoring.TutoringTestSupport.click;
import static com.daldevel.section_tutoring.TutoringTestSupport.dialog;
import static com.daldevel.section_tutoring.TutoringTestSupport.newEmail;
import static com.daldevel.section_tutoring.TutoringTestSupport.openTutoringTab;
import static com.daldevel.section_tutoring.TutoringTestSupport.signIn;
import static com.daldevel.section_tutoring.TutoringTestSupport.utcHoursFromNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldevel.R;
import com.daldevel.TestBackend;
import com.daldevel.section_tutoring.TutoringTestSupport;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.section_tutoring.model.UserTutoringInfo;
import com.daldevel.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutoringDashboardFragmentTest {

    @Test
    public void tutoringTabLoadsDashboardWithHoursTutorSessionsAndHistory() {
        String email = newEmail("dashboard");
        StubServer server = TestBackend.server();
        server.addUser(email, "secret1");
        server.addTutoringMinutes(email, 240);
        int upcoming = server.addTutoringSession(email, 1, utcHoursFromNow(72), 90);
        int held = server.addTutoringSession(email, 1, utcHoursFromNow(-48), 60);
        Context context = signIn(email);
        idleUntil("the sync's has_purch_tutor", () -> TutoringManager.hasPurchasedTutoring(context));

        MainActivity activity = openTutoringTab();
        idleUntil("the dashboard answer", () -> TutoringManager.getInstance(context).getUserTutoringInfo().getAPIResponseTs() != null);

        UserTutoringInfo info = TutoringManager.getInstance(context).getUserTutoringInfo();
        assertEquals(1.5, info.getAvailableHrs(), 0);
        assertEquals(upcoming, (int) info.getFutureSessionIDs().get(0));
        assertEquals(held, (int) info.getPastSessionIDs().get(0));
        View view = TutoringTestSupport.dashboard(activity).getView();
        assertEquals("Hrs avail: 1.5", text(view.findViewById(R.id.hrsLabel), R.id.subTitle));
        assertEquals("Maria", text(view.findViewById(R.id.tutorLabel), R.id.subTitle));
        ViewGroup sessions = view.findViewById(R.id.contentContainer);
        assertEquals(1, sessions.getChildCount());
        assertEquals("Maria Alvarez", text(sessions.getChildAt(0), R.id.tutorName));

        click(view.findViewById(R.id.hrsLabel));
        TutHistoryFragment history = dialog(TutoringTestSupport.dashboard(activity).getChildFragmentManager(), TutHistoryFragment.class);
        assertNotNull(history);
        assertEquals("1.5", text(history.getView(), R.id.scheduledText));
        assertEquals("1", text(history.getView(), R.id.usedText));
        assertTrue(((ViewGroup) history.getView().findViewById(R.id.unratedSessionsLayout)).getChildCount()
                + ((ViewGroup) history.getView().findViewById(R.id.prevSessionsLayout)).getChildCount() > 0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
