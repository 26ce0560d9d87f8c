/*
 * Opens the downloads screen for a signed-in course and checks the grouped media list, then
 * downloads one item and sees its row flip to Delete. The test reads the list through rows, which
 * turns every adapter position into a line of text. Each row is bound through row, so positions
 * off screen are read the same way as visible ones. Downloads are queued and completed through
 * StudyRoute before the row is read again.
 */
package com.daldevel.section_download_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevel.R;
import com.daldevel.StudyRoute;
import com.daldevel.TestBackend;
import com.daldevel.section_download_manager.util.MediaHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {

    @Test
    public void downloadsScreenListsTheCourseMediaByCategoryAndDownloadsOne() throws Exception {
        // StudyRoute signs in and selects a course, returning the context the screen and download
        // queue use.
        Context context = StudyRoute.signInWithCourse("download-screen@example.com");
        // as the menu's Downloads entry starts it (MainActivity.onClickItem)
        DownloadManagerActivity screen = Robolectric.buildActivity(DownloadManagerActivity.class,
                new Intent(context, DownloadManagerActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The list is filled after a server reply, so the test waits for a non-empty adapter
        // before reading it.
        TestBackend.idleUntil("media listed", () -> list.getAdapter().getItemCount() > 0);

        // Headers come out as "# name". Items come out as "title: button text", and dimmed items
        // get "(locked)", so only the first three items can be downloaded here.
        assertEquals(Arrays.asList(
                "# Getting Started", "Introduction to the Baby Bar: Download",
                "# Criminal Law", "Actus Reus: Download", "Actus Reus Video: Download", "Mens Rea: Download (locked)",
                "# Contracts", "Defenses to Formation: Download (locked)", "Formation of Contracts: Download (locked)",
                "# Torts", "Intentional Torts: Download (locked)", "Negligence: Download (locked)"), rows(list));

        // Position 4 counts the headers too: 0 "# Getting Started", 1 the introduction, 2 "#
        // Criminal Law", 3 "Actus Reus", 4 "Actus Reus Video".
        row(list, 4).findViewById(R.id.downloadButton).performClick();
        TestBackend.idleUntil("download queued", () -> StudyRoute.queuedDownloads(context).size() == 1);
        // Queued downloads do not finish by themselves here; completeDownloads finishes them and
        // reports how many, which is one.
        assertEquals(1, StudyRoute.completeDownloads(context));
        // rows rebinds every position, so the list is re-read on each poll and picks up the
        // changed button text.
        TestBackend.idleUntil("row shows delete", () -> rows(list).get(4).equals("Actus Reus Video: Delete"));
        assertTrue(MediaHelper.doesMediaFileExist(context, "bb_actus_reus_video.m4v"));
    }

    /** Each row as the list shows it: "# header", or "title: button", "(locked)" when dimmed. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView header = row.findViewById(R.id.titleText);
            // Only header rows have a titleText view, which is how the two row types are told
            // apart.
            if (header != null) {
                rows.add("# " + header.getText());
            } else {
                rows.add(((TextView) row.findViewById(R.id.itemTitle)).getText() + ": "
                        + ((TextView) row.findViewById(R.id.downloadButton)).getText()
                        + (row.getAlpha() < 1f ? " (locked)" : ""));
            }
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder is created and bound for the position instead of reading attached
        // children. The RecyclerView may not have laid out rows past the visible area, and reused
        // views could show stale data.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
