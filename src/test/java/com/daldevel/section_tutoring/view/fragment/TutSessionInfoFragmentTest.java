/*
 * Runs two tutoring flows end to end. Each test seeds a user, bought minutes and one session on
 * the server, signs in, and waits for the sync to report a tutoring purchase. It then opens
 * MainActivity from a push payload and works the dialog that appears in the dashboard's child
 * fragment manager. Results are checked both in the app's UserTutoringInfo and in the server's
 * record of the session, so each step that needs a round trip waits with idleUntil before
 * asserting.
 */
package com.daldevel.section_tutoring.view.fragment;

import static com.daldevel.TestBackend.idleUntil;
import static com.daldevel.section_tutoring.TutoringTestSupport.click;
import static com.daldevel.section_tutoring.TutoringTestSupport.clickPopUpButton;
import static com.daldevel.section_tutoring.TutoringTestSupport.dashboard;
import static com.daldevel.section_tutoring.TutoringTestSupport.dialog;
import static com.daldevel.section_tutoring.TutoringTestSupport.idleFor;
import static com.daldevel.section_tutoring.TutoringTestSupport.newEmail;
import static com.daldevel.section_tutoring.TutoringTestSupport.openFromPush;
import static com.daldevel.section_tutoring.TutoringTestSupport.signIn;
import static com.daldevel.section_tutoring.TutoringTestSupport.utcHoursFromNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;

import com.daldevel.R;
import com.daldevel.TestBackend;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.section_tutoring.model.TutorSessionStatus;
import com.daldevel.section_tutoring.model.UserTutoringInfo;
import com.daldevel.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutSessionInfoFragmentTest {

    @Test
    public void upcomingSessionPushOpensItsInfoToCopyAddToCalendarAndCancel() {
        String email = newEmail("cancel");
        StubServer server = TestBackend.server();
        server.addUser(email, "secret1");
        server.addTutoringMinutes(email, 120);
        // The session starts 72 hours ahead, so it is still upcoming. The server cancels a booking
        // only while its start is in the future.
        int session = server.addTutoringSession(email, 2, utcHoursFromNow(72), 60);
        Context context = signIn(email);
        // The server reports has_purch_tutor whenever the user's bought minutes are above zero.
        // The push is opened only after the app has seen that flag.
        idleUntil("the sync's has_purch_tutor", () -> TutoringManager.hasPurchasedTutoring(context));

        MainActivity main = openFromPush("menu.5." + session + ".open", 5).get();
        idleUntil("the session's info", () -> dialog(dashboard(main).getChildFragmentManager(), TutSessionInfoFragment.class) != null);
        View info = dialog(dashboard(main).getChildFragmentManager(), TutSessionInfoFragment.class).getView();
        // A session three days away is expected to show its join button disabled.
        assertFalse(info.findViewById(R.id.joinSessionButton).isEnabled());

        // This button copies the meeting link, which the server builds as the base URL plus /meet/
        // and the session id. The copied text is reused below to check the calendar intent.
        click(info.findViewById(R.id.detailView3).findViewById(R.id.button));
        String link = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.endsWith("/meet/" + session));
        click(info.findViewById(R.id.detailView1).findViewById(R.id.button));
        // Robolectric records the calendar insert intent instead of starting it, so its action and
        // description can be read back here.
        Intent calendar = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertTrue(calendar.getStringExtra(CalendarContract.Events.DESCRIPTION).contains(link));

        // The pop-up's Yes confirms the cancel. The request and the local status change happen
        // asynchronously after it.
        click(info.findViewById(R.id.cancelButton));
        clickPopUpButton("Yes");
        UserTutoringInfo tutoring = TutoringManager.getInstance(context).getUserTutoringInfo();
        idleUntil("the cancellation", () -> tutoring.getSession(session).getStatus() == TutorSessionStatus.CANCELED_USER);
        assertEquals("2/0", server.tutoringSession(session));
        // Free minutes are the bought minutes less those of bookings still in status 1. Cancelling
        // moves the booking out of that status, so all 120 bought minutes, 2 hours, are free
        // again.
        assertEquals(2, tutoring.getAvailableHrs(), 0);
    }

    @Test
    public void cancellationPushOpensTheHistoryWhereAHeldSessionIsRated() {
        String email = newEmail("rate");
        StubServer server = TestBackend.server();
        server.addUser(email, "secret1");
        server.addTutoringMinutes(email, 60);
        // This session started 30 hours ago and ran 60 minutes, so it is over. The server refuses
        // a rating for a session that is still upcoming.
        int held = server.addTutoringSession(email, 1, utcHoursFromNow(-30), 60);
        Context context = signIn(email);
        idleUntil("the sync's has_purch_tutor", () -> TutoringManager.hasPurchasedTutoring(context));

        MainActivity main = openFromPush("menu.6." + held, 6).get();
        idleUntil("the history", () -> dialog(dashboard(main).getChildFragmentManager(), TutHistoryFragment.class) != null);
        ViewGroup unrated = dialog(dashboard(main).getChildFragmentManager(), TutHistoryFragment.class).getView().findViewById(R.id.unratedSessionsLayout);
        // The held session is the only unrated one, so it is the first child, and its rate button
        // opens the rating dialog.
        click(unrated.getChildAt(0).findViewById(R.id.rateButton));
        TutSessionRatingFragment rating = dialog(dashboard(main).getChildFragmentManager(), TutSessionRatingFragment.class);
        click(rating.getView().findViewById(R.id.star4));
        click(rating.getView().findViewById(R.id.submitRatingButton));

        UserTutoringInfo tutoring = TutoringManager.getInstance(context).getUserTutoringInfo();
        // Each poll calls idleFor(1) before reading the local rated flag, so queued work moves on
        // between reads.
        idleUntil("the rating", () -> {
            idleFor(1);
            return tutoring.getSession(held).isRated();
        });
        // The four-star choice must reach both the local session and the server's record.
        assertEquals(4, tutoring.getSession(held).getRating());
        assertEquals("1/4", server.tutoringSession(held));
    }
}
