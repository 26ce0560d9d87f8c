/*
 * Checks MCQReviewActivity using the set helpers from McqLsacActivityTest. In the first case a set
 * is answered, starred and left, its result is passed back to the ActionActivity by hand, and the
 * review is built from the intent that follows. The other cases write rows straight into the
 * "answered" table with answered and open the review with open, which supplies the title, category
 * id, type and whether to show the history tab. Scores are read from the correctText and
 * circleText views.
 */
package com.daldevel.section_mcq_lsac.activities;

import static com.daldevel.section_mcq_lsac.activities.McqLsacActivityTest.assignment;
import static com.daldevel.section_mcq_lsac.activities.McqLsacActivityTest.babyBarStudent;
import static com.daldevel.section_mcq_lsac.activities.McqLsacActivityTest.leave;
import static com.daldevel.section_mcq_lsac.activities.McqLsacActivityTest.option;
import static com.daldevel.section_mcq_lsac.activities.McqLsacActivityTest.startSet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevel.ActionActivity;
import com.daldevel.R;
import com.daldevel.TestBackend;
import com.daldevel.TestMaxStoreActivity;
import com.daldevel.TestViews;
import com.daldevel.util.database.DBUpdateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Reviewing the sessions of the free "Actus Reus" question set (category 20342). */
@RunWith(RobolectricTestRunner.class)
public class MCQReviewActivityTest {

    @Test
    public void aFinishedSetOpensItsReviewWhoseQuestionsReopenInReviewMode() {
        Context context = babyBarStudent("review-job@example.com");
        ActionActivity assignment = assignment(context);
        ActivityController<McqLsacActivity> set = startSet(assignment);
        // Option C is picked on question 1 and confirmed, then the question is starred.
        option(set.get(), 1, "C").performClick();
        TestViews.tapInDialog("Yes");
        set.get().findViewById(R.id.btn_star).performClick();
        // The started intent is kept so the result passed below is matched to it.
        Intent started = set.get().getIntent();
        leave(set);
        // Robolectric does not hand results between activities it builds separately, so the set's
        // result is given to the assignment here.
        shadowOf(assignment).receiveResult(started, Activity.RESULT_OK, shadowOf(set.get()).getResultIntent());

        // An OK result makes the assignment start the review.
        Intent reviewIntent = shadowOf(assignment).getNextStartedActivity();
        assertEquals(MCQReviewActivity.class.getName(), reviewIntent.getComponent().getClassName());
        MCQReviewActivity review = Robolectric.buildActivity(MCQReviewActivity.class, reviewIntent).setup().get();
        // One question was answered, and answered right, giving "1/1 Correct" and 100%.
        assertEquals("1/1 Correct", text(review, R.id.correctText));
        assertEquals("100%", text(review, R.id.circleText));
        review.findViewById(R.id.tabStar).performClick();
        assertNotNull(TestViews.text(review.findViewById(R.id.starredView), "Question 1"));

        TestViews.tap(review.findViewById(R.id.lastSessionView), "Question 1");
        Intent again = shadowOf(review).getNextStartedActivity();
        ActivityController<McqLsacActivity> reviewed = Robolectric.buildActivity(McqLsacActivity.class, again).setup();
        // Questions load asynchronously, so the test waits until the model has some.
        TestBackend.idleUntil("the question", () -> reviewed.get().model.getTotalQuestions() > 0);
        assertTrue(reviewed.get().model.isReviewMode());
        assertEquals(Integer.valueOf(203421), reviewed.get().model.getQuestionInView().getQuestionID());
        // Reopened from the review, the question keeps the letter picked earlier.
        assertEquals("C", reviewed.get().model.getQuestionInView().getSelectedLetter());
        // the unanswered question's ring is outlined on its own: a ring drawn later keeps the plain outline
        RecyclerView circles = reviewed.get().findViewById(R.id.recyclerNavigationContainer);
        // Position 1 is the second question, never answered; drawables sharing a constant state
        // share their state, so a separate one means its outline cannot change with other rings.
        ImageView unanswered = circles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.indexBG);
        assertNotSame(unanswered.getDrawable().getConstantState(),
                reviewed.get().getDrawable(R.drawable.mcqrecycler_ring).getConstantState());
    }

    @Test
    public void historyCountsEachQuestionOnceAndCorrectIfAnyAttemptWas() {
        Context context = babyBarStudent("review-history@example.com");
        answered(context, 1, 203421, 2034211, "2026-01-01 10:00:00");   // wrong
        answered(context, 1, 203422, 2034221, "2026-01-01 10:01:00");   // wrong
        // Two distinct questions: 203421 is wrong in session 1 but right in session 2, and 203422
        // is wrong once, so the history counts one right out of two.
        answered(context, 2, 203421, 2034213, "2026-01-02 10:00:00");   // right

        MCQReviewActivity review = open(context, true);

        // Passing true for historyTab shows the history tab, where the counts above apply.
        assertEquals(View.VISIBLE, review.findViewById(R.id.tabHis).getVisibility());
        assertEquals("1/2 Correct", text(review, R.id.correctText));
        assertEquals("50%", text(review, R.id.circleText));
        review.findViewById(R.id.tabLS).performClick();
        // The last session, 2, holds one answer and it is right, hence "1/1 Correct".
        assertEquals("1/1 Correct", text(review, R.id.correctText));
    }

    @Test
    public void aSetNeverAnsweredHasNoReviewAndOpensTheStore() {
        Context context = babyBarStudent("review-empty@example.com");

        // No rows are stored for this category, so the review has nothing to show.
        MCQReviewActivity review = open(context, false);

        assertTrue(review.isFinishing());
        // With nothing to review, the screen finishes and opens the store.
        assertEquals(TestMaxStoreActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
    }

    private static MCQReviewActivity open(Context context, boolean historyTab) {
        // The extras are given under plain string keys, the ones the review reads.
        Intent intent = new Intent(context, MCQReviewActivity.class).putExtra("EXTRA_TITLE", "Actus Reus Questions")
                .putExtra("EXTRA_ID", 20342).putExtra("EXTRA_TYPE", "Multiple Choice").putExtra("KEY_OPEN_HISTORY_TAB", historyTab);
        return Robolectric.buildActivity(MCQReviewActivity.class, intent).setup().get();
    }

    private static void answered(Context context, int session, int question, int answer, String timestamp) {
        ContentValues row = new ContentValues();
        row.put("cat_id", 20342);
        row.put("answer_id", answer);
        row.put("session_id", session);
        row.put("q_id", question);
        row.put("timestamp", timestamp);
        // insertOrThrow throws on a failed insert, where insert would only return -1.
        DBUpdateUtil.getDBWriter(context).insertOrThrow("answered", null, row);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
