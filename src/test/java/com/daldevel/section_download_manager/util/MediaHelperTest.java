/*
 * Checks where MediaHelper finds lecture media and how it deletes it, using real files in the
 * app's external downloads folder. The download helper writes a small file at the path
 * getMediaFilePath gives, standing in for a finished download. getLectureURIPath,
 * doesMediaFileExist and deleteMediaFile are then checked against that file being there or gone.
 */
package com.daldevel.section_download_manager.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.daldevel.section_download_manager.model.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MediaHelperTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void mediaPlaysFromTheDownloadedFileFirstThenFromItsURLAndOtherwiseNotAtAll() throws IOException {
        String url = "http://127.0.0.1/media/bb_actus_reus_lecture.mp3";
        // With no file name and no URL there is nothing to play, so the result is null.
        assertNull(MediaHelper.getLectureURIPath(mContext, null, null));
        assertNull(MediaHelper.getLectureURIPath(mContext, "bb_actus_reus_lecture.mp3", null));
        // Until a file exists on disk the URL is used, whether or not a file name is given.
        assertEquals(url, MediaHelper.getLectureURIPath(mContext, "bb_actus_reus_lecture.mp3", url));
        assertEquals(url, MediaHelper.getLectureURIPath(mContext, null, url));

        File file = download("bb_actus_reus_lecture.mp3");
        // Downloaded media lives under testmax_media inside the external DIRECTORY_DOWNLOADS
        // folder, keyed by file name alone.
        assertEquals(new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "testmax_media/bb_actus_reus_lecture.mp3"), file);
        // Once the file exists its absolute path wins over the URL, and is returned even when no
        // URL is given.
        assertEquals(file.getAbsolutePath(), MediaHelper.getLectureURIPath(mContext, "bb_actus_reus_lecture.mp3", url));
        assertEquals(file.getAbsolutePath(), MediaHelper.getLectureURIPath(mContext, "bb_actus_reus_lecture.mp3", null));
        assertTrue(MediaHelper.doesMediaFileExist(mContext, new MediaItem(342, 900342, 1860, "bb_actus_reus_lecture.mp3", "Actus Reus")));
        assertFalse(MediaHelper.doesMediaFileExist(mContext, "bb_mens_rea_lecture.mp3"));
        // The MediaItem overload takes null and reports no file rather than failing.
        assertFalse(MediaHelper.doesMediaFileExist(mContext, (MediaItem) null));
    }

    @Test
    public void deletingRemovesTheFileAndTakesAFileAlreadyGoneAsDeleted() throws IOException {
        MediaItem item = new MediaItem(342, 900342, 1860, "bb_actus_reus_lecture.mp3", "Actus Reus");
        File file = download("bb_actus_reus_lecture.mp3");
        assertTrue(MediaHelper.deleteMediaFile(mContext, item));
        assertFalse(file.exists());
        // A second delete of a file already gone still returns true, so callers can treat true as
        // "not on disk now".
        assertTrue(MediaHelper.deleteMediaFile(mContext, item));
    }

    /** A file where the download manager puts the media. */
    private File download(String name) throws IOException {
        File file = new File(MediaHelper.getMediaFilePath(mContext, name));
        // The testmax_media folder does not exist in a fresh test app, so the parent folders are
        // made first or the write fails.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }
}
