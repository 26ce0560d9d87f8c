/*
 * Tests for the message board screens, run under Robolectric against the fake server in
 * TestBackend. Each test signs a student in and may buy products through TestPurchases. It may
 * also seed threads and replies by calling the API directly, then builds MessageBoardActivity from
 * an intent and reads the lists inside its fragments. idleUntil waits for asynchronous work to
 * settle. The fragment, click and subjectAt helpers idle the main looper so that queued fragment
 * transactions and callbacks have run before views are read. Server effects are checked by
 * searching the text of the server's event log, often only the part added after a recorded count.
 */
package com.daldevel.section_message_board.view;

import static com.daldevel.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevel.R;
import com.daldevel.TestBackend;
import com.daldevel.TestMaxStoreActivity;
import com.daldevel.TestPurchases;
import com.daldevel.VideoPlayerActivity;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.section_message_board.fragments.DetailsMessageBoardFragment;
import com.daldevel.section_message_board.fragments.InboxMessageBoardFragment;
import com.daldevel.section_message_board.fragments.SearchMessageBoardFragment;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.MessageBoardManager;
import com.daldevel.util.SharedPreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageBoardActivityTest {

    /** The menu opens the inbox: the username is fetched, the inbox asked for, and a new student sees the sample thread. */
    @Test
    public void menuOpensInboxAndFetchesUsername() {
        Context context = TestBackend.signIn("mb.menu@example.org", "secret1");
        IntroManager.saveExamInfo(context, "California", 3, "2050-01-01");
        // The username must start empty, so the wait below shows that opening the board is what
        // fetched it.
        assertTrue(TextUtils.isEmpty(SharedPreferenceUtility.getUserName(context)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.findViewById(R.id.action_dashboard).performClick();
        // The dashboard opens a dialog, and its message board entry starts the board as a new
        // activity; getNextStartedActivity takes that intent off the queue.
        ShadowDialog.getLatestDialog().findViewById(R.id.message_board).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageBoardActivity.TYPE_INBOX, intent.getStringExtra("type"));

        // The captured intent is replayed, so the board sees exactly the extras the menu sent;
        // setup runs create, start and resume.
        MessageBoardActivity board = Robolectric.buildActivity(MessageBoardActivity.class, intent).setup().get();
        // The expected name is the sign-in address's local part with its dot dropped.
        idleUntil("username", () -> "mbmenu".equals(SharedPreferenceUtility.getUserName(context)));
        RecyclerView inbox = list(board);
        // findText matches by prefix, so the row is found even if its text goes on past this
        // sentence.
        idleUntil("inbox", () -> findText(inbox, "This message board looks cool!") != null);

        // click climbs from the text view to the nearest clickable ancestor, which is the row, and
        // then idles so the details fragment is committed.
        click(findText(inbox, "This message board looks cool!"));
        DetailsMessageBoardFragment details = fragment(board, DetailsMessageBoardFragment.class);
        // the sample thread is read-only: its instructor reply shows, the reply box does not
        assertEquals(View.GONE, details.getView().findViewById(R.id.input_container).getVisibility());
        assertEquals(2 + 1, ((RecyclerView) details.getView().findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    /** A full-course student starts a thread on a question's board, opens it and replies; the board badge counts both. */
    @Test
    public void fullCourseStudentPostsThreadAndReply() {
        Context context = TestBackend.signIn("mb.poster@example.org", "secret1");
        TestPurchases.buy(context, 410);
        MessageBoardActivity board = openBoard(context, "203431", MessageBoardActivity.TYPE_QUESTIONS, "20343");
        // Any non-empty name is enough here; the username is stored before posting (see the post
        // helper).
        idleUntil("username", () -> !TextUtils.isEmpty(SharedPreferenceUtility.getUserName(context)));
        // The question has no threads yet, so the empty-state view appears once the board's fetch
        // returns.
        idleUntil("empty board", () -> board.findViewById(R.id.question_empty).getVisibility() == View.VISIBLE);

        board.findViewById(R.id.new_message).performClick();
        // The form is started for a result, and its intent is kept so the same request can be
        // answered with receiveResult below.
        Intent formIntent = shadowOf(board).getNextStartedActivityForResult().intent;
        NewMessageActivity form = Robolectric.buildActivity(NewMessageActivity.class, formIntent).setup().get();
        ((EditText) form.findViewById(R.id.subject)).setText("Recklessness");
        ((EditText) form.findViewById(R.id.message)).setText("Why is B right and not C?");
        form.findViewById(R.id.submit).performClick();
        // The form finishes only after the submit has completed, so isFinishing marks the end of
        // the post.
        idleUntil("posted", form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(TestBackend.server().events().toString().contains("started topic"));

        // Hands the form's OK back to the board, as the system would on return, before waiting for
        // the new thread to be listed.
        shadowOf(board).receiveResult(formIntent, Activity.RESULT_OK, null);
        RecyclerView threads = list(board);
        idleUntil("thread listed", () -> findText(threads, "Recklessness") != null);
        click(findText(threads, "Recklessness"));
        DetailsMessageBoardFragment details = fragment(board, DetailsMessageBoardFragment.class);
        ((EditText) details.getView().findViewById(R.id.message)).setText("Because she was aware of the risk.");
        details.getView().findViewById(R.id.submit).performClick();
        RecyclerView comments = details.getView().findViewById(R.id.recycler);
        // Two items: the opening post and the one reply, following the same one-plus-replies count
        // as the long-thread test.
        idleUntil("reply shown", () -> comments.getAdapter().getItemCount() == 2);
        assertTrue(TestBackend.server().events().toString().contains("replied to topic"));

        MessageBoardManager.refreshContent(context);
        // The count 2 is the thread plus its reply. It is read only after refreshContent, so it
        // reflects the server after both posts.
        idleUntil("badge count", () -> MessageBoardManager.getManager(context).getMBThreadCount(context, "203431") == 2);
    }

    /** A long thread opens on its newest comment; a reply sent just before the thread is left is still posted. */
    @Test
    public void aThreadOpensOnItsNewestCommentAndAReplyStillPostsWhenTheThreadIsLeft() {
        Context context = TestBackend.signIn("mb.long@example.org", "secret1");
        TestPurchases.buy(context, 410);
        // post returns the topic id taken from the server's answer, and the replies are attached
        // to that id.
        int topic = post(context, "203434", "20343", "Battery", "Is a kiss a battery?");
        // Thirty replies make the thread longer than one screen, so where the list opens can be
        // tested.
        for (int i = 1; i <= 30; i++) reply(context, topic, "Reply number " + i + " to the thread.");
        // The controller is kept so the activity can be paused, stopped and destroyed later.
        ActivityController<MessageBoardActivity> controller = Robolectric.buildActivity(MessageBoardActivity.class,
                boardIntent(context, "203434", MessageBoardActivity.TYPE_QUESTIONS, "20343")).setup();
        MessageBoardActivity board = controller.get();
        RecyclerView threads = list(board);
        idleUntil("thread listed", () -> findText(threads, "Battery") != null);
        click(findText(threads, "Battery"));
        DetailsMessageBoardFragment details = fragment(board, DetailsMessageBoardFragment.class);
        RecyclerView comments = details.getView().findViewById(R.id.recycler);
        assertEquals(1 + 30, comments.getAdapter().getItemCount());
        // In a list of 31 items (positions 0 to 30), the last visible position being 30 means the
        // list opened scrolled to the newest reply.
        assertEquals(30, ((LinearLayoutManager) comments.getLayoutManager()).findLastVisibleItemPosition());

        ((EditText) details.getView().findViewById(R.id.message)).setText("Only if it is unwanted.");
        // The thirty seeded replies already logged "replied to topic", so only events after this
        // count are searched.
        int eventsBefore = TestBackend.server().events().size();
        details.getView().findViewById(R.id.submit).performClick();
        // The first back press leaves the details fragment and the second leaves the board; the
        // screen is then destroyed while the reply may still be in flight.
        board.onBackPressed();
        board.onBackPressed();
        controller.pause().stop().destroy();
        // Matching on the topic id within the new slice of events proves that this reply, sent
        // just before leaving, reached the server.
        idleUntil("reply posted", () -> TestBackend.server().events().subList(eventsBefore, TestBackend.server().events().size()).toString().contains("replied to topic " + topic));
        // Drains whatever the destroyed screen left queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Without the full course, starting a thread and replying both offer the store instead; in this
     * variant the all-courses bundle (10500) does not count as the full course for the board.
     */
    @Test
    public void studentWithoutFullCourseIsOfferedStore() {
        Context context = TestBackend.signIn("mb.owner@example.org", "secret1");
        TestPurchases.buy(context, 410);
        // The owner posts first, so the thread exists before the reader signs in.
        post(context, "203432", "20343", "Duress", "Is duress a defense to murder?");
        // The returned context is ignored; the same context is reused for the second student.
        TestBackend.signIn("mb.reader@example.org", "secret1");
        TestPurchases.buy(context, 10500);

        MessageBoardActivity board = openBoard(context, "203432", MessageBoardActivity.TYPE_QUESTIONS, "20343");
        RecyclerView threads = list(board);
        idleUntil("thread listed", () -> findText(threads, "Duress") != null);
        board.findViewById(R.id.new_message).performClick();
        // null shows that no form was started; a dialog is offered in its place.
        assertNull(shadowOf(board).getNextStartedActivityForResult());
        // Its unlock button is found by its text in the dialog's view tree.
        clickText(ShadowDialog.getLatestDialog(), context.getString(R.string.unlock));
        assertEquals(TestMaxStoreActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());

        click(findText(threads, "Duress"));
        // Recorded so that only a reply sent by this student after this point could match below.
        int eventsBefore = TestBackend.server().events().size();
        DetailsMessageBoardFragment details = fragment(board, DetailsMessageBoardFragment.class);
        ((EditText) details.getView().findViewById(R.id.message)).setText("Me too, I wonder.");
        details.getView().findViewById(R.id.submit).performClick();
        clickText(ShadowDialog.getLatestDialog(), context.getString(R.string.unlock));
        assertEquals(TestMaxStoreActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        // The submit led to the store, not to a post: no reply event appears after the count.
        assertFalse(TestBackend.server().events().subList(eventsBefore, TestBackend.server().events().size()).toString().contains("replied to topic"));
    }

    /**
     * The board comes in pages of ten; the loading row at the end asks for the next page. The
     * "Active" tab sorts each page by its number of replies, so a busy thread on page two stays last.
     */
    @Test
    public void boardPagesAndSortsEachPageByReplies() {
        Context context = TestBackend.signIn("mb.pager@example.org", "secret1");
        TestPurchases.buy(context, 410);
        int first = post(context, "203433", "20343", "Thread 1", "The first thread of the board.");
        reply(context, first, "First reply to thread 1.");
        reply(context, first, "Second reply to thread 1.");
        int second = post(context, "203433", "20343", "Thread 2", "The second thread of the board.");
        reply(context, second, "Only reply to thread 2.");
        // Eleven threads: Thread 1 has two replies, Thread 2 has one and Threads 3 to 11 have
        // none. One page of ten is therefore full and one thread is left for page two.
        for (int i = 3; i <= 11; i++) post(context, "203433", "20343", "Thread " + i, "Another thread of the board.");

        ActivityController<MessageBoardActivity> controller = Robolectric.buildActivity(MessageBoardActivity.class,
                boardIntent(context, "203433", MessageBoardActivity.TYPE_QUESTIONS, "20343")).setup();
        // Ten thread rows plus the loading row at the end.
        idleUntil("first page", () -> list(controller.get()).getAdapter().getItemCount() == 10 + 1);
        // the tabs still reach the shown page once the screen is recreated, as on a rotation
        MessageBoardActivity board = controller.recreate().get();
        RecyclerView threads = list(board);
        idleUntil("first page", () -> threads.getAdapter().getItemCount() == 10 + 1);
        // On a questions board this control switches to the Active tab; on the inbox, a later test
        // uses the same id to open search.
        board.findViewById(R.id.cardViewSearch).performClick();
        idleUntil("first page, active", () -> threads.getAdapter().getItemCount() == 10 + 1);
        // Thread 1 is not on page one, so page one holds Threads 2 to 11. Thread 2 has the most
        // replies there (one) and sorts first.
        assertEquals("Thread 2", subjectAt(threads, 0));

        // Bringing the loading row at position 10 into view asks for page two.
        threads.scrollToPosition(10);
        // Still 11 items: ten threads plus the one thread of page two, with no loading row left
        // after the last page.
        idleUntil("second page", () -> threads.getAdapter().getItemCount() == 11);
        // Thread 1 has the most replies overall yet sits at position 10. Sorting is done within
        // each page, not across pages.
        assertEquals("Thread 1", subjectAt(threads, 10));
        // Among page one's threads with no replies, Thread 11 comes right after Thread 2.
        assertEquals("Thread 11", subjectAt(threads, 1));
    }

    /** A lecture's video page shows how many posts its board has and opens that board. */
    @Test
    public void videoPageCountsAndOpensLectureBoard() {
        Context context = TestBackend.signIn("mb.video@example.org", "secret1");
        TestPurchases.buy(context, 410);
        // A video-type thread whose item id and category are both "52", the same category id the
        // video page is given below.
        post(context, MessageBoardActivity.TYPE_VIDEO, "52", "52", "Res ipsa", "When does res ipsa loquitur apply?");

        Intent video = new Intent(context, VideoPlayerActivity.class)
                .putExtra(VideoPlayerActivity.VIDEO_TITLE, "Negligence")
                .putExtra(VideoPlayerActivity.VIDEO_FILE_NAME, "ca_negligence_video.m4v")
                .putExtra(VideoPlayerActivity.VIDEO_CAT_ID, 52);
        Activity page = Robolectric.buildActivity(VideoPlayerActivity.class, video).setup().get();
        ImageView icon = page.findViewById(R.id.message_board);
        // The wait lasts until the icon's image has been switched to mb1, after the lecture
        // board's count arrives.
        idleUntil("badge", () -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.mb1);

        icon.performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(MessageBoardActivity.TYPE_VIDEO, intent.getStringExtra("type"));
        // The category id travels as a string extra under "id".
        assertEquals("52", intent.getStringExtra("id"));
        MessageBoardActivity board = Robolectric.buildActivity(MessageBoardActivity.class, intent).setup().get();
        RecyclerView threads = list(board);
        idleUntil("lecture thread", () -> findText(threads, "Res ipsa") != null);
    }

    /** Search lists the exams; a category's questions come from the local tables, or from the server when none are stored. */
    @Test
    public void searchListsQuestionsFromLocalTablesThenServer() {
        Context context = TestBackend.signIn("mb.search@example.org", "secret1");
        // An inbox board needs no item: the id is empty and the category is "0".
        MessageBoardActivity board = openBoard(context, "", MessageBoardActivity.TYPE_INBOX, "0");
        board.findViewById(R.id.cardViewSearch).performClick();
        // Idling lets the search fragment be committed before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SearchMessageBoardFragment exams = fragment(board, SearchMessageBoardFragment.class);
        // The expected text ends in a space, and the match is by prefix.
        assertNotNull(findText(exams.getView(), "June 2007 "));

        // The board is shown a question list for category 20342, as search would open it.
        board.setFragment(questions(20342, "Multiple Choice"));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView local = (RecyclerView) board.findViewById(R.id.content).findViewById(R.id.recycler);
        // Category 20342's five questions come from the local tables with no wait.
        assertEquals(5, local.getAdapter().getItemCount());
        assertNotNull(findText(local, "A man who has never had a seizure before"));

        // No questions are stored for 20350, so the list fills only after a server fetch, hence
        // the wait.
        board.setFragment(questions(20350, "Multiple Choice"));
        RecyclerView fetched = (RecyclerView) board.findViewById(R.id.content).findViewById(R.id.recycler);
        idleUntil("server questions", () -> fetched.getAdapter().getItemCount() > 0);
        click(((ViewGroup) fetched.getChildAt(0)));
        Intent question = shadowOf(board).getNextStartedActivity();
        assertEquals(MessageBoardActivity.TYPE_QUESTIONS, question.getStringExtra("type"));
        assertEquals("20350", question.getStringExtra("cat_id"));
        // Question ids begin with their category id.
        assertTrue(question.getStringExtra("id").startsWith("20350"));
    }

    /* ------------------------------ helpers ------------------------------ */

    private static MessageBoardActivity openBoard(Context context, String id, String type, String catID) {
        // setup runs the board through create, start and resume.
        return Robolectric.buildActivity(MessageBoardActivity.class, boardIntent(context, id, type, catID)).setup().get();
    }

    /**
     * All three extras are strings, including the category id.
     */
    private static Intent boardIntent(Context context, String id, String type, String catID) {
        return new Intent(context, MessageBoardActivity.class)
                .putExtra("id", id).putExtra("type", type).putExtra("cat_id", catID);
    }

    /**
     * A search fragment set up to list one category's questions of a given section type.
     */
    private static SearchMessageBoardFragment questions(int catID, String sectionType) {
        Bundle args = new Bundle();
        args.putInt(SearchMessageBoardFragment.CAT_ID, catID);
        args.putInt(SearchMessageBoardFragment.VIEW_TYPE, SearchMessageBoardFragment.ITEM_VIEW_TYPE_QUESTION);
        args.putString(SearchMessageBoardFragment.SECTION_TYPE, sectionType);
        SearchMessageBoardFragment fragment = new SearchMessageBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** A new thread as NewMessageActivity sends it (the poster's username is retrieved first, as MessageBoardActivity does). */
    private static int post(Context context, String questionID, String catID, String subject, String message) {
        return post(context, MessageBoardActivity.TYPE_QUESTIONS, questionID, catID, subject, message);
    }

    /**
     * Shared by question and lecture boards; type chooses which board the thread belongs to.
     */
    private static int post(Context context, String type, String itemID, String catID, String subject, String message) {
        if (TextUtils.isEmpty(SharedPreferenceUtility.getUserName(context))) {
            // Only create is run. Creating an inbox board is enough to start the username fetch,
            // and the activity is then dropped.
            Robolectric.buildActivity(MessageBoardActivity.class, new Intent().putExtra("type", MessageBoardActivity.TYPE_INBOX)).create();
            idleUntil("username", () -> !TextUtils.isEmpty(SharedPreferenceUtility.getUserName(context)));
        }
        return send(context, new Parameter(Parameter.ID.mb_type, type),
                new Parameter(Parameter.ID.mb_message, message),
                new Parameter(Parameter.ID.mb_subject, subject),
                new Parameter(Parameter.ID.mb_cat_id, catID),
                new Parameter(Parameter.ID.mb_item_id, itemID));
    }

    /** A reply as DetailsMessageBoardFragment sends it. */
    private static void reply(Context context, int topicID, String message) {
        // A reply names its topic id and has no subject, category or item.
        send(context, new Parameter(Parameter.ID.mb_type, MessageBoardActivity.TYPE_QUESTIONS),
                new Parameter(Parameter.ID.mb_message, message),
                new Parameter(Parameter.ID.mb_topic_id, String.valueOf(topicID)));
    }

    /**
     * Sends one board post and blocks on the looper until the server answers, returning the new
     * id. The one-element array lets the callback write a result the enclosing method can read. 0
     * means "no answer yet".
     */
    private static int send(Context context, Parameter... params) {
        int[] id = {0};
        APIRequest request = new APIRequest(context,
                API.Action.MessageBoardPost, new ArrayList<>(Arrays.asList(params)));
        API.getManager().process(context, request, new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult result) {
                try {
                    // The id is decoded as a Double and truncated to an int.
                    id[0] = result.decodeResult(Double.class).intValue();
                } catch (Exception e) {
                    // A failure in a callback is rethrown as an AssertionError so the test fails
                    // rather than waiting on.
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onError(API.ErrorType errorType) {
                throw new AssertionError("post refused: " + errorType);
            }
        });
        idleUntil("post", () -> id[0] > 0);
        return id[0];
    }

    private static RecyclerView list(MessageBoardActivity board) {
        // The thread list lives in the inbox fragment on every board type these tests open.
        return fragment(board, InboxMessageBoardFragment.class).getView().findViewById(R.id.recycler);
    }

    private static <T extends Fragment> T fragment(MessageBoardActivity board, Class<T> type) {
        // Idles first so pending fragment transactions are committed before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = board.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // Fragments without a view are skipped, so only one that is on screen is returned.
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
        }
        // The message lists the fragments present, which helps when the wrong screen is showing.
        throw new AssertionError("no " + type.getSimpleName() + " in " + fragments);
    }

    private static String subjectAt(RecyclerView list, int position) {
        // A row has a view holder only once it is laid out, so the list is scrolled to it and the
        // looper idled first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString();
    }

    private static void clickText(Dialog dialog, String text) {
        // Searches the dialog's whole decor view, since the button's id is not used.
        click(findText(dialog.getWindow().getDecorView(), text));
    }

    /** Clicks the view or the nearest clickable view around it. */
    private static void click(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        // Idles so the click's effects, such as fragment changes, have happened before the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        // Matches the first text view whose text starts with the given text, searching depth first
        // in child order; it returns null when none matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
