/*
 * Checks the analytics screen reached from the home dashboard menu. Two answers in one question
 * set, one right and one wrong, are stored as the multiple-choice screen stores them. The
 * dashboard dialog's analytics entry is then followed. The totals and per-topic rows must show 1/2
 * and 50%, and tapping a topic row must open that subject's assignment screen.
 */
package com.daldevel.section_analytics.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevel.ActionActivity;
import com.daldevel.R;
import com.daldevel.StudentHome;
import com.daldevel.TestBackend;
import com.daldevel.section_course_flow.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBarMaxActivityTest {

    @Test
    public void menuAnalyticsScoresSubjectsAndOpensARow() {
        Context context = StudentHome.signedIn("analytics1@example.com", "California", 6);
        // two questions of "Actus Reus" answered as the multiple-choice screen records them: one right, one wrong
        StudentHome.recordAnswer(context, 20342, 203421, 2034213, "2026 12 01 10:00:00");
        // Both answers are stored only on the device; this test pushes nothing to the server.
        StudentHome.recordAnswer(context, 20342, 203422, 2034221, "2026 12 01 10:00:10");
        MainActivity home = StudentHome.openHome(context, null);

        home.findViewById(R.id.action_dashboard).performClick();
        // The dashboard button opens a dialog, and its analytics entry starts the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.analytics).performClick();
        AnalyticsBarMaxActivity analytics = StudentHome.follow(home, AnalyticsBarMaxActivity.class);
        // The scores fill in after the screen opens, so the test waits for the subtitle.
        TestBackend.idleUntil("scores", () -> "1/2 Correct".contentEquals(((TextView) analytics.findViewById(R.id.sub_title_desc)).getText()));
        assertEquals("50%", ((TextView) analytics.findViewById(R.id.percent_correct_circle_text)).getText().toString());

        // the Baby Bar course scores Crimes (4 topics), Contracts (2) and Torts (2); Actus Reus heads Crimes
        RecyclerView rows = analytics.findViewById(R.id.recycler);
        // Three subject headers plus 4, 2 and 2 topic rows give 11 items.
        assertEquals(3 + 4 + 2 + 2, rows.getAdapter().getItemCount());
        // A tall, exact layout makes RecyclerView bind enough rows; otherwise
        // findViewHolderForAdapterPosition returns null for rows it has not laid out.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        // Position 0 is the Crimes header, so its first topic, Actus Reus, sits at position 1.
        RecyclerView.ViewHolder actusReus = rows.findViewHolderForAdapterPosition(1);
        assertEquals("Actus Reus", ((TextView) actusReus.itemView.findViewById(R.id.name)).getText().toString().trim());
        assertEquals("1/2", ((TextView) actusReus.itemView.findViewById(R.id.status_one)).getText().toString());

        actusReus.itemView.findViewById(R.id.main).performClick();
        Intent opened = shadowOf(analytics).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Crimes", opened.getStringExtra("EXTRA_TITLE"));
        assertTrue(opened.getStringExtra("EXTRA_SUBCATEGORY").contains("-11010"));
    }
}
