/*
 * Drives the app's Firebase messaging service directly and checks what it does with incoming
 * pushes and new tokens. Pushes are built as FCM notification-message bundles carrying the app's
 * extra data: notifType, deep_link and logIDs. The resulting notification is read back from
 * Robolectric's notification manager, and its tap intent is followed from the launcher screen to
 * home and on to the linked screen. While the static full-exam flag is set, some push types are
 * dropped. Token tests wait for each value to reach shared preferences before the next call, then
 * read the requests the test backend received.
 */
package com.daldevel.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import com.daldevel.StudentHome;
import com.daldevel.TestBackend;
import com.daldevel.WeeklyReportActivity;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_intro.view.WelcomeActivity;
import com.daldevel.section_mcq_lsac.activities.McqLsacActivity;
import com.daldevel.util.SharedPreferenceUtility;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @After
    public void noExamAnyMore() {
        // The exam flag is static state, so it is cleared after every test to keep later tests
        // from suppressing pushes.
        McqLsacActivity.Companion.setSIsExamBeingTaken(false);
    }

    @Test
    public void pushBecomesANotificationWhoseTapOpensTheAppAtItsDeepLink() {
        Context context = StudentHome.signedIn("push1@example.com", "California", 3);
        // The notifType is 21 and the link's last segment is the weekly stats id.
        messagingService(context).onMessageReceived(push("Your week in review", "See how you did this week.", 21,
                "menu.21.2026-12-21.2915"));

        Notification shown = onlyNotification(context);
        assertEquals("Your week in review", shown.extras.getString(Notification.EXTRA_TITLE));
        // The channel id is the push's notifType as a string.
        assertEquals("21", shown.getChannelId());

        // the tap starts the launcher screen, which takes the logged-in student home and on to the report
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), tap.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, tap).setup().get();
        MainActivity home = StudentHome.follow(welcome, MainActivity.class);
        // Home is expected to start the report itself, taking the stats id "2915" from the link's
        // last segment.
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(WeeklyReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("2915", report.getStringExtra(WeeklyReportActivity.KEY_WEEKLY_STATS_ID));
        // Waits for the backend to record the tap. The check runs in the background after the
        // screen opens.
        TestBackend.idleUntil("click logged", () -> TestBackend.server().events().toString().contains("log 12 "));
    }

    @Test
    public void duringAFullExamOnlyExamAndPromotionPushesAreShown() {
        Context context = StudentHome.signedIn("push2@example.com", "California", 3);
        McqLsacActivity.Companion.setSIsExamBeingTaken(true);
        FirebaseMessagingService service = messagingService(context);

        // A type-2 push produces no notification while the flag is set.
        service.onMessageReceived(push("Office hours today", "Torts Q&A at 6pm.", 2, "menu.2.1"));
        assertEquals(0, shadowOf(notifications(context)).getAllNotifications().size());

        // A type-11 push is still shown during the exam.
        service.onMessageReceived(push("Exam tomorrow", "Bring your admission ticket.", 11, "https://example.com/ticket"));
        assertEquals("Exam tomorrow", onlyNotification(context).extras.getString(Notification.EXTRA_TITLE));
    }

    /** The app's messaging service, found as the system finds it: by the manifest's MESSAGING_EVENT filter. */
    public static FirebaseMessagingService messagingService(Context context) {
        // The query is limited to this package, and exactly one service must declare the action;
        // the test fails otherwise.
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        assertEquals(1, found.size());
        try {
            // asSubclass throws if the declared class is not a Service. The cast then requires it
            // to extend FirebaseMessagingService.
            Class<? extends Service> type = Class.forName(found.get(0).serviceInfo.name).asSubclass(Service.class);
            return (FirebaseMessagingService) Robolectric.buildService(type).create().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** An FCM notification message with the data the app's pushes carry. */
    static RemoteMessage push(String title, String body, int notifType, String deepLink) {
        Bundle bundle = new Bundle();
        // Keys with the "gcm.n." prefix form the notification part that RemoteMessage exposes
        // through getNotification. The remaining keys become the message's data.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        bundle.putString("gcm.n.android_channel_id", String.valueOf(notifType));
        bundle.putString("notifType", String.valueOf(notifType));
        bundle.putString("deep_link", deepLink);
        bundle.putString("logIDs", "[77]");
        return new RemoteMessage(bundle);
    }

    static NotificationManager notifications(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static Notification onlyNotification(Context context) {
        List<Notification> all = shadowOf(notifications(context)).getAllNotifications();
        assertEquals(1, all.size());
        // A notification without a contentIntent would do nothing when tapped, so it is rejected
        // here.
        assertTrue(all.get(0).contentIntent != null);
        return all.get(0);
    }


    /**
     * Captured per test instance, because the token test changes the JVM default time zone, and
     * restored after each test.
     */
    private final TimeZone mZone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(mZone);
    }

    @Test
    public void pushTokenIsSentOnceAndAgainWhenItOrTheTimeZoneChanges() {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signIn("val@example.com", "secret1");
        // A fixed starting zone makes the offset sent with the first token known.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onNewToken("token-1");
        // Waiting until the value is stored makes sure the send has finished, so the repeated
        // "token-1" call sees it as already sent.
        awaitStored(app, "token-1");
        service.onNewToken("token-1");
        service.onNewToken("token-2");
        awaitStored(app, "token-2");
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        service.onNewToken("token-2");
        // Re-sending the unchanged token under a new zone must store Kolkata's +05:30 offset.
        awaitStored(app, "+05:30");
        List<JsonObject> sent = tokens();

        // Three sends: token-1, token-2, and token-2 again after the zone change. The second
        // token-1 call sent nothing.
        assertEquals(3, sent.size());

        assertEquals("token-1", sent.get(0).get("to").getAsString());
        assertEquals("token-2", sent.get(1).get("to").getAsString());
        assertEquals("+05:30", sent.get(2).get("ti").getAsString());
        assertEquals("Asia/Kolkata", sent.get(2).get("tz").getAsString());
    }

    /** The app keeps the token and the offset it sent once the server has taken them. */
    private static void awaitStored(Application app, String value) {
        // Searches every stored preference value, because only the value matters here, not the key
        // it sits under.
        TestBackend.idleUntil(value + " kept", () -> SharedPreferenceUtility.getSP(app).getAll().containsValue(value));
    }

    /** The push tokens this user's app sent (Log action pushEvent). */
    private static List<JsonObject> tokens() {
        // Keeps this user's action-10 requests and parses each one's "obj" field, a JSON string,
        // into an object. Its "to", "ti" and "tz" fields are read by the test.
        return TestBackend.server().requests(10).stream()
                .filter(params -> "val@example.com".equals(params.get("email").getAsString())
                        && params.get("action").getAsInt() == 10)
                .map(params -> JsonParser.parseString(params.get("obj").getAsString()).getAsJsonObject())
                .collect(Collectors.toList());
    }
}
