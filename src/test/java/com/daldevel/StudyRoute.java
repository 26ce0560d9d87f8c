package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldevel.section_course_flow.model.SubCategory;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.database.CustomDatabaseHelper;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The way into the study jobs: a signed-in user with a course chosen opens an assignment's action cards. */
public final class StudyRoute {
    /** The free Baby Bar topic of the seed: lecture 342 (audio 900342), flash cards 30342, video 40342 (media 940342). */
    public static final int COURSE = 6;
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
            Field field = CustomDatabaseHelper.class.getDeclaredField("cdHelper");
            field.setAccessible(true);
            CustomDatabaseHelper helper = (CustomDatabaseHelper) field.get(null);
            if (helper != null) helper.close();
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** ActionActivity for the free topic, with the extra AssignmentFragment puts on the tap. */
    public static ActionActivity openTopic(Context context) {
        SubCategory subCategory = new SubCategory("Actus Reus", MENU, "Lecture");
        subCategory.setCourseId(COURSE);
        Intent intent = new Intent(context, ActionActivity.class);
        intent.putExtra(ActionActivity.EXTRA_SUBCATEGORY, new Gson().toJson(subCategory));
        return Robolectric.buildActivity(ActionActivity.class, intent).setup().get();
    }

    /** The visible action card whose title reads so (Lecture, Flash Cards, Video, ...). */
    public static View card(ActionActivity activity, String title) {
        int[] ids = {R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5, R.id.card6, R.id.card7};
        for (int id : ids) {
            View card = activity.findViewById(id);
            if (title.contentEquals(((TextView) card.findViewById(R.id.action_card_title1)).getText())) return card;
        }
        throw new AssertionError("no card " + title);
    }

    /** The activity the given one starts next, waiting for it; checks its class. */
    public static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        TestBackend.idleUntil(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The server's events about the signed-in user ("user 3 pushed ...", "event user=3 ..."). */
    public static List<String> userEvents(Context context) {
        int id = SharedPreferenceUtility.getUserId(context);
        List<String> events = new ArrayList<>();
        for (String event : TestBackend.server().events()) {
            if (event.contains(" user " + id + " ") || event.contains(" user=" + id + " ")) events.add(event);
        }
        return events;
    }

    /** Waits until the server has logged an event about the user that contains the text. */
    public static String awaitEvent(Context context, String text) {
        TestBackend.idleUntil(text, () -> userEvents(context).stream().anyMatch(e -> e.contains(text)));
        return userEvents(context).stream().filter(e -> e.contains(text)).reduce((a, b) -> b).get();
    }
}
