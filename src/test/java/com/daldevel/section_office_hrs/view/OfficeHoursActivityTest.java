/*
 * Tests for the office hours screens under Robolectric against TestBackend. They cover recorded
 * and future session lists, deep links, the tag filter, access by purchase, rating and view
 * logging. signInFor stores the student's exam choice and runs the content update that fills the
 * session catalogue. updateContent also covers the case where the app hands a large update to a
 * broadcast and the test must finish saving it. Screens are built from the intents the app itself
 * starts, and server effects are checked in the text of the event log.
 */
package com.daldevel.section_office_hrs.view;

import static com.daldevel.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevel.FeedbackActivity;
import com.daldevel.R;
import com.daldevel.TestBackend;
import com.daldevel.TestPurchases;
import com.daldevel.VideoViewActivity;
import com.daldevel.YoutubeVideoActivity;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.section_office_hrs.helper.OfficeHoursFutureAdapter;
import com.daldevel.section_office_hrs.helper.OfficeHoursLogManager;
import com.daldevel.util.BarMaxUtils;
import com.daldevel.util.ContentUpdateManager;
import com.daldevel.util.SharedPreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfficeHoursActivityTest {

    /** From the menu: the course's recorded sessions are listed; watching one for six minutes logs the view. */
    @Test
    public void menuListsSessionsAndWatchingOneLogsTheView() {
        // A student of course 3 in California, with the catalogue stored.
        Context context = signInFor("oh.menu@example.org", "California", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.findViewById(R.id.action_dashboard).performClick();
        View menuEntry = ShadowDialog.getLatestDialog().findViewById(R.id.officeHours);
        // The office hours entry is shown for this course before it is clicked.
        assertEquals(View.VISIBLE, menuEntry.getVisibility());
        menuEntry.performClick();
        OfficeHoursActivity officeHours = Robolectric.buildActivity(OfficeHoursActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        RecyclerView present = officeHours.findViewById(R.id.oh_recyclerView);
        assertNotNull(findInList(present, "Civil procedure Q&A"));
        // The Contracts workshop is not listed for this course, which is why the deep-link test
        // must fetch it.
        assertNull(findInList(present, "Contracts essay workshop"));
        assertNotNull(findText(officeHours.findViewById(R.id.future_oh_recycler), "Evidence live review"));
        click(findInList(present, "Torts Q&A"));
        Intent play = shadowOf(officeHours).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        // The player is given the recording's URL.
        assertTrue(play.getStringExtra("video_url").endsWith("/media/oh_torts_qa.mp3"));

        // the player was recreated after six minutes of playing; leaving it reports the time watched
        Bundle state = new Bundle();
        // 360 seconds is six minutes. Passing the bundle to setup restores the player as if it had
        // been recreated mid-play.
        state.putLong("KEY_DURATION_PLAYED", 360);
        // Pausing and stopping is what makes the player report the time watched.
        Robolectric.buildActivity(VideoViewActivity.class, play).setup(state).pause().stop();
        // Session 1 is the Torts session tapped above, the same id that the rating test sees for
        // it.
        idleUntil("view logged", () -> TestBackend.server().events().toString().contains("office hours 1 viewed for 360"));
    }

    /** A push link opens office hours; a session this course does not list is fetched, and it plays for a full-course student. */
    @Test
    public void deepLinkFetchesSessionNotStoredLocally() {
        Context context = signInFor("oh.link@example.org", "California", 3);
        TestPurchases.buy(context, 410);
        // The content update is run again so the purchase is synced before the screens are opened.
        updateContent(context);
        // the purchase's sync brings the server's exam dates, none for this course: one is picked, or the main screen asks first
        BarMaxUtils.setBarSelectedDate(context, "2050-01-01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("deep_link", "menu.2.2.open")).create().get();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The link's session id, 2, is passed on to office hours as an int extra.
        assertEquals(2, open.getIntExtra("KEY_DEEP_LINK_SESSION_ID", -1));

        OfficeHoursActivity officeHours = Robolectric.buildActivity(OfficeHoursActivity.class, open).setup().get();
        // The session is not stored locally, so the player starts only after the fetch; the wait
        // lasts until some activity has been started.
        idleUntil("fetched session plays", () -> shadowOf(officeHours).peekNextStartedActivity() != null);
        Intent play = shadowOf(officeHours).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Contracts essay workshop", play.getStringExtra("VIDEO_TITLE"));
        assertTrue(play.getStringExtra("video_url").endsWith("/media/oh_contracts_workshop.mp3"));

        // a listed session named by a link opens once the list has scrolled to it: a YouTube link in its player
        MainActivity second = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("deep_link", "menu.2.4.open")).create().get();
        OfficeHoursActivity listed = Robolectric.buildActivity(OfficeHoursActivity.class,
                shadowOf(second).getNextStartedActivity()).setup().get();
        // Advances the looper clock by 1.6 s rather than only idling, so tasks posted with a delay
        // also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent youtube = shadowOf(listed).getNextStartedActivity();
        assertEquals(YoutubeVideoActivity.class.getName(), youtube.getComponent().getClassName());
        // The YouTube player receives the session id named by the link.
        assertEquals(4, youtube.getIntExtra("oh_session_id", -1));
    }

    /** Picking a tag in the filter screen keeps only the sessions with that tag. */
    @Test
    public void tagFilterKeepsMatchingSessions() {
        signInFor("oh.filter@example.org", "California", 3);
        OfficeHoursActivity officeHours = Robolectric.buildActivity(OfficeHoursActivity.class).setup().get();
        officeHours.findViewById(R.id.filterButton).performClick();
        // The filter screen is started for a result, and its intent is kept so the answer can be
        // delivered later.
        Intent filterIntent = shadowOf(officeHours).getNextStartedActivityForResult().intent;
        OfficeHoursFilterActivity filter = Robolectric.buildActivity(OfficeHoursFilterActivity.class, filterIntent).setup().get();
        View tagRow = findText(filter.findViewById(R.id.oh_filterLL), "Torts");
        ((CheckBox) ((ViewGroup) tagRow.getParent()).findViewById(R.id.filter_item_checkbox)).setChecked(true);
        filter.findViewById(R.id.applyButton).performClick();
        assertTrue(filter.isFinishing());

        // The filter's result intent, with the chosen tag, is handed back as the system would on
        // return.
        shadowOf(officeHours).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView present = officeHours.findViewById(R.id.oh_recyclerView);
        // Only the Torts session remains after the filter.
        assertEquals(1, present.getAdapter().getItemCount());
        assertNotNull(findInList(present, "Torts Q&A"));
        // The applied tag is shown in the filter bar.
        assertNotNull(findText(officeHours.findViewById(R.id.filterContainer), "Torts"));
    }

    /**
     * Availability: without the full course a paid session does nothing in this variant, while a
     * free future session goes to the calendar; with the full course (here the all-courses bundle)
     * the paid session plays.
     */
    @Test
    public void paidSessionNeedsFullCourseAndFutureSessionGoesToCalendar() {
        Context context = signInFor("oh.ube@example.org", "UBE", 7);
        OfficeHoursActivity officeHours = Robolectric.buildActivity(OfficeHoursActivity.class).setup().get();
        click(findInList(officeHours.findViewById(R.id.oh_recyclerView), "Contracts essay workshop"));
        // Nothing is started for the locked session: no player and no store.
        assertNull(shadowOf(officeHours).getNextStartedActivity());

        click(findText(officeHours.findViewById(R.id.future_oh_recycler), "Evidence live review"));
        Intent calendar = shadowOf(officeHours).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Evidence live review", calendar.getStringExtra(CalendarContract.Events.TITLE));
        // The calendar entry is exactly one hour long.
        assertEquals(60 * 60 * 1000, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0)
                - calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));

        // a locked session bound into a row that showed an open one offers neither control
        RecyclerView future = officeHours.findViewById(R.id.future_oh_recycler);
        // A fresh adapter over two entries, the first open and the second locked, with a listener
        // that does nothing.
        OfficeHoursFutureAdapter rows = new OfficeHoursFutureAdapter(officeHours, Configuration.ORIENTATION_PORTRAIT,
                new ArrayList<>(List.of(3, 2)), session -> { }, officeHours.getResources().getDisplayMetrics());
        RecyclerView.ViewHolder row = rows.createViewHolder(future, 0);
        // One holder is bound twice, so the second bind must hide what the first showed.
        rows.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.addToCalender).getVisibility());
        rows.bindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.addToCalender).getVisibility());

        TestPurchases.buy(context, 10500);
        updateContent(context);
        // A new screen is built so it reads the access granted by the purchase.
        OfficeHoursActivity unlocked = Robolectric.buildActivity(OfficeHoursActivity.class).setup().get();
        click(findInList(unlocked.findViewById(R.id.oh_recyclerView), "Contracts essay workshop"));
        assertEquals(VideoViewActivity.class.getName(), shadowOf(unlocked).getNextStartedActivity().getComponent().getClassName());
    }

    /** Thumbs up rates the session at once; thumbs down asks for feedback first and sends it with the vote. */
    @Test
    public void thumbsUpRatesAndThumbsDownSendsFeedback() {
        Context context = signInFor("oh.rate@example.org", "California", 3);
        // The user id appears in the rating events checked below.
        int userID = SharedPreferenceUtility.getUserId(context);
        VideoViewActivity torts = Robolectric.buildActivity(VideoViewActivity.class, tap("Torts Q&A")).setup().get();
        torts.findViewById(R.id.oh_up_vote).performClick();
        idleUntil("up vote", () -> TestBackend.server().events().toString().contains("office hours 1 rated 1 by user " + userID));
        // The rated session's id is also stored locally as a string.
        assertTrue(SharedPreferenceUtility.getSP(context).getStringSet("KEY_OH_SESSION_RATED", null).contains("1"));

        YoutubeVideoActivity civPro = Robolectric.buildActivity(YoutubeVideoActivity.class, tap("Civil procedure Q&A")).setup().get();
        civPro.findViewById(R.id.oh_down_vote).performClick();
        Intent feedbackIntent = shadowOf(civPro).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedbackIntent.getComponent().getClassName());
        // A down vote is not sent until the feedback is submitted.
        assertFalse(TestBackend.server().events().toString().contains("office hours 4 rated"));
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, feedbackIntent).setup().get();
        ((EditText) feedback.findViewById(R.id.feedbackText)).setText("The sound was too quiet.");
        feedback.findViewById(R.id.submit_button).performClick();
        // The down vote (-1) and the feedback text arrive together in one event.
        idleUntil("down vote", () -> TestBackend.server().events().toString()
                .contains("office hours 4 rated -1 by user " + userID + " The sound was too quiet."));
    }

    /** A view is reported only from 300 (seconds) watched. */
    @Test
    public void viewIsLoggedFromThreeHundredSeconds() {
        Context context = TestBackend.signIn("oh.views@example.org", "secret1");
        OfficeHoursLogManager.logSessionViewed(context, 1, 299);
        // 299 is below the threshold and is dropped; 300 is logged.
        OfficeHoursLogManager.logSessionViewed(context, 1, 300);
        idleUntil("view logged", () -> TestBackend.server().events().toString().contains("office hours 1 viewed for 300"));
        assertFalse(TestBackend.server().events().toString().contains("viewed for 299"));
    }

    /* ------------------------------ helpers ------------------------------ */

    /** A signed-in student of the course, with the catalogue of the content update stored. */
    private static Context signInFor(String email, String state, int courseID) {
        // Every test uses the same password.
        Context context = TestBackend.signIn(email, "secret1");
        IntroManager.saveExamInfo(context, state, courseID, "2050-01-01");
        updateContent(context);
        return context;
    }

    /** The app's content update; a large answer is parked by the app and saved as MainActivity's receiver does. */
    private static void updateContent(Context context) {
        // Set by the receiver when the app hands the update to the delayed broadcast.
        boolean[] parked = {false};
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                parked[0] = true;
            }
        };
        // The receiver is registered before the update starts so that a broadcast sent early is
        // not missed.
        context.registerReceiver(receiver, new IntentFilter(ContentUpdateManager.KEY_DELAYED_CONTENT_UPDATE), Context.RECEIVER_NOT_EXPORTED);
        ContentUpdateManager.startUpdate(context);
        // The wait ends either when the update has been parked or when it has finished.
        idleUntil("content update", () -> parked[0] || !ContentUpdateManager.sIsCurrentlyUpdating);
        // A parked update is saved only by this call, as MainActivity's receiver would do.
        if (parked[0]) ContentUpdateManager.startDelayedSaving(context, null);
        context.unregisterReceiver(receiver);
    }

    /** What a tap on a listed recorded session starts. */
    private static Intent tap(String name) {
        // A fresh screen is built for each tap, so each call stands alone.
        OfficeHoursActivity officeHours = Robolectric.buildActivity(OfficeHoursActivity.class).setup().get();
        click(findInList(officeHours.findViewById(R.id.oh_recyclerView), name));
        return shadowOf(officeHours).getNextStartedActivity();
    }

    private static void click(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row showing the text, scrolled into view. */
    private static View findInList(RecyclerView list, String text) {
        // A RecyclerView holds views only for laid-out rows, so each position is scrolled to and
        // the looper idled before searching. Returns null if no row matches.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View found = findText(list, text);
            if (found != null) return found;
        }
        return null;
    }

    private static View findText(View view, String text) {
        // Matches the whole text, unlike the prefix match in the message board tests.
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
