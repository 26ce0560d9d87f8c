/*
 * Covers two parts of the notifications manager. The first is the round trip through the system
 * notification settings: the profile screen opens them for a result, a channel is turned off, and
 * on return the disabled set is stored and sent to the server. The second maps deep-link strings
 * to screens. Each link is opened from a fresh plain Activity and read from the next started
 * intent. Tutoring links start nothing and instead leave extras on the host's own intent, which
 * hostAfter returns. Unknown or malformed links must start nothing at all.
 */
package com.daldevel.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.daldevel.R;
import com.daldevel.StudentHome;
import com.daldevel.TestBackend;
import com.daldevel.UserProfileActivity;
import com.daldevel.WeeklyReportActivity;
import com.daldevel.YoutubeVideoActivity;
import com.daldevel.section_office_hrs.helper.OfficeHoursManager;
import com.daldevel.section_office_hrs.view.OfficeHoursActivity;
import com.daldevel.section_tutoring.helper.TutoringViewHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NotificationsManagerTest {

    @Test
    public void systemSettingsChangesAreSentOnReturn() {
        Context context = StudentHome.signedIn("notif1@example.com", "California", 3);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();

        profile.findViewById(R.id.notif_settings).performClick();
        // The settings screen is opened for a result, so the profile screen gets a callback when
        // the student comes back.
        Intent settings = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(context.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // there the student turns the weekly progress notifications off, then comes back
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channel "21" must already exist, created by the app. Importance NONE is how a
        // user-disabled channel looks.
        NotificationChannel weekly = manager.getNotificationChannel("21");
        weekly.setImportance(NotificationManager.IMPORTANCE_NONE);
        manager.createNotificationChannel(weekly);
        // The settings screen returns no result, so CANCELED is what a real return delivers.
        shadowOf(profile).receiveResult(settings, Activity.RESULT_CANCELED, null);

        TestBackend.idleUntil("settings saved", () -> NotificationsManager.getDisabledNotifIDs(context).contains(21));
        // Only channel 21 ends up disabled, and the server receives it as {"21":false}.
        assertEquals(Collections.singleton(21), NotificationsManager.getDisabledNotifIDs(context));
        assertTrue(TestBackend.server().events().toString().contains("notification settings {\"21\":false}"));
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        assertEquals(WeeklyReportActivity.class.getName(), opened("menu.21").getComponent().getClassName());
        // A date segment becomes the date extra; with no fourth segment, no stats id is passed.
        Intent report = opened("menu.21.2026-12-21");
        assertEquals("2026-12-21", report.getStringExtra(WeeklyReportActivity.KEY_WEEKLY_STATS_DATE));
        assertFalse(report.hasExtra(WeeklyReportActivity.KEY_WEEKLY_STATS_ID));

        // "menu.2.<id>.open" carries the session id and the OPEN action to the office hours
        // screen.
        Intent session = opened("menu.2.5.open");
        assertEquals(OfficeHoursActivity.class.getName(), session.getComponent().getClassName());
        assertEquals(5, session.getIntExtra(OfficeHoursManager.KEY_DEEP_LINK_SESSION_ID, 0));
        assertEquals(OfficeHoursManager.DeepLinkOfficeHoursAction.OPEN, session.getSerializableExtra(OfficeHoursManager.KEY_DEEP_LINK_OH_ACTION));

        // tutoring links leave their instructions on the home screen's own intent
        assertTrue(hostAfter("menu.4").getBooleanExtra(TutoringViewHelper.KEY_OPEN_TUTOR_DASHBOARD, false));
        Intent upcoming = hostAfter("menu.5.12.open");
        assertEquals(12, upcoming.getIntExtra(TutoringViewHelper.KEY_SCROLL_TO_TUT_SESSION_WITH_ID, 0));
        assertTrue(upcoming.getBooleanExtra(TutoringViewHelper.KEY_OPEN_TUT_SESSION, false));
        // A "menu.6" link opens the history page, not the session itself.
        Intent cancelled = hostAfter("menu.6.12");
        assertTrue(cancelled.getBooleanExtra(TutoringViewHelper.KEY_OPEN_TUT_HISTORY_PAGE, false));
        assertFalse(cancelled.hasExtra(TutoringViewHelper.KEY_OPEN_TUT_SESSION));

        // A Zoom link is handed to the system as an ACTION_VIEW of the same URI.
        Intent zoom = opened("https://zoom.us/j/123456");
        assertEquals(Intent.ACTION_VIEW, zoom.getAction());
        assertEquals(Uri.parse("https://zoom.us/j/123456"), zoom.getData());
        Intent video = opened("https://youtu.be/dQw4w9WgXcQ");
        assertEquals(YoutubeVideoActivity.class.getName(), video.getComponent().getClassName());
        // Any other https link is opened as a view of its own URI.
        assertEquals(Uri.parse("https://example.com/plan.html"), opened("https://example.com/plan.html").getData());

        // Empty, unknown-menu, non-http and truncated YouTube links must start no activity.
        for (String nothing : new String[]{"", "menu", "menu.99", "ftp://example.com/file", "https://youtu"}) {
            assertNull(nothing, opened(nothing));
        }
    }

    private static Intent opened(String deepLink) {
        // A fresh host per link means the next started activity can only come from this link.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NotificationsManager.openDeepLink(host, deepLink);
        return shadowOf(host).getNextStartedActivity();
    }

    private static Intent hostAfter(String deepLink) {
        // The host gets its own intent so the extras a tutoring link leaves on it can be read
        // back.
        Activity host = Robolectric.buildActivity(Activity.class, new Intent()).setup().get();
        NotificationsManager.openDeepLink(host, deepLink);
        assertNull(shadowOf(host).getNextStartedActivity());
        return host.getIntent();
    }
}
