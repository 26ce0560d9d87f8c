/*
 * Tests the profile screen in Robolectric: avatar upload from the gallery and from the camera, the
 * notification switch and the state picker, username uniqueness, and the three separate progress
 * resets. Each test signs in through StudentHome and drives the screen with clicks and dialog
 * buttons. Each then checks SharedPreferences, the database and the stub server, reading back
 * either the uploaded image from its URL or lines in the server's event log. Helpers build
 * in-memory PNG bytes of a given size, count the rows of a table, and wait until the stored photo
 * URL points at the server's photos path.
 */
package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.database.DBUpdateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    @Test
    public void profileFromMenuUploadsAGalleryAvatarAndSendsItsSettings() throws Exception {
        Context context = StudentHome.signedIn("profile1@example.com", "California", 3);
        MainActivity home = StudentHome.openHome(context, null);
        home.findViewById(R.id.action_dashboard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.profile).performClick();
        UserProfileActivity profile = StudentHome.follow(home, UserProfileActivity.class);
        assertEquals("Test User", ((TextView) profile.findViewById(R.id.name)).getText().toString());
        assertEquals("California", ((TextView) profile.findViewById(R.id.name_state)).getText().toString());

        // a large picture from the gallery is sent scaled down, and the server's address of it is kept
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.avatar).performClick();
        TestMaxStoreActivityTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.upload_dp_gallery));
        // The picker was started for a result; its intent is kept so that the result can be
        // delivered back to it.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the picture the student picks is one of the device's gallery images
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.png");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting into the shadow MediaStore yields a content URI, and registerInputStream makes
        // reads of that URI return the generated PNG bytes.
        Uri picture = profile.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        shadowOf(profile.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png(1600, 1200)));
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        String photoURL = uploadedPhoto(context);
        BufferedImage sent = ImageIO.read(new URL(photoURL));
        // The 1600×1200 picture arrives at 512×384, keeping its 4:3 ratio with the width cut to
        // 512: 1200 × 512 / 1600 = 384.
        assertEquals(512, sent.getWidth());
        assertEquals(384, sent.getHeight());

        // the message-board e-mails switch goes to the server
        profile.findViewById(R.id.notification).performClick();
        // The preference changes at once; the server log then shows the switch sent as false.
        assertFalse(SharedPreferenceUtility.getNotificationsEnabled(context));
        TestBackend.idleUntil("switch sent", () -> TestBackend.server().events().toString().contains("settings {\"1\":false}"));

        profile.findViewById(R.id.state).performClick();
        // Only the class of the next started activity is checked.
        assertEquals(SelectStateActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraAvatarIsUploadedFromTheFileTheCameraWrote() throws Exception {
        Context context = StudentHome.signedIn("profile2@example.com", "California", 3);
        // Built directly rather than through the menu.
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.avatar).performClick();
        TestMaxStoreActivityTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.upload_dp_camera));

        Intent capture = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera intent carries an output URI, which must name the file the screen prepared in
        // the cache's EasyImage directory.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File[] taken = new File(context.getCacheDir(), "EasyImage").listFiles();
        // The directory is expected to hold just that prepared file, whose name matches the URI's
        // last path segment.
        assertEquals(output.getLastPathSegment(), taken[0].getName());
        // Writes the picture into the prepared file before the camera result comes back.
        try (FileOutputStream out = new FileOutputStream(taken[0])) {
            out.write(png(300, 200));
        }
        // RESULT_OK with null data, so the screen has to read the photo from the output file it
        // prepared.
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK, null);

        BufferedImage sent = ImageIO.read(new URL(uploadedPhoto(context)));
        // A 300-pixel-wide picture arrives at its own width, so it is not scaled the way the
        // larger one was.
        assertEquals(300, sent.getWidth());
    }

    @Test
    public void usernameTakenByAnotherStudentIsRefused() {
        Context context = StudentHome.signedIn("first@example.com", "California", 3);
        ActivityController<UserProfileActivity> first = Robolectric.buildActivity(UserProfileActivity.class).setup();
        ((EditText) first.get().findViewById(R.id.username)).setText("barhopper");
        // Pausing and stopping the screen sends the edited username; the wait then sees it saved
        // locally.
        first.pause().stop();
        TestBackend.idleUntil("name saved", () -> "barhopper".equals(SharedPreferenceUtility.getUserName(context)));

        // A second account signs in on a new install, within the same application context.
        StudentHome.signedIn("second@example.com", "California", 3);
        String before = SharedPreferenceUtility.getUserName(context);
        ActivityController<UserProfileActivity> second = Robolectric.buildActivity(UserProfileActivity.class).setup();
        ((EditText) second.get().findViewById(R.id.username)).setText("BarHopper");
        second.pause().stop();
        TestBackend.idleUntil("refusal", () -> "The username you requested is already taken.".equals(ShadowToast.getTextOfLatestToast()));
        // The stored name keeps the value it had before this edit.
        assertEquals(before, SharedPreferenceUtility.getUserName(context));
    }

    @Test
    public void eachResetClearsOnlyItsOwnKindOfProgressHereAndOnTheServer() {
        Context context = StudentHome.signedIn("reset1@example.com", "California", 3);
        // One timestamp stamps every row, so the reset event below can be matched against it.
        String now = StudentHome.progressTimestamp();
        StudentHome.recordAnswer(context, 20342, 203421, 2034213, now);
        ContentValues card = new ContentValues();
        card.put("id", 303421);
        card.put("answer", "Correct");
        card.put("timestamp", now);
        DBUpdateUtil.getDBWriter(context).insertOrThrow("flashcard_answered", null, card);
        ContentValues lecture = new ContentValues();
        lecture.put("lecture_name", "Actus Reus");
        lecture.put("course_id", 3);
        lecture.put("duration", 600000);
        lecture.put("progress", 120000);
        lecture.put("updated_ts", now);
        DBUpdateUtil.getDBWriter(context).insertOrThrow("lecture_progress", null, lecture);
        // The rows are pushed up first, so the resets below have server rows to clear.
        MyApplication.syncUserContentPush(context);
        // Waits on the lecture push line in the server log.
        TestBackend.idleUntil("progress push", () -> TestBackend.server().events().toString().contains("pushed 1 lecture_items rows"));

        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        profile.findViewById(R.id.clear_history).performClick();
        // Each reset opens a confirmation dialog, and tapping its reset text confirms it.
        TestMaxStoreActivityTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.reset));
        TestBackend.idleUntil("answers reset", () -> rows(context, "answered") == 0);
        // Only the answered table was emptied; the flash-card and lecture tables each still hold
        // their row.
        assertEquals(1, rows(context, "flashcard_answered"));
        assertEquals(1, rows(context, "lecture_progress"));
        // The server logged clearing exactly one answer row, up to the shared timestamp.
        assertTrue(TestBackend.server().events().toString().contains("reset 1 mc_answered rows up to " + now));

        profile.findViewById(R.id.clear_history_on_flashcard).performClick();
        TestMaxStoreActivityTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.reset));
        TestBackend.idleUntil("cards reset", () -> rows(context, "flashcard_answered") == 0);
        assertEquals(1, rows(context, "lecture_progress"));
        assertTrue(TestBackend.server().events().toString().contains("reset 1 fc_answered rows"));

        profile.findViewById(R.id.clear_lecture_progress).performClick();
        TestMaxStoreActivityTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.reset));
        TestBackend.idleUntil("lectures reset", () -> rows(context, "lecture_progress") == 0);
        assertTrue(TestBackend.server().events().toString().contains("reset 1 lecture_items rows"));
    }

    private static String uploadedPhoto(Context context) {
        TestBackend.idleUntil("photo upload", () -> {
            String url = SharedPreferenceUtility.getImageURLOrPath(context);
            // The photos prefix is built by replacing /api in the API URL; a local path or any
            // other value keeps the wait going.
            return url != null && url.startsWith(TestBackend.server().apiUrl().replace("/api", "/photos/"));
        });
        return SharedPreferenceUtility.getImageURLOrPath(context);
    }

    private static int rows(Context context, String table) {
        // The table name is joined into the SQL, so callers pass only fixed table names; -1 marks
        // a result with no row.
        try (Cursor cursor = DBUpdateUtil.getDBReader(context).rawQuery("SELECT count(*) FROM " + table, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    private static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank RGB image of the given size, encoded as PNG in memory.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
