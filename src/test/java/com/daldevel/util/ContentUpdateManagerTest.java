/*
 * Tests how ContentUpdateManager holds a content update back. With nothing waiting,
 * checkForDelayedSaving calls its listener at once. After a large update is parked, the same call
 * shows a CustomDownloadView while the rows are written, closes it, and only then calls the
 * listener. The row count of the lesson-PDF table measures what has been saved.
 */
package com.daldevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;

import com.daldevel.TestBackend;
import com.daldevel.section_intro.view.WelcomeActivity;
import com.daldevel.util.database.DBUpdateUtil;
import com.daldevel.view.CustomDownloadView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContentUpdateManagerTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestBackend.server();
        TestBackend.settle(mApp);
        // Emptying assignment_lesson_pdf before each test means lessonPdfs() counts only the rows
        // that test's update writes.
        DBUpdateUtil.getDBWriter(mApp).delete("assignment_lesson_pdf", null, null);
    }

    @Test
    public void withNothingParkedTheListenerRunsAtOnce() {
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        boolean[] done = new boolean[1];
        ContentUpdateManager.checkForDelayedSaving(activity, () -> done[0] = true);
        assertTrue(done[0]);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLargeUpdateIsParkedUntilTheScreenSavesItBehindTheProgressView() {
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ContentUpdateManager.startUpdate(mApp);
        // A broadcast carrying KEY_DELAYED_CONTENT_UPDATE is the sign that the update was parked
        // rather than saved.
        TestBackend.idleUntil("parked", () -> shadowOf(mApp).getBroadcastIntents().stream().anyMatch(
                intent -> ContentUpdateManager.KEY_DELAYED_CONTENT_UPDATE.equals(intent.getAction())));
        assertEquals("nothing saved yet", 0, lessonPdfs());
        assertTrue(ContentUpdateManager.sIsCurrentlyUpdating);

        boolean[] done = new boolean[1];
        ContentUpdateManager.checkForDelayedSaving(activity, () -> done[0] = true);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof CustomDownloadView && progress.isShowing());
        // runUntil keeps the backend running until the listener has set done.
        TestBackend.runUntil("saved", () -> done[0]);
        assertFalse("the progress view goes before the listener runs", progress.isShowing());
        assertEquals(3, lessonPdfs());
        assertFalse(ContentUpdateManager.sIsCurrentlyUpdating);
    }

    /**
     * Reads SELECT count(*) from the first row. Try-with-resources closes the cursor even when the
     * read throws.
     */
    private int lessonPdfs() {
        try (Cursor cursor = DBUpdateUtil.getDBReader(mApp).rawQuery("SELECT count(*) FROM assignment_lesson_pdf", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
