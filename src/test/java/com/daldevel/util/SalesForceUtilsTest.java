/*
 * Triggers the three Support entry points of MainActivity in turn and counts, through the
 * Robolectric log, how often the messenger was asked to open. Each entry must add exactly one to
 * the count, and none may start an activity.
 */
package com.daldevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SalesForceUtilsTest {

    /**
     * Every Support entry asks the Intercom messenger to open. The app ships placeholder Intercom
     * keys, so the served SDK sets itself up as not initialised: it opens no screen and logs its error.
     */
    @Test
    public void supportEntriesOpenTheIntercomMessenger() {
        Context context = TestBackend.signIn("chat@example.org", "secret1");
        IntroManager.saveExamInfo(context, "California", 3, "2050-01-01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();

        // Clearing the log first makes the count start at zero, so the assertions below read 1, 2
        // and 3.
        ShadowLog.clear();
        main.findViewById(R.id.supportButton).performClick();
        assertEquals(1, messengerRequests());

        main.findViewById(R.id.action_dashboard).performClick();
        // The dashboard action opens a dialog whose support row is the second entry point.
        ShadowDialog.getLatestDialog().findViewById(R.id.support).performClick();
        assertEquals(2, messengerRequests());

        // The third entry point is the contact-support text in the blocked dialog, found by its
        // string rather than by an id.
        Dialog blocked = main.showBlockedDialogue();
        click(findText(blocked.getWindow().getDecorView(), context.getString(R.string.contact_support)));
        assertEquals(3, messengerRequests());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Counts only Intercom-tagged log lines that begin with the initialisation error. Each such
     * line is taken as one open request.
     */
    private static long messengerRequests() {
        return ShadowLog.getLogsForTag("Intercom").stream()
                .filter(log -> log.msg.startsWith("Intercom has been initialized incorrectly")).count();
    }

    /**
     * Climbs to the nearest clickable ancestor, since the matched text view may not take clicks
     * itself.
     */
    private static void click(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly. The first match in child
     * order wins, and null means there is none.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
