/*
 * Robolectric end-to-end check of a lecture card's Download button against the TestBackend server.
 * The test taps Download and checks the queued DownloadManager request: its media URL and its
 * destination file in the app's downloads folder. It then completes that download and expects the
 * label to flip to Delete with a non-empty file in place. Tapping Delete and confirming in the
 * dialog removes the file and restores the Download label.
 */
package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.daldevel.section_download_manager.util.MediaHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ActionActivityDownloadTest {

    @Test
    public void lectureCardDownloadsItsAudioIntoTheMediaFolderAndDeletesIt() throws Exception {
        Context context = StudyRoute.signInWithCourse("download-card@example.com");
        ActionActivity action = StudyRoute.openTopic(context);
        View card = StudyRoute.card(action, "Lecture");
        TextView button = card.findViewById(R.id.button_other);
        assertEquals("Download", button.getText().toString());

        button.performClick();
        // Queuing happens off the click, so the test polls until exactly one request is present
        // before reading it.
        TestBackend.idleUntil("download queued", () -> StudyRoute.queuedDownloads(context).size() == 1);
        ShadowDownloadManager.ShadowRequest request = StudyRoute.queuedDownloads(context).get(0);
        // The media URL is derived from the API base URL by replacing its "/api" segment with the
        // media path.
        assertEquals(TestBackend.server().apiUrl().replace("/api", "/media/bb_actus_reus_lecture.mp3"), request.getUri().toString());
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "testmax_media/bb_actus_reus_lecture.mp3");
        assertEquals(file.getPath(), request.getDestination().getPath());

        // Exactly one download is completed, and the card then updates asynchronously.
        assertEquals(1, StudyRoute.completeDownloads(context));
        TestBackend.idleUntil("card shows delete", () -> "Delete".contentEquals(button.getText()));
        assertTrue(file.length() > 0);
        assertTrue(MediaHelper.doesMediaFileExist(context, "bb_actus_reus_lecture.mp3"));

        button.performClick();
        // Deletion waits for confirmation in the latest dialog; the file is already gone once the
        // tap returns.
        StudyRoute.tapInLatestDialog("Delete");
        assertFalse(file.exists());
        assertEquals("Download", button.getText().toString());
    }
}
