package com.daldevel.section_lecture.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldevel.ActionActivity;
import com.daldevel.R;
import com.daldevel.StudyRoute;
import com.daldevel.TestBackend;
import com.daldevel.model.Highlight;
import com.daldevel.model.Note;
import com.daldevel.section_lecture.helper.DisplayArticleDbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DisplayArticleActivityTest {

    @Test
    public void lectureFromItsCardShowsItsTextAndKeepsAHighlightAndANote() {
        Context context = StudyRoute.signInWithCourse("lecture-job@example.com");
        DisplayArticleActivity reader = openLecture(context);
        TextView content = reader.findViewById(R.id.content);
        assertTrue(content.getText().toString().startsWith("Actus Reus"));

        int highlightAt = selectWords(content, "guilty act");
        chooseFromSelectionMenu(content, R.id.action_highlight);
        List<Highlight> highlights = DisplayArticleDbUtils.getHighlightsByLectureId(context, 342).blockingFirst();
        assertEquals(1, highlights.size());
        assertEquals("guilty act", highlights.get(0).getHighlightedText());
        assertEquals(highlightAt, highlights.get(0).getLocation());
        assertEquals("guilty act", markedText(content, DisplayArticleActivity.COLOR_TEXT_HIGHLIGHT).get(0));
        assertTrue(StudyRoute.awaitEvent(context, "action 22").contains("\\\"highlight_text\\\":\\\"guilty act\\\""));

        int noteAt = selectWords(content, "voluntary bodily movement");
        chooseFromSelectionMenu(content, R.id.action_note);
        Intent noteIntent = StudyRoute.nextStarted(reader, AddNewNoteActivity.class);
        AddNewNoteActivity addNote = Robolectric.buildActivity(AddNewNoteActivity.class, noteIntent).setup().get();
        ((EditText) addNote.findViewById(R.id.note)).setText("Reflexes do not count");
        addNote.findViewById(R.id.submit).performClick();
        assertTrue(addNote.isFinishing());
        shadowOf(reader).receiveResult(noteIntent, shadowOf(addNote).getResultCode(), shadowOf(addNote).getResultIntent());

        List<Note> notes = DisplayArticleDbUtils.getNoteByLectureId(context, 342).blockingFirst();
        assertEquals(1, notes.size());
        assertEquals("voluntary bodily movement", notes.get(0).getText());
        assertEquals("Reflexes do not count", notes.get(0).getNote());
        assertEquals(noteAt, notes.get(0).getLocation());
        assertEquals("voluntary bodily movement", markedText(content, DisplayArticleActivity.COLOR_TEXT_NOTE).get(0));
        assertTrue(StudyRoute.awaitEvent(context, "note_text").contains("Reflexes do not count"));
    }

    /** The reader the lecture card's start button opens, with its text loaded. */
    static DisplayArticleActivity openLecture(Context context) {
        ActionActivity action = StudyRoute.openTopic(context);
        StudyRoute.card(action, "Lecture").findViewById(R.id.button_start).performClick();
        Intent intent = StudyRoute.nextStarted(action, DisplayArticleActivity.class);
        DisplayArticleActivity reader = Robolectric.buildActivity(DisplayArticleActivity.class, intent).setup().get();
        TestBackend.idleUntil("lecture text", () -> !"Content".contentEquals(((TextView) reader.findViewById(R.id.content)).getText()));
        return reader;
    }

    /** Selects the first occurrence of the words in the shown text, as a long press and drag would; returns its start. */
    static int selectWords(TextView content, String words) {
        int start = content.getText().toString().indexOf(words);
        assertTrue(words, start >= 0);
        Selection.setSelection((Spannable) content.getText(), start, start + words.length());
        return start;
    }

    /** Taps an item of the selection menu that the reader puts on the text. */
    static void chooseFromSelectionMenu(TextView content, int itemId) {
        content.getCustomSelectionActionModeCallback().onActionItemClicked(new SelectionMode(), new RoboMenuItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pieces of the shown text that carry the background colour. */
    static List<String> markedText(TextView content, int color) {
        Spanned text = (Spanned) content.getText();
        List<String> marked = new ArrayList<>();
        for (BackgroundColorSpan span : text.getSpans(0, text.length(), BackgroundColorSpan.class)) {
            if (span.getBackgroundColor() == color) {
                marked.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            }
        }
        return marked;
    }

    /** The text selection's action mode, as the framework hands it to the callback. */
    static class SelectionMode extends ActionMode {
        boolean mFinished;

        @Override public void setTitle(CharSequence title) { }
        @Override public void setTitle(int resId) { }
        @Override public void setSubtitle(CharSequence subtitle) { }
        @Override public void setSubtitle(int resId) { }
        @Override public void setCustomView(View view) { }
        @Override public void invalidate() { }
        @Override public void finish() { mFinished = true; }
        @Override public Menu getMenu() { return null; }
        @Override public CharSequence getTitle() { return null; }
        @Override public CharSequence getSubtitle() { return null; }
        @Override public View getCustomView() { return null; }
        @Override public MenuInflater getMenuInflater() { return null; }
    }
}
