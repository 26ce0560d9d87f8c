/*
 * Builds ActionActivity with a JSON sub-category extra and calls the full-exam opener directly,
 * covering two outcomes. In the first, a package the user owns is missing its questions: it is
 * fetched, stored in the local question tables and logged on the server, then McqLsacActivity
 * starts in exam mode. In the second, a user without the package is refused twice. Each refusal
 * shows a dialog that closes itself without starting an activity, and the third call opens the
 * exam. The helpers drive the main looper by hand.
 */
package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.daldevel.section_mcq_lsac.activities.McqLsacActivity;
import com.daldevel.testMaxAPI.API;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.database.DBUpdateUtil;
import com.daldevel.util.database.PurchasesDBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Exam content fetched on demand: ActionActivity's full-exam opener (openMultipleChoiceActivity(title, type)) downloads
 * the course package when the exam's questions are not on the device. No card of this variant calls it (its cards start
 * one section each), so the tests call it as the exam card does.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionActivityExamContentTest {

    /**
     * Serialized sub-categories for course 6, the course each test selects before building the
     * activity.
     */
    private static final String MENS_REA = "{\"mMenuText\":\"Mens Rea\",\"mCourseId\":6,\"mSection\":\"Lecture\",\"mID\":343}";
    private static final String ACTUS_REUS = "{\"mMenuText\":\"Actus Reus\",\"mCourseId\":6,\"mSection\":\"Lecture\",\"mID\":342}";

    @Test
    public void anOwnedPackageWhoseQuestionsAreMissingIsDownloadedAndThenTheExamOpens() {
        TestBackend.server().addUser("exam-owned@example.com", "secret123");
        TestBackend.server().grantPackage("exam-owned@example.com", 410);
        Context context = TestBackend.signIn("exam-owned@example.com", "secret123");
        // Purchases sync asynchronously after sign-in, so the test waits until package 410 is
        // recorded locally before the opener checks ownership.
        TestBackend.idleUntil("the purchases", () -> PurchasesDBUtil.getPurchasedPackages(context).contains(410));
        SharedPreferenceUtility.setCourseSelected(context, 6);
        // Precondition: no questions are stored for this category, so the opener has to download.
        assertEquals(0, count(context, "select count(*) from question_type where cat_id = 20343"));

        ActionActivity assignment = assignment(context, MENS_REA);
        assignment.openMultipleChoiceActivity("Mens Rea", ActionActivity.TYPE_FULL_EXAM);

        Intent exam = opened(assignment);
        assertEquals(McqLsacActivity.class.getName(), exam.getComponent().getClassName());
        assertTrue(exam.getBooleanExtra("EXTRA_IS_EXAM", false));
        // EXTRA_DATA is a HashMap whose EXTRA_LIST holds one map per section; only the first
        // section's id is checked.
        List<Map<String, Object>> sections = (List<Map<String, Object>>) ((HashMap<String, Object>) exam.getSerializableExtra("EXTRA_DATA")).get("EXTRA_LIST");
        assertEquals(20343, sections.get(0).get("id"));
        // After the download, two questions are linked to the category in the local database.
        assertEquals(2, count(context, "select count(*) from questions Q join question_type T on Q.id = T.q_id where T.cat_id = 20343"));
        // The server's event log must record the download under this user's id, proving the fetch
        // went to the backend.
        assertTrue(TestBackend.server().events().stream().anyMatch(line -> line.contains(
                "user " + SharedPreferenceUtility.getUserId(context) + " downloaded package 410")));
    }

    @Test
    public void aRefusedDownloadKeepsTheUserBackTwiceAndLetsTheThirdTryThrough() {
        // This user is granted no package, so the download is refused.
        Context context = TestBackend.signIn("exam-refused@example.com", "secret123");
        SharedPreferenceUtility.setCourseSelected(context, 6);
        // a free assignment, whose flash cards and video are not questions: its exam content counts as missing
        ActionActivity assignment = assignment(context, ACTUS_REUS);

        for (int attempt = 1; attempt <= 2; attempt++) {
            assignment.openMultipleChoiceActivity("Actus Reus", ActionActivity.TYPE_FULL_EXAM);
            TestBackend.idleUntil("the refusal", () -> ShadowDialog.getLatestDialog() != null
                    && API.ErrorType.noPurchase.getErrorDescription().equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.downloadStaticText))));
            // Advances the clock past the 1.5 seconds the dialog shows its result, after which it
            // must be closed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
            // A refused attempt must start nothing; peek leaves the queue untouched for the next
            // check.
            assertNull("attempt " + attempt, shadowOf(assignment).peekNextStartedActivity());
        }

        // The third attempt is let through even though the package is still not owned.
        assignment.openMultipleChoiceActivity("Actus Reus", ActionActivity.TYPE_FULL_EXAM);
        assertEquals(McqLsacActivity.class.getName(), opened(assignment).getComponent().getClassName());
    }

    private static ActionActivity assignment(Context context, String subCategory) {
        Intent intent = new Intent(context, ActionActivity.class).putExtra(ActionActivity.EXTRA_SUBCATEGORY, subCategory);
        // setup() takes the activity through create, start and resume before the opener is called.
        return Robolectric.buildActivity(ActionActivity.class, intent).setup().get();
    }

    /** What the opener starts once the download dialog has shown its result for 1.5 seconds. */
    private static Intent opened(ActionActivity assignment) {
        // Each poll advances the main looper by 100 ms so delayed posts run, and repeats until an
        // activity has been started.
        TestBackend.idleUntil("the exam to open", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(assignment).peekNextStartedActivity() != null;
        });
        // Unlike peek, this removes the intent from the queue, so a later check sees only newer
        // starts.
        return shadowOf(assignment).getNextStartedActivity();
    }

    private static String text(Object view) {
        // Returns null for a missing view; the equals check in the caller then fails instead of
        // throwing.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static int count(Context context, String sql) {
        try (Cursor cursor = DBUpdateUtil.getDBReader(context).rawQuery(sql, null)) {
            // A count(*) query always returns one row. Try-with-resources closes the cursor even
            // if reading fails.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
