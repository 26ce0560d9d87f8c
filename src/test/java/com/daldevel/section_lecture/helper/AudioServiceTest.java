/*
 * Follows lecture audio end to end. A signed-in user starts the Lecture card, and the reader asks
 * for AudioService with the lecture's media URL; the test plays the system's part by creating the
 * service from that intent and registering its binder, so the reader's bind reaches it. The test
 * then checks the foreground notification, the lecture_progress row written when the reader stops,
 * the push to the backend, and which screens stop the service. Robolectric's shadow application
 * queues started and stopped service intents, and each getNext call consumes one, so the order of
 * these checks matters.
 */
package com.daldevel.section_lecture.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.daldevel.ActionActivity;
import com.daldevel.R;
import com.daldevel.StudyRoute;
import com.daldevel.TestBackend;
import com.daldevel.section_lecture.view.DisplayArticleActivity;
import com.daldevel.section_lecture.view.FontOptionsActivity;
import com.daldevel.util.database.DBUpdateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {

    @Test
    public void lectureAudioPlaysWithItsNotificationAndItsProgressIsSavedAndPushed() {
        Context context = StudyRoute.signInWithCourse("audio-job@example.com");
        Application app = (Application) context;
        ActionActivity action = StudyRoute.openTopic(context);
        // a screen outside the lecture's own stops lecture audio as it opens
        assertEquals(AudioService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        StudyRoute.card(action, "Lecture").findViewById(R.id.button_start).performClick();
        // The intent the card's button started is reused, so the reader receives exactly the
        // extras the topic screen gave it.
        Intent readerIntent = StudyRoute.nextStarted(action, DisplayArticleActivity.class);
        // Only create() runs here, so the reader's request to start the service is queued; the
        // rest of the lifecycle waits until the service's binder is registered below.
        ActivityController<DisplayArticleActivity> reader = Robolectric.buildActivity(DisplayArticleActivity.class, readerIntent).create();

        // the system starts the service the reader asked for, and hands its binder to the reader's bind
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(AudioService.class.getName(), serviceIntent.getComponent().getClassName());
        // The expected media path is the backend's API URL with its /api suffix replaced by the
        // lecture file's media path.
        assertEquals(TestBackend.server().apiUrl().replace("/api", "/media/bb_actus_reus_lecture.mp3"),
                serviceIntent.getStringExtra(LectureAudioHelper.EXTRA_LECTURE_FILE_PATH));
        // startCommand(0, 1) delivers the queued intent with no flags and start id 1, as the
        // system would after startService.
        AudioService service = Robolectric.buildService(AudioService.class, serviceIntent).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                service.onBind(new Intent(app, AudioService.class)));
        // The remaining lifecycle steps run only now, so any bind made during them gets the binder
        // registered just above.
        reader.start().postCreate(null).resume().visible();

        PlayerControlView controls = reader.get().findViewById(R.id.playerView);
        // The player is attached only after the bind and prepares its media asynchronously, so the
        // looper is idled until it reports STATE_READY.
        TestBackend.idleUntil("player ready", () -> controls.getPlayer() != null && controls.getPlayer().getPlaybackState() == Player.STATE_READY);
        assertEquals(View.VISIBLE, controls.getVisibility());
        controls.getPlayer().play();
        // A second of real playback gives a nonzero position to compare against the saved
        // progress.
        TestBackend.idleUntil("playing", () -> controls.getPlayer().getCurrentPosition() >= 1000);

        // Robolectric keeps the notification passed to startForeground; its channel and title
        // identify the lecture being played.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(AudioService.LECTURE_AUDIO_CHANNEL_ID, notification.getChannelId());
        assertEquals("Actus Reus Lecture", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size() > 0);

        long position = controls.getPlayer().getCurrentPosition();
        // Pausing and stopping the reader is the point where progress is expected to be saved; the
        // stored value may exceed the position read just before, because playback continues until
        // the pause.
        reader.pause().stop();
        try (Cursor row = DBUpdateUtil.getDBReader(context).rawQuery(
                "SELECT course_id, progress, duration FROM lecture_progress WHERE lecture_name = ?", new String[]{"bb_actus_reus_lecture.mp3"})) {
            assertTrue(row.moveToFirst());
            assertEquals(StudyRoute.COURSE, row.getInt(0));
            assertTrue(row.getLong(1) >= position);
            // The stored duration must be exactly 2000, in the same unit as the progress compared
            // against the player's position in milliseconds.
            assertEquals(2000, row.getLong(2));
        }
        // Waits for the backend to report that one lecture_items row was pushed.
        StudyRoute.awaitEvent(context, "pushed 1 lecture_items rows");

        // the lecture's own screens keep the audio playing; the assignment stops it again
        Robolectric.buildActivity(FontOptionsActivity.class).setup();
        // Null means opening FontOptionsActivity queued no stop for any service.
        assertNull(shadowOf(app).getNextStoppedService());
        StudyRoute.openTopic(context);
        // Opening a topic again queues one more stop for AudioService.
        assertEquals(AudioService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
