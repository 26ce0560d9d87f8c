/*
 * Robolectric end-to-end tests of taking a multiple-choice set from the assignment screen. They
 * check what lands in the local database, in the set's result intent and in the test server's
 * event log. The static helpers at the bottom are shared with MCQReviewActivityTest.
 * babyBarStudent signs in and picks state and course, assignment opens the assignment screen for
 * ACTUS_REUS, startSet taps card2's start button and builds the set from the intent it starts, and
 * leave backs out and tears the activity down. Views are found by walking up from a question's
 * number label rather than by position. Database state is read back through count, and server
 * effects through serverLogs.
 */
package com.daldevel.section_mcq_lsac.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.daldevel.ActionActivity;
import com.daldevel.R;
import com.daldevel.TestBackend;
import com.daldevel.TestViews;
import com.daldevel.components.CircularProgressView;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_mcq_lsac.helper.McqLsacViewModel;
import com.daldevel.section_message_board.view.MessageBoardActivity;
import com.daldevel.util.ProgressUtility;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.database.DBUpdateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Taking a multiple-choice set of a free assignment (Baby Bar course, "Actus Reus", questions 203421..203425). */
@RunWith(RobolectricTestRunner.class)
public class McqLsacActivityTest {

    /**
     * Subcategory JSON handed to ActionActivity as EXTRA_SUBCATEGORY. Its course id 6 matches the
     * course babyBarStudent selects, and its mID 342 is the key ProgressUtility reports progress
     * under in the last test.
     */
    static final String ACTUS_REUS =
            "{\"mMenuText\":\"Actus Reus\",\"mDisplayTitle\":\"Actus Reus\",\"mCourseId\":6,\"mSection\":\"Lecture\",\"mID\":342}";

    @Test
    public void answeredAndStarredQuestionsAreSavedAndPushedWhenTheSetIsLeft() {
        Context context = babyBarStudent("mcq-take@example.com");
        ActionActivity assignment = assignment(context);
        ActivityController<McqLsacActivity> set = startSet(assignment);
        McqLsacActivity screen = set.get();

        assertEquals("Actus Reus Questions", screen.model.getTitle());
        // The model is filled from the set's five questions once startSet's wait returns.
        assertEquals(5, screen.model.getTotalQuestions());
        option(screen, 1, "C").performClick();
        TestViews.tapInDialog("Yes");
        screen.findViewById(R.id.btn_star).performClick();
        leave(set);

        // Option C of question 203421 is stored as answer 2034213, tagged with category 20342.
        assertEquals(1, count(context, "select count(*) from answered where q_id = 203421 and answer_id = 2034213 and cat_id = 20342"));
        assertEquals(1, count(context, "select count(*) from starred_question where id = 203421"));
        Intent result = shadowOf(screen).getResultIntent();
        // The result asks the assignment to open the review for this category, which is the path
        // MCQReviewActivityTest follows.
        assertTrue(result.getBooleanExtra("OPEN_REVIEW", false));
        assertEquals(20342, result.getIntExtra("id", 0));
        int user = SharedPreferenceUtility.getUserId(context);
        // The server sees the star and the answer only after leaving, when the sync pushes them,
        // so each log line is awaited.
        serverLogs("user " + user + " starred [203421]");
        serverLogs("user " + user + " pushed 1 mc_answered rows");
    }

    @Test
    public void leavingAndResumingKeepsEarlierAnswersWhileRestartStartsEmpty() {
        Context context = babyBarStudent("mcq-resume@example.com");
        ActionActivity assignment = assignment(context);
        ActivityController<McqLsacActivity> first = startSet(assignment);
        option(first.get(), 1, "A").performClick();
        TestViews.tapInDialog("Yes");
        leave(first);

        // Starting a set that already has answers shows the Resume or Restart sheet. Resume keeps
        // A on question 1 yet opens session 2.
        ActivityController<McqLsacActivity> resumed = startSet(assignment(context), "Resume");
        McqLsacActivity screen = resumed.get();
        assertEquals("A", screen.model.getQuestionInView().getSelectedLetter());
        assertEquals(2, screen.model.getCurrentSessionID());
        // The navigation strip labels questions by number; tapping "2" brings question 2 on screen
        // so that option can find it.
        TestViews.tap(screen.findViewById(R.id.recyclerNavigationContainer), "2");
        option(screen, 2, "B").performClick();
        TestViews.tapInDialog("Yes");
        leave(resumed);

        // the resumed answer is not saved again; the new one belongs to the new session
        assertEquals(1, count(context, "select count(*) from answered where q_id = 203421"));
        // count returns the first column, here the session id, so question 2's answer must belong
        // to session 2.
        assertEquals(2, count(context, "select session_id from answered where q_id = 203422"));

        // Restart clears the selections and takes the next session number, 3.
        McqLsacActivity restarted = startSet(assignment(context), "Restart").get();
        assertEquals("", restarted.model.getQuestionInView().getSelectedLetter());
        assertEquals(3, restarted.model.getCurrentSessionID());
    }

    @Test
    public void studyModeAsksBeforeLockingAnAnswerAndTestModeTakesItAndMovesOn() {
        Context context = babyBarStudent("mcq-mode@example.com");
        McqLsacActivity screen = startSet(assignment(context)).get();

        option(screen, 1, "B").performClick();
        // Cancelling the study-mode dialog leaves the question unanswered.
        TestViews.tapInDialog("Cancel");
        assertEquals("", screen.model.getQuestionInView().getSelectedLetter());

        // The swap button switches the model to test mode, where an answer is taken without
        // asking.
        screen.findViewById(R.id.hotswap_test_study).performClick();
        assertEquals(McqLsacViewModel.StudyModes.testMode, screen.model.getMStudyMode());
        option(screen, 1, "B").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Test mode advances to question 203422 by itself, so the earlier answer is read back from
        // the section's first question.
        TestBackend.idleUntil("the next question", () -> screen.model.getQuestionInView().getQuestionID() == 203422);
        assertEquals("B", screen.model.getCurrentSectionArray().get(0).getQuestions().get(0).getSelectedLetter());
    }

    @Test
    public void timeOnAQuestionAndItsFlagAreSavedWithTheSession() {
        Context context = babyBarStudent("mcq-time@example.com");
        ActivityController<McqLsacActivity> set = startSet(assignment(context));
        McqLsacActivity screen = set.get();

        // The per-question clock ticks while the set is open. At two or more seconds the timer bar
        // shows minutes and two-digit seconds, for example 0:02.
        TestBackend.idleUntil("two seconds on the clock", () -> screen.model.getQuestionInView().getTimeSpent() >= 2);
        assertEquals(String.format("0:%02d", screen.model.getQuestionInView().getTimeSpent()),
                ((TextView) screen.findViewById(R.id.timerBar)).getText().toString());
        flag(screen, 1).performClick();
        option(screen, 1, "D").performClick();
        TestViews.tapInDialog("Yes");
        // Time is read before leaving; the clock may tick on until the session is saved, hence the
        // >= comparison below.
        long spent = screen.model.getCurrentSectionArray().get(0).getQuestions().get(0).getTimeSpent();
        leave(set);

        assertTrue(count(context, "select time from answered_time where q_id = 203421 and session_id = 1") >= spent);
        // count returns the flagged value, which must be 1 for the flag set above.
        assertEquals(1, count(context, "select flagged from flagged where q_id = 203421 and session_id = 1"));
        serverLogs("user " + SharedPreferenceUtility.getUserId(context) + " pushed 1 flagged_q rows");
    }

    @Test
    public void aLongPressHighlightsAWordThatIsSavedAndReturnsOnResume() {
        Context context = babyBarStudent("mcq-highlight@example.com");
        ActivityController<McqLsacActivity> set = startSet(assignment(context));
        View question = question(set.get(), 1);
        // A long press on question 1's text highlights a word.
        longPress(question);
        option(set.get(), 1, "C").performClick();
        TestViews.tapInDialog("Yes");
        leave(set);

        // One bridge row ties the highlight to question 203421 with content type 'q'.
        assertEquals(1, count(context, "select count(*) from highlights_bridge where content_id = 203421 and content_type = 'q'"));
        // count returns the first row's highlight_type, which is expected to be 2.
        assertEquals(2, count(context, "select highlight_type from mc_highlights"));
        McqLsacActivity resumed = startSet(assignment(context), "Resume").get();
        String highlights = resumed.model.getCurrentSectionArray().get(0).getQuestions().get(0).getHighlightJSON();
        // After Resume, the question carries its highlight back as JSON with that type.
        assertTrue(highlights, highlights.contains("\"type\":2"));
    }

    @Test
    public void theMessageBoardButtonOpensTheBoardOfTheQuestionInView() {
        Context context = babyBarStudent("mcq-board@example.com");
        McqLsacActivity screen = startSet(assignment(context)).get();

        // The board that opens belongs to the question in view, 203421, and its id is passed as a
        // string.
        screen.findViewById(R.id.btn_message_board).performClick();

        Intent board = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageBoardActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("203421", board.getStringExtra("id"));
        assertEquals("10", board.getStringExtra("type"));
    }

    @Test
    public void answeredQuestionsCountOnceTowardsTheCardTheAssignmentAndTheCourseRing() {
        Context context = babyBarStudent("mcq-progress@example.com");
        // The first session answers question 1 with A. After Restart, the second session answers
        // question 1 again with C and question 2 with B. Only distinct questions count, so the
        // card shows 2 of 5.
        ActivityController<McqLsacActivity> first = startSet(assignment(context));
        option(first.get(), 1, "A").performClick();
        TestViews.tapInDialog("Yes");
        leave(first);
        ActivityController<McqLsacActivity> second = startSet(assignment(context), "Restart");
        option(second.get(), 1, "C").performClick();
        TestViews.tapInDialog("Yes");
        TestViews.tap(second.get().findViewById(R.id.recyclerNavigationContainer), "2");
        option(second.get(), 2, "B").performClick();
        TestViews.tapInDialog("Yes");
        leave(second);

        ActionActivity assignment = assignment(context);
        // 2 of 5 questions (40%) on the second of four cards: the assignment is ceil(40 / 4) = 10% done
        assertEquals("2 / 5", ((TextView) assignment.findViewById(R.id.card2).findViewById(R.id.sub_header_sub_title)).getText().toString());
        assertEquals(10, ProgressUtility.getProgress(context, 342));
        // The course page is built afresh. Its ring for Actus Reus is found through the label's
        // parent and updates asynchronously.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View actusReus = TestViews.text(main.findViewById(R.id.assignment_container), "Actus Reus");
        CircularProgressView ring = ((View) actusReus.getParent()).findViewById(R.id.progressCircle);
        TestBackend.idleUntil("the course page's ring", () -> ring.getProgress() == 10);
    }

    /* ------------------------------------------------------------------------------------------------ */

    static Context babyBarStudent(String email) {
        // Signs in, then sets the state and course 6 (the course of ACTUS_REUS) on the returned
        // context, which all later helpers use.
        Context context = TestBackend.signIn(email, "secret123");
        SharedPreferenceUtility.setState(context, "California");
        SharedPreferenceUtility.setCourseSelected(context, 6);
        return context;
    }

    static ActionActivity assignment(Context context) {
        // Opens the assignment screen for ACTUS_REUS. card2 is its multiple-choice card, used by
        // startSet and by the progress test.
        Intent intent = new Intent(context, ActionActivity.class).putExtra(ActionActivity.EXTRA_SUBCATEGORY, ACTUS_REUS);
        return Robolectric.buildActivity(ActionActivity.class, intent).setup().get();
    }

    /** The start button of the multiple-choice card; a set with answers first asks Resume or Restart. */
    static ActivityController<McqLsacActivity> startSet(ActionActivity assignment, String... sheetChoice) {
        assignment.findViewById(R.id.card2).findViewById(R.id.button_start).performClick();
        // The condition is always true, so this call serves only for the idling it does before the
        // sheet is looked for.
        TestBackend.idleUntil("the start", () -> true);
        if (sheetChoice.length > 0) {
            TestViews.tapInDialog(sheetChoice[0]);
            TestBackend.idleUntil("the sheet to close", () -> true);
        }
        // If a sheet appeared and no choice was given, nothing is started and the assertion below
        // fails.
        Intent intent = shadowOf(assignment).getNextStartedActivity();
        assertNotNull("the set did not open", intent);
        ActivityController<McqLsacActivity> set = Robolectric.buildActivity(McqLsacActivity.class, intent).setup();
        // Questions load asynchronously; callers may read the model as soon as this returns.
        TestBackend.idleUntil("the questions", () -> set.get().model.getTotalQuestions() > 0);
        return set;
    }

    /** Back out of the set: the session is saved, then the screen closes and the sync pushes it. */
    static void leave(ActivityController<McqLsacActivity> set) {
        // Back saves the session and finishes the set, as the assertion checks.
        set.get().onBackPressed();
        assertTrue(set.get().isFinishing());
        // The controller does not run the rest of the lifecycle on finish, so pause, stop and
        // destroy are driven here before waiting for the push.
        set.pause().stop().destroy();
        TestBackend.idleUntil("the screen to close", () -> true);
    }

    static View question(Activity screen, int number) {
        // Question numbers are labelled "1.", "2." and so on. The match is exact, so "1." never
        // matches "11.". Only questions laid out on screen can be found.
        for (View index : TestViews.all(TestViews.root(screen), R.id.questionIndex)) {
            if (((TextView) index).getText().toString().equals(number + ".")) {
                return near(index, R.id.questionText);
            }
        }
        throw new AssertionError("question " + number + " is not on screen");
    }

    static View option(Activity screen, int number, String letter) {
        // Looks up the id by resource name, for example optionCContainer for letter C, then takes
        // the one nearest the question.
        int id = screen.getResources().getIdentifier("option" + letter + "Container", "id", screen.getPackageName());
        return near(question(screen, number), id);
    }

    /** The view with this id in the closest container of the given view that holds one. */
    static View near(View view, int id) {
        // The search begins at the parent, not the view itself, and widens one ancestor at a time.
        // Each step searches that ancestor's whole subtree, so the first container holding the id
        // wins. Null comes back when the root is reached without a match.
        View found = null;
        for (View parent = view; found == null && parent.getParent() instanceof View; ) {
            parent = (View) parent.getParent();
            found = parent.findViewById(id);
        }
        return found;
    }

    static View flag(Activity screen, int number) {
        return near(question(screen, number), R.id.flagButton);
    }

    static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        // Down and up share one down time at (3, 3). Between them the main looper is advanced 50
        // ms past the long-press timeout so the long-press callback fires.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 3, 3, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 3, 3, 0));
    }

    /** The first column of the first row (a count or a value). */
    static int count(Context context, String sql) {
        // The cursor is closed by try-with-resources, and a query with no row fails the test
        // instead of returning a value.
        try (Cursor cursor = DBUpdateUtil.getDBReader(context).rawQuery(sql, null)) {
            assertTrue("no row for " + sql, cursor.moveToFirst());
            return cursor.getInt(0);
        }
    }

    static void serverLogs(String text) {
        // Polls the server's event log until some line contains the text; the wait's message names
        // what was awaited.
        TestBackend.idleUntil("the server to log \"" + text + "\"",
                () -> TestBackend.server().events().stream().anyMatch(line -> line.contains(text)));
    }
}
