/*
 * Checks how push deep links become intent extras that the tutoring tab reads. Each case builds a
 * blank activity, passes a dot-separated link to NotificationsManager.openDeepLink, and inspects
 * the extras left on the activity's intent. The part after "menu." selects the target: 5 is an
 * upcoming session, 6 is the history page, 7 is a note or feedback, and 4 is the tutor dashboard.
 */
package com.daldevel.section_tutoring.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.daldevel.TestBackend;
import com.daldevel.notifications.NotificationsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutoringViewHelperTest {

    @Before
    public void backend() {
        // Obtains the shared test backend before every test; the returned object is not kept, so
        // only the call's side effects matter.
        TestBackend.server();
    }

    /** The extras a push's deep link leaves on the activity for the tutoring tab to read. */
    private static Intent open(String deepLink) {
        // A fresh activity with an empty intent for each link, so extras from one check can never
        // leak into the next.
        Activity activity = Robolectric.buildActivity(Activity.class, new Intent()).get();
        NotificationsManager.openDeepLink(activity, deepLink);
        // Reads back whatever intent the activity holds after openDeepLink has run.
        return activity.getIntent();
    }

    @Test
    public void upcomingSessionLinksNameTheSessionAndWhetherToOpenIt() {
        // The part after the section number is the session id, and a trailing "open" asks for the
        // session to be opened. The -1 default makes a missing id fail the equality check.
        Intent opened = open("menu.5.12.open");
        assertEquals(12, opened.getIntExtra(TutoringViewHelper.KEY_SCROLL_TO_TUT_SESSION_WITH_ID, -1));
        assertTrue(opened.getBooleanExtra(TutoringViewHelper.KEY_OPEN_TUT_SESSION, false));

        Intent scrolled = open("menu.5.13");
        assertEquals(13, scrolled.getIntExtra(TutoringViewHelper.KEY_SCROLL_TO_TUT_SESSION_WITH_ID, -1));
        // Without the trailing part, the open flag is absent altogether rather than set to false.
        assertFalse(scrolled.hasExtra(TutoringViewHelper.KEY_OPEN_TUT_SESSION));

        // without a session id nothing is opened
        Intent broken = open("menu.5.next.open");
        // A non-numeric id drops both extras, including the open flag that the link asked for.
        assertFalse(broken.hasExtra(TutoringViewHelper.KEY_SCROLL_TO_TUT_SESSION_WITH_ID));
        assertFalse(broken.hasExtra(TutoringViewHelper.KEY_OPEN_TUT_SESSION));
    }

    @Test
    public void cancellationNoteAndExpiryLinksOpenTheHistoryTheSessionOrTheDashboard() {
        // A menu.6 link opens history and also scrolls to the session when the next part is
        // numeric. With a non-numeric part it still opens history, just without the scroll extra.
        Intent cancelled = open("menu.6.14");
        assertTrue(cancelled.getBooleanExtra(TutoringViewHelper.KEY_OPEN_TUT_HISTORY_PAGE, false));
        assertEquals(14, cancelled.getIntExtra(TutoringViewHelper.KEY_SCROLL_TO_TUT_SESSION_WITH_ID, -1));
        Intent cancelledWithoutID = open("menu.6.x");
        assertTrue(cancelledWithoutID.getBooleanExtra(TutoringViewHelper.KEY_OPEN_TUT_HISTORY_PAGE, false));
        assertFalse(cancelledWithoutID.hasExtra(TutoringViewHelper.KEY_SCROLL_TO_TUT_SESSION_WITH_ID));

        // a note or feedback link carries the session one place later
        Intent note = open("menu.7.2.15.open");
        // The extra part before the id shifts it one place, so 15 is read from the fifth part
        // rather than the fourth.
        assertEquals(15, note.getIntExtra(TutoringViewHelper.KEY_SCROLL_TO_TUT_SESSION_WITH_ID, -1));
        assertTrue(note.getBooleanExtra(TutoringViewHelper.KEY_OPEN_TUT_SESSION, false));

        // A menu.4 link carries no session and only sets the dashboard flag.
        assertTrue(open("menu.4").getBooleanExtra(TutoringViewHelper.KEY_OPEN_TUTOR_DASHBOARD, false));
    }
}
