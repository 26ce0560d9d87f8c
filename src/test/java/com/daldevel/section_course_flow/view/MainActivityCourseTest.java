/*
 * Builds MainActivity for a student made by student, whose state and course id are stored in
 * SharedPreferenceUtility, then reads the course page by the text of its views through TestViews.
 * ring and openAssignmentIntent go from an assignment's title to its parent row to reach that
 * row's progress circle or the image that opens it. openAssignmentIntent checks that the started
 * intent targets ActionActivity, openAssignment builds that activity, and cardTitles reads its
 * visible cards. One case rebuilds the activity through its controller and checks that the chosen
 * list and its filter still reach the assignment.
 */
package com.daldevel.section_course_flow.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldevel.ActionActivity;
import com.daldevel.R;
import com.daldevel.TestBackend;
import com.daldevel.TestMaxStoreActivity;
import com.daldevel.TestViews;
import com.daldevel.section_course_flow.model.SubCategory;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.database.CustomDatabaseHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The course page of the main screen (AssignmentFragment) and the assignment screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityCourseTest {

    @Test
    public void aNewInstallListsTheSeededCourseWithFreeAssignmentsUnlockedAndPaidOnesLocked() {
        // Course 3 has no pre-existing data, so the database, the list and the rings all come from
        // a fresh install.
        Context context = student("course-new@example.com", 3);

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The course page fills in asynchronously, so the test waits for a known title.
        TestBackend.idleUntil("the course page", () -> TestViews.text(TestViews.root(main), "Negligence") != null);

        assertTrue(context.getDatabasePath(CustomDatabaseHelper.DATABASE_NAME).exists());
        // Opening the page creates the local database file, which must report version 27.
        assertEquals(27, CustomDatabaseHelper.getCustomDatabaseHelper(context).getReadableDatabase().getVersion());
        assertEquals(List.of("Introduction to the Bar Exam", "Elements of a Crime", "Crimes Against the Person", "Formation",
                "Defenses", "Intentional Torts", "Negligence", "Criminal Law Essays", "Contracts Essays", "Torts Essays",
                "Performance Test Workshop"), titles(main));
        // Only the introduction's ring shows; locked rows use INVISIBLE, which keeps their space
        // in the row.
        assertEquals(View.VISIBLE, ring(main, "Introduction to the Bar Exam").getVisibility());
        assertEquals(View.INVISIBLE, ring(main, "Elements of a Crime").getVisibility());
        assertEquals(View.INVISIBLE, ring(main, "Performance Test Workshop").getVisibility());
    }

    @Test
    public void aFreeAssignmentOpensItsCardsAndALockedOneOpensTheStore() {
        // Course 6 is the full course.
        student("course-open@example.com", 6);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ActionActivity actusReus = openAssignment(main, "Actus Reus");
        assertEquals("Actus Reus", ((TextView) actusReus.findViewById(R.id.header_title)).getText().toString());
        assertEquals(List.of("Lecture", "Multiple Choice", "Flash Cards", "Video"), cardTitles(actusReus));
        // card2 is the Multiple Choice card; its subtitle shows answered over total, none of five
        // answered yet.
        assertEquals("0 / 5", ((TextView) actusReus.findViewById(R.id.card2).findViewById(R.id.sub_header_sub_title)).getText().toString());

        ActionActivity mensRea = openAssignment(main, "Mens Rea");
        // This assignment has no Video card.
        assertEquals(List.of("Lecture", "Multiple Choice", "Flash Cards"), cardTitles(mensRea));
        mensRea.findViewById(R.id.card2).findViewById(R.id.button_start).performClick();
        // Starting a locked assignment's questions opens the store.
        assertEquals(TestMaxStoreActivity.class.getName(), shadowOf(mensRea).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFilterListsItsSubjectsAndPassesItsSectionToTheAssignment() {
        student("course-filter@example.com", 6);
        // The controller is kept so that the same activity can be recreated later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = controller.get();

        // Full course: only the course's introduction carries a filter
        assertEquals("Lecture", openAssignmentIntent(main, "Introduction to the Baby Bar").getStringExtra(ActionActivity.EXTRA_FILTER));
        // Assignments other than the introduction start with no filter extra at all.
        assertNull(openAssignmentIntent(main, "Mens Rea").getStringExtra(ActionActivity.EXTRA_FILTER));

        // the filter still reaches the shown page once the screen is recreated, as on a rotation
        Activity recreated = controller.recreate().get();
        TestViews.tap(TestViews.root(recreated), "Flash Cards");
        TestBackend.idleUntil("the flash-card list", () -> TestViews.text(TestViews.root(recreated), "Torts") != null);
        assertEquals("Flash Cards", ((TextView) recreated.findViewById(R.id.main_title_view)).getText().toString());
        assertEquals(List.of("Criminal Law", "Contracts", "Torts"), titles(recreated));
        Intent flashCards = openAssignmentIntent(recreated, "Criminal Law");
        assertEquals("Flash Card", flashCards.getStringExtra(ActionActivity.EXTRA_FILTER));
        // The chosen row travels as JSON in the extra, and its ID must be that of the tapped
        // subject.
        assertEquals(372, new Gson().fromJson(flashCards.getStringExtra(ActionActivity.EXTRA_SUBCATEGORY), SubCategory.class).getID());

        ActionActivity assignment = Robolectric.buildActivity(ActionActivity.class, flashCards).setup().get();
        // With a filter set, the assignment shows only the matching card.
        assertEquals(List.of("Flash Cards"), cardTitles(assignment));
    }

    /* ------------------------------------------------------------------------------------------------ */

    /** Signed in, with the state and course stored as the program screen stores them. */
    static Context student(String email, int course) {
        Context context = TestBackend.signIn(email, "secret123");
        SharedPreferenceUtility.setState(context, "California");
        SharedPreferenceUtility.setCourseSelected(context, course);
        return context;
    }

    static List<String> titles(Activity main) {
        List<String> titles = new ArrayList<>();
        // Collects every assignment title in the order TestViews.all returns them.
        for (View title : TestViews.all(TestViews.root(main), R.id.item_assignment_title)) {
            titles.add(((TextView) title).getText().toString());
        }
        return titles;
    }

    static View ring(Activity main, String title) {
        // Assumes the title sits directly inside its row, so the row's progress circle is a
        // sibling of the title.
        return ((View) TestViews.text(main.findViewById(R.id.assignment_container), title).getParent()).findViewById(R.id.progressCircle);
    }

    static Intent openAssignmentIntent(Activity main, String title) {
        ((View) TestViews.text(main.findViewById(R.id.assignment_container), title).getParent()).findViewById(R.id.image).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static ActionActivity openAssignment(Activity main, String title) {
        return Robolectric.buildActivity(ActionActivity.class, openAssignmentIntent(main, title)).setup().get();
    }

    static List<String> cardTitles(ActionActivity assignment) {
        List<String> titles = new ArrayList<>();
        // Hidden cards are skipped, so the result keeps the order of these seven ids.
        for (int card : new int[]{R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5, R.id.card6, R.id.card7}) {
            View view = assignment.findViewById(card);
            if (view.getVisibility() == View.VISIBLE) {
                titles.add(((TextView) view.findViewById(R.id.action_card_title1)).getText().toString());
            }
        }
        return titles;
    }
}
