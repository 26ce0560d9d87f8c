/*
 * Checks lecture notes on a fresh database. Three notes for two lecture ids are added, then read
 * back per lecture by taking the first emission of an observable. Ids follow insertion order. The
 * selected text has its apostrophe turned into a backtick while the note body keeps its own.
 * Removing a note leaves the other notes' ids unchanged.
 */
package com.daldevel.section_lecture.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.daldevel.StudyRoute;
import com.daldevel.model.LectureMarksBase;
import com.daldevel.model.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DisplayArticleDbUtilsTest {

    @Test
    public void notesAreSavedUnderTheirOwnIdsAndReadBackPerLectureWithQuotesReplaced() {
        // Starting from a fresh install is what makes the ids predictable, so they can be asserted
        // as 1, 2 and 3 in insertion order.
        StudyRoute.freshInstall();
        Context context = RuntimeEnvironment.getApplication();
        DisplayArticleDbUtils.addNote(context, new Note(342, "the defendant's act", "2026-01-01 10:00:00", "Don't forget", 120));
        DisplayArticleDbUtils.addNote(context, new Note(342, "omission", "2026-01-01 10:05:00", "duty first", 300));
        DisplayArticleDbUtils.addNote(context, new Note(343, "mens rea", "2026-01-01 10:10:00", "mind", 5));

        List<Note> notes = DisplayArticleDbUtils.getNoteByLectureId(context, 342).blockingFirst();
        assertEquals(2, notes.size());
        Note first = notes.get(0);
        assertEquals(1, first.getId());
        assertEquals(342, first.getLectureId());
        // Only the selected text has ' replaced with a backtick; the note body checked next still
        // reads Don't.
        assertEquals("the defendant`s act", first.getText());
        assertEquals("Don't forget", first.getNote());
        assertEquals("2026-01-01 10:00:00", first.getTimestamp());
        assertEquals(120, first.getLocation());
        assertEquals(LectureMarksBase.NOTE, first.getType());
        // Notes for one lecture come back in id order, so the second note added for lecture 342 is
        // second in the list.
        assertEquals(2, notes.get(1).getId());

        DisplayArticleDbUtils.removeNote(context, first);
        notes = DisplayArticleDbUtils.getNoteByLectureId(context, 342).blockingFirst();
        assertEquals(1, notes.size());
        assertEquals("omission", notes.get(0).getText());
        // The note for lecture 343 still has id 3 after note 1 is removed, so ids are never
        // renumbered.
        assertEquals(3, DisplayArticleDbUtils.getNoteByLectureId(context, 343).blockingFirst().get(0).getId());
    }
}
