/*
 * Checks that the weekly progress push's deep link opens a report showing the week's figures as
 * the server computed them. The test signs a student in and records two answers in one question
 * set, one right and one wrong. It pushes them to the test backend and waits for the server to log
 * both rows, so the report cannot ask for stats before they exist. It then builds the same
 * "menu.21.<next Monday>.<week number>" link the push carries and follows the home screen into the
 * report. Finally it reads the tiles by their titles.
 */
package com.daldevel;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldevel.section_course_flow.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WeeklyReportActivityTest {

    @Test
    public void weeklyReportPushOpensTheWeeksStatsFromTheServer() {
        Context context = StudentHome.signedIn("weekly1@example.com", "California", 6);
        // this week: two Actus Reus questions, one right and one wrong, synced as the question screen does on leaving
        String now = StudentHome.progressTimestamp();
        StudentHome.recordAnswer(context, 20342, 203421, 2034213, now);
        StudentHome.recordAnswer(context, 20342, 203422, 2034221, now);
        MyApplication.syncUserContentPush(context);
        TestBackend.idleUntil("progress push", () -> TestBackend.server().events().toString().contains("pushed 2 mc_answered rows"));

        // Takes the Monday of the current UTC week, since the expected date range and the week
        // number both start from it.
        LocalDate monday = LocalDate.now(ZoneOffset.UTC).with(DayOfWeek.MONDAY);
        // Counts whole weeks from 1970-01-05, a Monday, to this Monday. For example, if this
        // Monday were 1970-01-19 the week would be 2, and the link would end ".1970-01-26.2".
        long week = ChronoUnit.WEEKS.between(LocalDate.of(1970, 1, 5), monday);
        MainActivity home = StudentHome.openHome(context, "menu.21." + monday.plusWeeks(1) + "." + week);
        WeeklyReportActivity report = StudentHome.follow(home, WeeklyReportActivity.class);

        ViewGroup stats = report.findViewById(R.id.statsContainer);
        // The stats arrive from the server after the screen opens, so the test waits on the
        // overall tile before making the remaining assertions.
        TestBackend.idleUntil("weekly stats", () -> "1/2 Correct".equals(tileText(stats, "Overall\nPerformance", R.id.analyticTotal)));
        assertEquals("50%", tileText(stats, "Overall\nPerformance", R.id.analyticTotalPercent));
        assertEquals("1/2 Correct", tileText(stats, "Crimes", R.id.analyticTotal));
        assertEquals("0/0 Correct", tileText(stats, "Torts", R.id.analyticTotal));
        // Uses the default locale, as the screen does, so the month abbreviation in the expected
        // range matches the one the screen renders.
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.getDefault());
        assertEquals(monday.format(shown) + " - " + monday.plusWeeks(1).format(shown),
                ((TextView) report.findViewById(R.id.dateView)).getText().toString());
    }

    /** The text of one view of the tile with this title. */
    private static String tileText(View view, String title, int id) {
        // findViewById searches the view and everything under it. A container whose first
        // analyticTitle matches therefore answers with its first view of the given id. Otherwise
        // its children are tried depth first, and null means no tile has that title.
        TextView titleView = view.findViewById(R.id.analyticTitle);
        if (titleView != null && title.contentEquals(titleView.getText())) {
            return ((TextView) view.findViewById(id)).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = tileText(((ViewGroup) view).getChildAt(i), title, id);
                if (text != null) return text;
            }
        }
        return null;
    }
}
