/*
 * Helpers that bring a signed-in user with the seed's free course to an assignment's action screen
 * and then drive the study screens. Every sign-in starts with freshInstall, which frees the
 * server's devices and drops the database helper's static instance so the app opens this test's
 * database. The waiting helpers poll a condition while running the main looper; the event helpers
 * filter the server's log by user id; the download helpers finish the requests Robolectric's
 * download manager recorded; and the dialog helper taps a view found by its text.
 */
package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldevel.section_course_flow.model.SubCategory;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.database.CustomDatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.time.Duration;

/** The way into the study jobs: a signed-in user with a course chosen opens an assignment's action cards. */
public final class StudyRoute {
    /** The free Baby Bar topic of the seed: lecture 342 (audio 900342), flash cards 30342, video 40342 (media 940342). */
    public static final int COURSE = 6;
    /**
     * The menu id openTopic opens.
     */
    public static final int MENU = 342;

    private StudyRoute() {
    }

    /** Signs in, picks the state and course as SelectYourProgramActivity stores them. */
    public static Context signInWithCourse(String email) {
        freshInstall();
        Context context = TestBackend.signIn(email, "secret12");
        SharedPreferenceUtility.setState(context, "California");
        SharedPreferenceUtility.setCourseSelected(context, COURSE);
        return context;
    }

    /**
     * Each test is a new install on the same device: the server frees the device, and the database helper
     * the process keeps (CustomDatabaseHelper's single instance) is dropped, so the app copies and opens this
     * test's own database.
     */
    public static void freshInstall() {
        TestBackend.server().freeDevices();
        try {
            // The helper's single instance sits in the static field cdHelper, reached by
            // reflection.
            Field field = CustomDatabaseHelper.class.getDeclaredField("cdHelper");
            field.setAccessible(true);
            CustomDatabaseHelper helper = (CustomDatabaseHelper) field.get(null);
            // Closed before being dropped so the open database is released before the app opens a
            // new one.
            if (helper != null) helper.close();
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field stops the test here instead of letting it run on a stale
            // database.
            throw new IllegalStateException(e);
        }
    }

    /** ActionActivity for the free topic, with the extra AssignmentFragment puts on the tap. */
    public static ActionActivity openTopic(Context context) {
        return openAssignment(context, "Actus Reus", MENU, "Lecture", COURSE);
    }

    /** ActionActivity for a menu item of the course, as AssignmentFragment opens it on a tap. */
    public static ActionActivity openAssignment(Context context, String menuText, int menuID, String section, int courseID) {
        // The subcategory goes into the extra as JSON, the form ActionActivity reads.
        SubCategory subCategory = new SubCategory(menuText, menuID, section);
        subCategory.setCourseId(courseID);
        Intent intent = new Intent(context, ActionActivity.class);
        intent.putExtra(ActionActivity.EXTRA_SUBCATEGORY, new Gson().toJson(subCategory));
        return Robolectric.buildActivity(ActionActivity.class, intent).setup().get();
    }

    /** The visible action card whose title reads so (Lecture, Flash Cards, Video, ...). */
    public static View card(ActionActivity activity, String title) {
        // The screen has seven card slots; the first whose title matches is returned.
        int[] ids = {R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5, R.id.card6, R.id.card7};
        for (int id : ids) {
            View card = activity.findViewById(id);
            // contentEquals compares the title to the view's CharSequence without converting it
            // first.
            if (title.contentEquals(((TextView) card.findViewById(R.id.action_card_title1)).getText())) return card;
        }
        throw new AssertionError("no card " + title);
    }

    /** The activity the given one starts next, waiting for it; checks its class. */
    public static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        // peek leaves the intent in the queue, so the get below still returns it.
        TestBackend.idleUntil(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Like TestBackend.idleUntil, with the main looper's clock running, for work the app posts with a delay. */
    public static void idleClockUntil(String what, BooleanSupplier condition) {
        // A 20-second wall-clock limit; each round moves the looper clock on 100 ms and sleeps 20
        // ms of real time so background threads can progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // The condition is checked once more, so one met exactly at the deadline still passes.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting for " + what);
    }

    /** The server's events about the signed-in user ("user 3 pushed ...", "event user=3 ..."). */
    public static List<String> userEvents(Context context) {
        int id = SharedPreferenceUtility.getUserId(context);
        List<String> events = new ArrayList<>();
        for (String event : TestBackend.server().events()) {
            // The spaces around the id keep user 3 from matching the events of user 30.
            if (event.contains(" user " + id + " ") || event.contains(" user=" + id + " ")) events.add(event);
        }
        return events;
    }

    /** Waits until the server has logged an event about the user that contains the text. */
    public static String awaitEvent(Context context, String text) {
        TestBackend.idleUntil(text, () -> userEvents(context).stream().anyMatch(e -> e.contains(text)));
        // Of all matching events, reduce keeps the last, which is the newest.
        return userEvents(context).stream().filter(e -> e.contains(text)).reduce((a, b) -> b).get();
    }

    /**
     * The device's download manager at work (Robolectric's stands in for it and fetches nothing): every
     * queued download is fetched from its URL into its destination and marked successful. Returns how many.
     */
    public static int completeDownloads(Context context) throws IOException {
        int done = 0;
        for (ShadowDownloadManager.ShadowRequest shadow : queuedDownloads(context)) {
            // Requests already marked successful are skipped, so a second call fetches only new
            // ones and counts only those.
            if (shadow.getStatus() == DownloadManager.STATUS_SUCCESSFUL) continue;
            File file = new File(shadow.getDestination().getPath());
            // The destination's folder may not exist yet, so it is created before the copy.
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // Total size and bytes so far both equal the file length, so any progress query sees
            // the download as complete.
            shadow.setTotalSize(file.length());
            shadow.setBytesSoFar(file.length());
            shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            done++;
        }
        return done;
    }

    /** The requests handed to the download manager, in the order they came (the shadow numbers them from 0). */
    public static List<ShadowDownloadManager.ShadowRequest> queuedDownloads(Context context) {
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        List<ShadowDownloadManager.ShadowRequest> requests = new ArrayList<>();
        // The shadow numbers requests from 0; ids are read until as many requests are found as it
        // holds, skipping ids with none, so a count of 2 reads ids 0 and 1.
        for (long id = 0; requests.size() < manager.getRequestCount(); id++) {
            DownloadManager.Request request = manager.getRequest(id);
            if (request != null) requests.add(shadowOf(request));
        }
        return requests;
    }

    /** Taps the dialog's button (or other clickable view) that shows the text. */
    public static void tapInLatestDialog(String text) {
        View view = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no " + text + " in the dialog");
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        // Idles the main looper so the work the click posted is done before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first view whose text equals the given one, or null when
     * none does.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
