/*
 * Drives the lecture reader through Robolectric and checks both what the user sees and what is
 * stored. It covers highlights and notes made from the text-selection menu, pictures loaded as
 * image spans, in-text search with stepping, marks restored on reopening, swipe deletion in the
 * marks list, font limits, the performance-test completion boxes, and the redirect to the store
 * when a lecture has no text. Marks are read from the reader's TextView as BackgroundColorSpans in
 * the reader's colour constants, and from storage through DisplayArticleDbUtils for lecture 342.
 * Helpers stand in for gestures: selection is set directly on the Spannable text, menu taps call
 * the view's selection callback with a stub ActionMode, and swipes call the ItemTouchHelper
 * callback, each followed by idling the main looper.
 */
package com.daldevel.section_lecture.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevel.ActionActivity;
import com.daldevel.R;
import com.daldevel.StudyRoute;
import com.daldevel.TestBackend;
import com.daldevel.TestMaxStoreActivity;
import com.daldevel.model.Highlight;
import com.daldevel.model.Note;
import com.daldevel.section_lecture.helper.DisplayArticleDbUtils;
import com.daldevel.util.ContentDownloadManager;
import com.daldevel.util.ProgressUtility;
import com.daldevel.util.SharedPreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DisplayArticleActivityTest {

    @Test
    public void lectureFromItsCardShowsItsTextAndKeepsAHighlightAndANote() {
        Context context = StudyRoute.signInWithCourse("lecture-job@example.com");
        DisplayArticleActivity reader = openLecture(context);
        TextView content = reader.findViewById(R.id.content);
        assertTrue(content.getText().toString().startsWith("Actus Reus"));

        // The returned offset is the location the highlight is expected to be stored with.
        int highlightAt = selectWords(content, "guilty act");
        chooseFromSelectionMenu(content, R.id.action_highlight);
        List<Highlight> highlights = DisplayArticleDbUtils.getHighlightsByLectureId(context, 342).blockingFirst();
        assertEquals(1, highlights.size());
        assertEquals("guilty act", highlights.get(0).getHighlightedText());
        assertEquals(highlightAt, highlights.get(0).getLocation());
        // Exactly the selected words, and nothing around them, should carry the highlight colour.
        assertEquals("guilty act", markedText(content, DisplayArticleActivity.COLOR_TEXT_HIGHLIGHT).get(0));
        // The matching backend event carries the highlight as JSON nested inside a string, so its
        // quotes appear escaped.
        assertTrue(StudyRoute.awaitEvent(context, "action 22").contains("\\\"highlight_text\\\":\\\"guilty act\\\""));

        int noteAt = selectWords(content, "voluntary bodily movement");
        chooseFromSelectionMenu(content, R.id.action_note);
        // The note item opens AddNewNoteActivity instead of saving at once; its intent is used to
        // build that screen.
        Intent noteIntent = StudyRoute.nextStarted(reader, AddNewNoteActivity.class);
        AddNewNoteActivity addNote = Robolectric.buildActivity(AddNewNoteActivity.class, noteIntent).setup().get();
        ((EditText) addNote.findViewById(R.id.note)).setText("Reflexes do not count");
        addNote.findViewById(R.id.submit).performClick();
        assertTrue(addNote.isFinishing());
        // Robolectric does not pass one built activity's result to another, so the note screen's
        // result code and intent are handed to the reader by hand.
        shadowOf(reader).receiveResult(noteIntent, shadowOf(addNote).getResultCode(), shadowOf(addNote).getResultIntent());

        List<Note> notes = DisplayArticleDbUtils.getNoteByLectureId(context, 342).blockingFirst();
        assertEquals(1, notes.size());
        assertEquals("voluntary bodily movement", notes.get(0).getText());
        assertEquals("Reflexes do not count", notes.get(0).getNote());
        // A note's location is the selection start, the same as for highlights.
        assertEquals(noteAt, notes.get(0).getLocation());
        assertEquals("voluntary bodily movement", markedText(content, DisplayArticleActivity.COLOR_TEXT_NOTE).get(0));
        assertTrue(StudyRoute.awaitEvent(context, "note_text").contains("Reflexes do not count"));
    }

    @Test
    public void theLecturesPicturesAreLoadedIntoItsText() {
        Context context = StudyRoute.signInWithCourse("lecture-image@example.com");
        // This lecture is opened through an explicitly named assignment rather than openTopic,
        // with its own title, id, card type and course.
        ActionActivity action = StudyRoute.openAssignment(context, "Introduction to the Baby Bar", 338, "Lecture", 6);
        StudyRoute.card(action, "Lecture").findViewById(R.id.button_start).performClick();
        Intent intent = StudyRoute.nextStarted(action, DisplayArticleActivity.class);
        DisplayArticleActivity reader = Robolectric.buildActivity(DisplayArticleActivity.class, intent).setup().get();
        TextView content = reader.findViewById(R.id.content);
        // The text loads asynchronously, so the looper is idled until the content is non-empty.
        TestBackend.idleUntil("lecture text", () -> content.getText().length() > 0);

        // The spans are collected once; the same span object is then watched until its drawable
        // gets real bounds, which shows the picture is loaded after the text itself.
        ImageSpan[] images = ((Spanned) content.getText()).getSpans(0, content.getText().length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertEquals("file:///android_asset/package_info/course_baby_bar.png", images[0].getSource());
        TestBackend.idleUntil("picture loaded", () -> images[0].getDrawable().getBounds().width() > 0);
    }

    @Test
    public void searchMarksEveryMatchInTheShownTextAndStepsThroughThem() {
        Context context = StudyRoute.signInWithCourse("lecture-search@example.com");
        DisplayArticleActivity reader = openLecture(context);
        TextView content = reader.findViewById(R.id.content);
        TextView found = reader.findViewById(R.id.count_found);
        // The navigation bar's search item opens the search container above the text.
        reader.findViewById(R.id.navigate_bar_search_text).performClick();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.search_container).getVisibility());

        search(reader, "Voluntary");
        String shown = content.getText().toString().toLowerCase();
        // Counts case-insensitive occurrences: the -1 limit keeps trailing empty pieces, so n
        // matches always give n+1 parts, even when the text ends with the word. For example, "a
        // voluntary b voluntary" splits into "a ", " b " and "", giving 2.
        int matches = shown.split("voluntary", -1).length - 1;
        assertTrue(matches > 1);
        // The counter starts on the first match.
        assertEquals("1 of " + matches, found.getText().toString());
        List<String> marked = markedText(content, DisplayArticleActivity.COLOR_TEXT_SEARCH);
        assertEquals(matches, marked.size());
        // Each span covers exactly one occurrence, whatever its case in the text.
        for (String word : marked) assertEquals("voluntary", word.toLowerCase());

        reader.findViewById(R.id.next).performClick();
        assertEquals("2 of " + matches, found.getText().toString());
        reader.findViewById(R.id.prev).performClick();
        // Two steps back from match 2 end on match 1 again, so stepping back from the first match
        // does not wrap to the last.
        reader.findViewById(R.id.prev).performClick();
        assertEquals("1 of " + matches, found.getText().toString());

        // back to the query; a word the lecture lacks marks nothing and stays at the query
        reader.findViewById(R.id.cancel_search).performClick();
        search(reader, "negligence");
        // No search-coloured span remains, either from this query or from the earlier one.
        assertTrue(markedText(content, DisplayArticleActivity.COLOR_TEXT_SEARCH).isEmpty());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.input_search).getVisibility());
        // The bar for stepping through matches stays hidden when nothing matched.
        assertEquals(View.GONE, reader.findViewById(R.id.select_search).getVisibility());
    }

    @Test
    public void storedHighlightsAndNotesComeBackOverTheirWordsWhenTheLectureOpens() {
        Context context = StudyRoute.signInWithCourse("lecture-marks@example.com");
        DisplayArticleActivity first = openLecture(context);
        String shown = ((TextView) first.findViewById(R.id.content)).getText().toString();
        // The marks are written straight to storage at their words' offsets in the text the first
        // reader showed, so a second reader can show them only by restoring them from storage.
        DisplayArticleDbUtils.addHighlight(context, new Highlight(342, "legal duty", "2026-01-01", shown.indexOf("legal duty")));
        DisplayArticleDbUtils.addNote(context, new Note(342, "Omissions", "2026-01-01", "Duty first", shown.indexOf("Omissions")));

        TextView content = openLecture(context).findViewById(R.id.content);
        // Comparing with a one-element list also proves that no other span carries that colour.
        assertEquals(Collections.singletonList("legal duty"), markedText(content, DisplayArticleActivity.COLOR_TEXT_HIGHLIGHT));
        assertEquals(Collections.singletonList("Omissions"), markedText(content, DisplayArticleActivity.COLOR_TEXT_NOTE));
    }

    @Test
    public void aMarkSwipedAwayInTheMarksListIsDeletedReportedAndLeavesTheReader() throws Exception {
        Context context = StudyRoute.signInWithCourse("lecture-swipe@example.com");
        DisplayArticleActivity reader = openLecture(context);
        TextView content = reader.findViewById(R.id.content);
        selectWords(content, "guilty act");
        chooseFromSelectionMenu(content, R.id.action_highlight);

        // Opens the list of this lecture's marks from the navigation bar.
        reader.findViewById(R.id.navigate_bar_lecture_marks).performClick();
        Intent marksIntent = StudyRoute.nextStarted(reader, LectureMarksActivity.class);
        LectureMarksActivity marks = Robolectric.buildActivity(LectureMarksActivity.class, marksIntent).setup().get();
        RecyclerView recycler = marks.findViewById(R.id.recycler);
        // The adapter can report one item before its row has a view holder, so both are awaited;
        // swipeAway needs the holder.
        TestBackend.idleUntil("marks listed", () -> recycler.getAdapter().getItemCount() == 1
                && recycler.findViewHolderForAdapterPosition(0) != null);

        swipeAway(recycler, 0);
        assertTrue(DisplayArticleDbUtils.getHighlightsByLectureId(context, 342).blockingFirst().isEmpty());
        // With its only highlight removed, the list shows the empty-state message.
        assertEquals(marks.getString(R.string.no_highlight_made), ((TextView) marks.findViewById(R.id.notification)).getText().toString());
        // The deletion is expected to reach the backend as an event that names the removed text.
        assertTrue(StudyRoute.awaitEvent(context, "DELETE").contains("guilty act"));

        marks.finish();
        // Handing the marks screen's result back makes the reader reload its marks, so the
        // highlight colour is removed from the text.
        shadowOf(reader).receiveResult(marksIntent, shadowOf(marks).getResultCode(), shadowOf(marks).getResultIntent());
        TestBackend.idleUntil("reader reloaded", () -> markedText(content, DisplayArticleActivity.COLOR_TEXT_HIGHLIGHT).isEmpty());
    }

    @Test
    public void fontOptionsSetTheReadersSizeWithinItsLimitsAndItsFamily() {
        Context context = StudyRoute.signInWithCourse("lecture-fonts@example.com");
        // The controller is kept so the reader can be paused and resumed around the font screen,
        // as happens when one activity covers another.
        ActivityController<DisplayArticleActivity> reader = openLectureController(context);
        reader.get().findViewById(R.id.navigate_bar_font_options).performClick();
        Intent fontsIntent = StudyRoute.nextStarted(reader.get(), FontOptionsActivity.class);
        reader.pause();
        FontOptionsActivity fonts = Robolectric.buildActivity(FontOptionsActivity.class, fontsIntent).setup().get();

        // Twenty-five taps are more than the range needs; the stored size stops at the upper limit
        // of 36.
        for (int i = 0; i < 25; i++) fonts.findViewById(R.id.increase_size_text).performClick();
        assertEquals(36, SharedPreferenceUtility.getFontOptionTextSize(context));
        fonts.findViewById(R.id.lora).performClick();
        assertEquals(FontOptionsActivity.TEXT_FONT_LORA, SharedPreferenceUtility.getFontOptionTextFont(context));
        fonts.findViewById(R.id.back).performClick();
        assertTrue(fonts.isFinishing());

        reader.resume();
        TextView content = reader.get().findViewById(R.id.content);
        // The stored size is in sp, while getTextSize returns pixels, so the expected value is 36
        // times scaledDensity, within 0.01.
        assertEquals(36 * context.getResources().getDisplayMetrics().scaledDensity, content.getTextSize(), 0.01);

        // Taps on the already finishing font screen still change the stored size, which stops at
        // the lower limit of 16.
        for (int i = 0; i < 25; i++) fonts.findViewById(R.id.reduce_size_text).performClick();
        assertEquals(16, SharedPreferenceUtility.getFontOptionTextSize(context));
    }

    @Test
    public void performanceTestBoxMarksItCompleteHereAndOnTheServer() {
        Context context = StudyRoute.signInWithCourse("lecture-pt@example.com");
        // the UBE course, bought on the web store, downloaded by the app
        TestBackend.server().grantPackage("lecture-pt@example.com", 610);
        SharedPreferenceUtility.setCourseSelected(context, 7);
        // A one-element array lets the anonymous listener set a flag that the idleUntil lambda can
        // read, since captured locals must be effectively final.
        boolean[] downloaded = {false};
        ContentDownloadManager.startDownload(context, 610, 0.0, new ContentDownloadManager.ContentDownloadListener() {
            @Override public void onError(String error) { }
            // An error or progress report leaves the flag false, so only a successful download
            // ends the wait below.
            @Override public void onSuccess() { downloaded[0] = true; }
            @Override public void inProgress(int progress) { }
        });
        TestBackend.idleUntil("course downloaded", () -> downloaded[0]);

        ActionActivity action = StudyRoute.openAssignment(context, "Performance Test Workshop", 612, "Performance Test", 7);
        StudyRoute.card(action, "Performance Test").findViewById(R.id.button_start).performClick();
        Intent intent = StudyRoute.nextStarted(action, DisplayArticleActivity.class);
        DisplayArticleActivity reader = Robolectric.buildActivity(DisplayArticleActivity.class, intent).setup().get();
        CheckBox top = reader.findViewById(R.id.checkbox1);
        CheckBox bottom = reader.findViewById(R.id.checkbox2);
        // The completion box becomes visible only after loading, so the test waits before reading
        // or clicking it.
        TestBackend.idleUntil("mark-complete box", () -> top.getVisibility() == View.VISIBLE);
        assertEquals("mark as complete", top.getText().toString());

        top.performClick();
        // The two boxes mirror each other: checking the top one also checks the bottom one, flips
        // the label and sets item 612's progress to 100.
        assertTrue(bottom.isChecked());
        assertEquals("mark as incomplete", top.getText().toString());
        assertEquals(100, ProgressUtility.getProgress(context, 612));
        StudyRoute.awaitEvent(context, "marked 612 complete=1");

        // Unchecking from the bottom box clears the top one and sets progress back to 0; each
        // change is expected to reach the backend as its own event.
        bottom.performClick();
        assertFalse(top.isChecked());
        assertEquals(0, ProgressUtility.getProgress(context, 612));
        StudyRoute.awaitEvent(context, "marked 612 complete=0");
    }

    @Test
    public void aLectureWithoutTextOpensTheStoreAndCloses() {
        Context context = StudyRoute.signInWithCourse("lecture-empty@example.com");
        // Mens Rea comes with the paid course, which this user has not downloaded
        Intent intent = new Intent(context, DisplayArticleActivity.class)
                .putExtra(ActionActivity.EXTRA_TITLE, "Mens Rea Lecture")
                .putExtra("EXTRA_ID", 343)
                .putExtra("EXTRA_TYPE", "Lecture")
                .putExtra(ActionActivity.KEY_SUBCATEGORY_MENU_ID, 343);
        // No card is involved here, so the intent is built by hand with the extras the reader
        // reads, for a lecture whose text is not on the device.
        DisplayArticleActivity reader = Robolectric.buildActivity(DisplayArticleActivity.class, intent).setup().get();

        StudyRoute.nextStarted(reader, TestMaxStoreActivity.class);
        // Besides starting the store screen, the reader is expected to finish itself.
        assertTrue(reader.isFinishing());
    }

    private static void search(DisplayArticleActivity reader, String words) {
        // Types the query and fires the keyboard's search action, then idles the main looper so
        // work posted in response finishes before the caller checks the spans.
        EditText search = reader.findViewById(R.id.search);
        search.setText(words);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A left swipe on the row, as ItemTouchHelper reports it to the list's swipe callback. */
    private static void swipeAway(RecyclerView recycler, int position) throws ReflectiveOperationException {
        // attachToRecyclerView adds the ItemTouchHelper as an item decoration, so the list is
        // expected to have it at index 0.
        ItemTouchHelper helper = (ItemTouchHelper) recycler.getItemDecorationAt(0);
        // The callback is held in a non-public field of ItemTouchHelper, so it is read by
        // reflection; if that field is absent, NoSuchFieldException ends the test.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(recycler.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
        // Runs whatever the swipe handler posted, such as the deletion and the list refresh.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reader the lecture card's start button opens, with its text loaded. */
    static DisplayArticleActivity openLecture(Context context) {
        return openLectureController(context).get();
    }

    /**
     * Walks from the topic screen's Lecture card to the reader, runs the whole setup lifecycle and
     * waits for non-empty text; returning the controller lets callers run later lifecycle steps
     * themselves.
     */
    static ActivityController<DisplayArticleActivity> openLectureController(Context context) {
        ActionActivity action = StudyRoute.openTopic(context);
        StudyRoute.card(action, "Lecture").findViewById(R.id.button_start).performClick();
        Intent intent = StudyRoute.nextStarted(action, DisplayArticleActivity.class);
        ActivityController<DisplayArticleActivity> reader = Robolectric.buildActivity(DisplayArticleActivity.class, intent).setup();
        TestBackend.idleUntil("lecture text", () -> ((TextView) reader.get().findViewById(R.id.content)).getText().length() > 0);
        return reader;
    }

    /** Selects the first occurrence of the words in the shown text, as a long press and drag would; returns its start. */
    static int selectWords(TextView content, String words) {
        // indexOf picks the first occurrence only; the assertion uses the words as its message, so
        // a missing phrase is named when it fails.
        int start = content.getText().toString().indexOf(words);
        assertTrue(words, start >= 0);
        // Selection is kept as spans on the Spannable text itself, so setting it needs no touch
        // events.
        Selection.setSelection((Spannable) content.getText(), start, start + words.length());
        return start;
    }

    /** Taps an item of the selection menu that the reader puts on the text. */
    static void chooseFromSelectionMenu(TextView content, int itemId) {
        // The reader's own callback is called as the framework would on a tap, with the item id
        // wrapped in a RoboMenuItem and a stub mode; the looper is then idled so any work it
        // posted completes.
        content.getCustomSelectionActionModeCallback().onActionItemClicked(new SelectionMode(), new RoboMenuItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pieces of the shown text that carry the background colour. */
    static List<String> markedText(TextView content, int color) {
        Spanned text = (Spanned) content.getText();
        List<String> marked = new ArrayList<>();
        for (BackgroundColorSpan span : text.getSpans(0, text.length(), BackgroundColorSpan.class)) {
            // Colours are compared exactly, which keeps highlight, note and search marks apart;
            // spans are listed in the order getSpans returns them.
            if (span.getBackgroundColor() == color) {
                marked.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            }
        }
        return marked;
    }

    /** The text selection's action mode, as the framework hands it to the callback. */
    static class SelectionMode extends ActionMode {
        /**
         * Set only when the callback ends the mode through finish().
         */
        boolean mFinished;

        @Override public void setTitle(CharSequence title) { }
        @Override public void setTitle(int resId) { }
        @Override public void setSubtitle(CharSequence subtitle) { }
        @Override public void setSubtitle(int resId) { }
        @Override public void setCustomView(View view) { }
        @Override public void invalidate() { }
        @Override public void finish() { mFinished = true; }
        /**
         * The getters return null, so a callback that read the menu, title or inflater from the
         * mode would get nothing from this stub.
         */
        @Override public Menu getMenu() { return null; }
        @Override public CharSequence getTitle() { return null; }
        @Override public CharSequence getSubtitle() { return null; }
        @Override public View getCustomView() { return null; }
        @Override public MenuInflater getMenuInflater() { return null; }
    }
}
