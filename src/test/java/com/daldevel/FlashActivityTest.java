/*
 * Drives the flash-card screen for the course that StudyRoute signs in with, checking flipping,
 * marking, paging, filtering and the upload of answers. openDeck goes from the assignment's "Flash
 * Cards" card to a FlashActivity built from the intent that card starts, and waits until six cards
 * are counted. Every tap goes through tap, which idles the main looper so posted work ends before
 * the next step; page finds the card on show by matching the pager's current item to each
 * fragment's "card_number" argument. Answers are read back from the flashcard_answered table by
 * answered, and filters are picked from the list dialog by pickFilter.
 */
package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daldevel.util.database.DBUpdateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

    @Test
    public void flashCardsFlipMarkRightAndWrongAndPushTheAnswers() {
        Context context = StudyRoute.signInWithCourse("flash-job@example.com");
        FlashActivity flash = openDeck(context);
        assertEquals("What two elements do most crimes require?", text(page(flash), R.id.flash_card));

        // Tapping the card shows its back and brings up the correct and incorrect buttons.
        tap(page(flash).findViewById(R.id.button_flash_card));
        assertTrue(text(page(flash), R.id.flash_card_back).startsWith("A guilty act (actus reus)"));
        assertEquals(View.VISIBLE, flash.findViewById(R.id.answer_buttons_layout).getVisibility());
        tap(flash.findViewById(R.id.flash_card_correct_btn));
        // Marking an answer moves the pager on, so the counter goes from "1 of 6" to "2 of 6".
        assertEquals("2 of 6", text(flash.getWindow().getDecorView(), R.id.flash_card_counter));
        tap(page(flash).findViewById(R.id.button_flash_card));
        tap(flash.findViewById(R.id.flash_card_incorrect_btn));

        flash.finish();
        // Finishing the screen reports RESULT_OK to whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(flash).getResultCode());
        Map<Integer, String> expected = new LinkedHashMap<>();
        expected.put(303421, "Correct");
        expected.put(303422, "Incorrect");
        // Map equality ignores order but needs the same keys and values, so an extra or missing
        // row would fail: one row per marked card, keyed by card id.
        assertEquals(expected, answered(context));
        // The push to the server is asynchronous, so the test waits for the backend to log both
        // rows.
        StudyRoute.awaitEvent(context, "pushed 2 fc_answered rows");
    }

    @Test
    public void theLastCardTurnsBackOnceAnsweredAfterBeingPagedAwayFromAndBackTo() {
        FlashActivity flash = openDeck(StudyRoute.signInWithCourse("flash-last@example.com"));
        // Five forward taps reach card 6; the back-and-forward taps then leave that page and
        // return to it before it is answered.
        for (int i = 0; i < 5; i++) tap(flash.findViewById(R.id.flash_card_forward_btn));
        tap(flash.findViewById(R.id.flash_card_back_btn));
        tap(flash.findViewById(R.id.flash_card_back_btn));
        tap(flash.findViewById(R.id.flash_card_forward_btn));
        tap(flash.findViewById(R.id.flash_card_forward_btn));
        assertEquals("6 of 6", counter(flash));

        tap(page(flash).findViewById(R.id.button_flash_card));
        assertEquals(View.VISIBLE, flash.findViewById(R.id.answer_buttons_layout).getVisibility());
        tap(flash.findViewById(R.id.flash_card_correct_btn));
        // The last card has no next card to move to, so after it is answered the answer buttons
        // are hidden again.
        assertEquals(View.GONE, flash.findViewById(R.id.answer_buttons_layout).getVisibility());
    }

    @Test
    public void filtersShowTheCardsOfTheirAnswerAndFallBackToAllWhenNoneMatch() {
        Context context = StudyRoute.signInWithCourse("flash-filter@example.com");
        FlashActivity flash = openDeck(context);
        // no card answered yet: "Correctly Answered" finds none, so all six stay, behind an error popup
        pickFilter(flash, 0);
        assertEquals("1 of 6", counter(flash));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Card 1 is marked correct and card 2 incorrect, leaving one correct, one incorrect and
        // four unanswered.
        tap(page(flash).findViewById(R.id.button_flash_card));
        tap(flash.findViewById(R.id.flash_card_correct_btn));
        tap(page(flash).findViewById(R.id.button_flash_card));
        tap(flash.findViewById(R.id.flash_card_incorrect_btn));

        pickFilter(flash, 0);
        // Only the one card marked correct matches this filter.
        assertEquals("1 of 1", counter(flash));
        pickFilter(flash, 1);
        // Five cards match here, all but the one marked correct, and the first of them is card 2.
        assertEquals("1 of 5", counter(flash));
        assertEquals("Is a reflex or a seizure a voluntary act?", text(page(flash), R.id.flash_card));
        pickFilter(flash, 2);
        // Four cards match here, the same count as the cards not yet answered.
        assertEquals("1 of 4", counter(flash));
        pickFilter(flash, 3);
        // This filter shows all six cards.
        assertEquals("1 of 6", counter(flash));
    }

    @Test
    public void aDeckWithNoStoredCardsOpensTheStoreAndCloses() {
        Context context = StudyRoute.signInWithCourse("flash-empty@example.com");
        // Mens Rea's cards come with the paid course, which this user has not downloaded
        Intent intent = new Intent(context, FlashActivity.class)
                .putExtra(FlashActivity.CATEGORY_ID, 30343)
                .putExtra(FlashActivity.TOTAL_QUESTIONS, 6)
                .putExtra(ActionActivity.EXTRA_TITLE, "Mens Rea Flash Cards");
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, intent).setup().get();

        // nextStarted fails the test unless the store screen was the activity started.
        StudyRoute.nextStarted(flash, TestMaxStoreActivity.class);
        assertTrue(flash.isFinishing());
    }

    @Test
    public void aDeckOpensOnADeviceThatWritesNumbersInArabicDigits() {
        Context context = StudyRoute.signInWithCourse("flash-arabic@example.com");
        // The default locale is saved here and restored in the finally block, so later tests do
        // not run under Arabic.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        try {
            assertEquals("What two elements do most crimes require?", text(page(openDeck(context)), R.id.flash_card));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * The deck's intent comes from the assignment screen itself, so the extras under test are the
     * ones the app builds; cards load asynchronously, hence the wait for "1 of 6".
     */
    private static FlashActivity openDeck(Context context) {
        ActionActivity action = StudyRoute.openTopic(context);
        View card = StudyRoute.card(action, "Flash Cards");
        card.performClick();
        card.findViewById(R.id.button_start).performClick();
        Intent intent = StudyRoute.nextStarted(action, FlashActivity.class);
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, intent).setup().get();
        TestBackend.idleUntil("cards", () -> counter(flash).equals("1 of 6"));
        return flash;
    }

    /** A tap, and the work it posts done before the next one, as on a device. */
    private static void tap(View view) {
        view.performClick();
        // Runs everything queued on the main looper, including work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the list dialog and clicks a row; filtering can hide and rebuild the pager, so the
     * wait holds until the pager is visible and a current page is found again.
     */
    private static void pickFilter(FlashActivity flash, int position) {
        tap(flash.findViewById(R.id.flash_card_list_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.fc_listview);
        // performItemClick needs a row view, so one is built from the adapter with no recycled
        // view; the position is also passed as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        TestBackend.idleUntil("filter " + position, () -> flash.findViewById(R.id.pager).getVisibility() == View.VISIBLE
                && page(flash) != null);
    }

    /** The card on show: the pager's fragment for the current item. */
    private static View page(FlashActivity flash) {
        int current = ((androidx.viewpager.widget.ViewPager) flash.findViewById(R.id.pager)).getCurrentItem();
        for (Fragment fragment : flash.getSupportFragmentManager().getFragments()) {
            // The default of -1 keeps a fragment without the argument from matching item 0.
            if (fragment.getArguments() != null && fragment.getArguments().getInt("card_number", -1) == current
                    && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        // Null while the current item's fragment has no view yet; pickFilter polls until this is
        // non-null.
        return null;
    }

    private static String counter(FlashActivity flash) {
        // The counter is looked up from the window's root because it sits outside the pager's
        // pages.
        return text(flash.getWindow().getDecorView(), R.id.flash_card_counter);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Map<Integer, String> answered(Context context) {
        Map<Integer, String> rows = new LinkedHashMap<>();
        // Try-with-resources closes the cursor; rows come back ordered by card id.
        try (Cursor cursor = DBUpdateUtil.getDBReader(context).rawQuery("SELECT id, answer FROM flashcard_answered ORDER BY id", null)) {
            while (cursor.moveToNext()) rows.put(cursor.getInt(0), cursor.getString(1));
        }
        return rows;
    }
}
