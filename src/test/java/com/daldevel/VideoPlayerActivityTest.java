/*
 * Tests the video path of a study topic in Robolectric: the topic's video card opens
 * VideoPlayerActivity, which lists chapters, shows the description and lesson PDF, and starts
 * VideoViewActivity with a URL and a start position. The first test also runs the content update
 * that brings the lesson PDFs, plays a chapter, and checks the progress saved on pause and its
 * push to the server. The second test shows that a media file already on the device is played from
 * its path. Both start from StudyRoute's signed-in user who owns the course, with the topic's
 * screen open.
 */
package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.daldevel.section_download_manager.util.MediaHelper;
import com.daldevel.util.ContentUpdateManager;
import com.daldevel.util.database.DBUpdateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void videoCardShowsContentsDescriptionAndLessonPdfAndPlaysAChapterWhoseProgressIsSavedAndPushed() {
        Context context = StudyRoute.signInWithCourse("video-job@example.com");
        ActionActivity action = StudyRoute.openTopic(context);
        // the content update LoginActivity starts after the login brings the lesson PDFs; it is large, so it is
        // parked until MainActivity, on the broadcast, saves it behind a progress view (done here as MainActivity does)
        boolean[] saved = {false};
        // Registered before startUpdate, so the parked-update broadcast is caught; the handler
        // starts the delayed save with the topic screen as its activity.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent broadcast) {
                ContentUpdateManager.checkForDelayedSaving(action, () -> saved[0] = true);
            }
        }, new IntentFilter(ContentUpdateManager.KEY_DELAYED_CONTENT_UPDATE), Context.RECEIVER_NOT_EXPORTED);
        ContentUpdateManager.startUpdate(context);
        StudyRoute.idleClockUntil("content update saved", () -> saved[0]);
        // The lesson PDF row for this topic exists only once the update has been saved.
        assertEquals(1, rows(context, "SELECT * FROM assignment_lesson_pdf WHERE action_id = 40342"));

        View card = StudyRoute.card(action, "Video");
        // The card is tapped first, then its start button.
        card.performClick();
        card.findViewById(R.id.button_start).performClick();
        Intent intent = StudyRoute.nextStarted(action, VideoPlayerActivity.class);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // The contents list fills later; three rows are expected for this video.
        TestBackend.idleUntil("contents", () -> ((LinearLayout) player.findViewById(R.id.listView)).getChildCount() == 3);

        LinearLayout contents = player.findViewById(R.id.listView);
        assertEquals("Worked example", text(contents.getChildAt(1), R.id.subtitle));
        // Chapter lengths are shown as mm:ss, for example 06:00 for six minutes.
        assertEquals("06:00", text(contents.getChildAt(1), R.id.subLength));
        assertEquals("03:00", text(contents.getChildAt(2), R.id.subLength));
        assertEquals("Video review of Actus Reus.", text(player.getWindow().getDecorView(), R.id.videoDescription));
        assertEquals("Actus Reus Outline", text(player.getWindow().getDecorView(), R.id.lesson_pdf_title));
        player.findViewById(R.id.lesson_pdf_parent).performClick();
        Intent pdf = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        // The PDF opens through ACTION_VIEW at a server URL; the data string doubles as the
        // failure message.
        assertTrue(pdf.getDataString(), pdf.getDataString().startsWith("http://127.0.0.1:"));

        contents.getChildAt(1).performClick();
        Intent videoIntent = StudyRoute.nextStarted(player, VideoViewActivity.class);
        String mediaURL = TestBackend.server().apiUrl().replace("/api", "/media/bb_actus_reus_video.m4v");
        assertEquals(mediaURL, videoIntent.getStringExtra(VideoPlayerActivity.VIDEO_URL));
        // The expected start point is 60 * 1000 + 1, that is 60001 ms.
        assertEquals(60 * 1000 + 1, videoIntent.getIntExtra(VideoPlayerActivity.STARTING_POINT, 0));

        ActivityController<VideoViewActivity> video = Robolectric.buildActivity(VideoViewActivity.class, videoIntent).setup();
        PlayerView playerView = video.get().findViewById(R.id.playerView);
        // Waits until playback has moved past zero, so the saved progress can be checked against a
        // real position.
        TestBackend.idleUntil("position", () -> playerView.getPlayer().getCurrentPosition() > 0);
        long position = playerView.getPlayer().getCurrentPosition();
        // Pausing and stopping the video saves progress in a row keyed by the media file name.
        video.pause().stop();
        try (Cursor row = DBUpdateUtil.getDBReader(context).rawQuery(
                "SELECT progress, duration FROM lecture_progress WHERE lecture_name = ?", new String[]{"bb_actus_reus_video.m4v"})) {
            assertTrue(row.moveToFirst());
            // The saved progress is at least the position read before the pause, since playback
            // can move on in between; the duration is stored as 600000 ms.
            assertTrue(row.getLong(0) >= position);
            assertEquals(600 * 1000, row.getLong(1));
        }
        // The saved row is then pushed to the server.
        StudyRoute.awaitEvent(context, "pushed 1 lecture_items rows");
    }

    @Test
    public void aDownloadedVideoPlaysFromItsFileWithoutAskingTheServer() throws Exception {
        Context context = StudyRoute.signInWithCourse("video-file@example.com");
        // A file at the path MediaHelper gives for this media name marks the video as downloaded;
        // its three bytes are never played here.
        File file = new File(MediaHelper.getMediaFilePath(context, "bb_actus_reus_video.m4v"));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ActionActivity action = StudyRoute.openTopic(context);
        StudyRoute.card(action, "Video").findViewById(R.id.button_start).performClick();
        Intent intent = StudyRoute.nextStarted(action, VideoPlayerActivity.class);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();

        player.findViewById(R.id.videoPlayerImage).performClick();
        // started at once, with no URL request in between
        Intent videoIntent = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), videoIntent.getComponent().getClassName());
        assertEquals(file.getPath(), videoIntent.getStringExtra(VideoPlayerActivity.VIDEO_URL));
        // The start point is 0, and the -1 default distinguishes a missing extra from 0.
        assertEquals(0, videoIntent.getIntExtra(VideoPlayerActivity.STARTING_POINT, -1));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int rows(Context context, String sql) {
        try (Cursor cursor = DBUpdateUtil.getDBReader(context).rawQuery(sql, null)) {
            // getCount counts the result rows of the query, whatever columns it selects.
            return cursor.getCount();
        }
    }
}
