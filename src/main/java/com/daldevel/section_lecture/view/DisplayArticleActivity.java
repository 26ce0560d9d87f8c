/*
 * Displays a lecture's reading passage as formatted HTML and lets the reader search it, highlight
 * it and attach notes, with optional lecture audio played through a bound service. onCreate reads
 * the launch extras, wires the views and calls initData, which loads the passage, then the notes,
 * then the highlights in a chain; only the last step puts the painted text on screen. Search,
 * highlight and note colouring are all background spans laid over a freshly rendered copy of
 * originalText, and listHighlight and listNote are the shared state every repaint reads. Audio
 * binding follows onStart/onStop, the unbind receiver follows onResume/onPause, and playback
 * progress is saved on pause.
 */
package com.daldevel.section_lecture.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.gson.annotations.SerializedName;
import com.daldevel.BaseActivity;
import com.daldevel.MyApplication;
import com.daldevel.R;
import com.daldevel.model.Highlight;
import com.daldevel.model.Note;
import com.daldevel.section_download_manager.util.MediaHelper;
import com.daldevel.section_lecture.helper.DisplayArticleDbUtils;
import com.daldevel.section_lecture.helper.ExoPlayerHelper;
import com.daldevel.section_lecture.helper.LectureAudioHelper;
import com.daldevel.section_lecture.helper.LectureProgressDBUtil;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.util.APILogManager;
import com.daldevel.util.CommonUtils;
import com.daldevel.util.Constants;
import com.daldevel.util.ContentSyncManager;
import com.daldevel.util.KeyboardUtils;
import com.daldevel.util.PicassoImageGetter;
import com.daldevel.util.ProgressUtility;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.TimeManager;
import com.daldevel.util.Utility;
import com.daldevel.util.database.MultipleChoiceActivityDbUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlFormatter;
import org.sufficientlysecure.htmltextview.HtmlFormatterBuilder;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class DisplayArticleActivity extends BaseActivity implements Player.Listener {

    // toolbar bottom bar & control
    private FrameLayout toolbar;
    private FrameLayout bottomToolbar;
    /**
     * Overlay shown only while the panels are hidden in focus mode and the screen is not in player
     * mode.
     */
    private View brakeFocus;

    private View searchContainer;
    private View inputSearch, selectSearch;
    private AppCompatEditText search;

    private AppCompatTextView prev, next;

    private AppCompatTextView countFound;

    private HtmlTextView contentTextView;
    private ScrollView scrollContent;

    private AppCompatCheckBox checkBox1MarkComplete;
    private AppCompatCheckBox checkBox2MarkComplete;
    /**
     * Search has two steps: INPUT while the query field is shown, SELECT while stepping through
     * matches; onClickCancelSearch backs out one step at a time.
     */
    public static final int SEARCH_STEP_INPUT = 1;
    public static final int SEARCH_STEP_SELECT = 2;
    private int stepSearch = SEARCH_STEP_INPUT;
    /**
     * Passage HTML after LectureAudioHelper.editHTML. It stays null until the database load
     * finishes, and performSearch does nothing while it is null.
     */
    private String originalText = null;
    /**
     * Background colours for search matches, notes and highlights; all three are applied as
     * BackgroundColorSpan.
     */
    public final static int COLOR_TEXT_SEARCH = Color.parseColor("#c1e7f4");
    public final static int COLOR_TEXT_NOTE = Color.parseColor("#deeeee");
    public final static int COLOR_TEXT_HIGHLIGHT = Color.parseColor("#faf7bf");

    /**
     * Start offsets of the search matches in ascending order, filled by performSearch;
     * currentIndexFoundText is the position in this list shown as the current match.
     */
    private final List<Integer> indexSearch = new ArrayList<>();
    private int currentIndexFoundText = 0;

    private String mTitle;
    private AppCompatTextView titleTextView;
    private AppCompatTextView titleTwoTextView;

    private int mCatID;
    private String mSecType;
    private String mLectureFileName;
    private String mLectureURL;
    private String mLectureURIPath;

    /**
     * Toggled by onClickFocusContent to hide or restore the toolbars.
     */
    private boolean isShowNavigationPanels = true;

    private int mSubcategoryID;

    private RelativeLayout toolbarViews;

    /**
     * Set on every onResume and read by logLastActiveEvent on pause to measure time spent on
     * screen.
     */
    private Date mTimeStart;

    /**
     * Holds only the most recently started subscription, since initData, initNotes and
     * initHighlights each assign it; onDestroy disposes it.
     */
    private Disposable mDisposable;


    /**
     * Copies the launch extras into fields; it must run before initView, which reads mSecType for
     * the toolbar colour.
     */
    private void initAttributes() {
        Bundle extras = getIntent().getExtras();
        if (!extras.isEmpty()) {
            if (extras.containsKey("EXTRA_TITLE"))
                mTitle = extras.getString("EXTRA_TITLE");

            if (extras.containsKey("EXTRA_ID"))
                mCatID = extras.getInt("EXTRA_ID");


            if (extras.containsKey("EXTRA_TYPE"))
                mSecType = extras.getString("EXTRA_TYPE");

            if (extras.containsKey("KEY_SUBCATEGORY_MENU_ID"))
                mSubcategoryID = extras.getInt("KEY_SUBCATEGORY_MENU_ID");


            // Read without a containsKey check, so each of these is null when its extra is absent.
            mLectureFileName = extras.getString("VIDEO_NAME");
            mLectureURL = extras.getString("video_url");
            mLectureTitle = extras.getString("VIDEO_TITLE");

        }

        // An empty path here turns player mode off in initData.
        mLectureURIPath = MediaHelper.getLectureURIPath(this, mLectureFileName, mLectureURL);
    }

    private void initView() {
        titleTextView = findViewById(R.id.title);
        titleTwoTextView = findViewById(R.id.title_two);
        mPlayerView = findViewById(R.id.playerView);
        // A TextView must be selected for marquee scrolling to run, so both titles are selected up
        // front.
        titleTextView.setSelected(true);
        titleTwoTextView.setSelected(true);
        contentTextView = findViewById(R.id.content);
        countFound = findViewById(R.id.count_found);

        prev = findViewById(R.id.prev);
        next = findViewById(R.id.next);

        toolbar = findViewById(R.id.toolbar);
        bottomToolbar = findViewById(R.id.bottom_toolbar);
        brakeFocus = findViewById(R.id.brake_focus_frame);
        searchContainer = findViewById(R.id.search_container);
        inputSearch = findViewById(R.id.input_search);
        selectSearch = findViewById(R.id.select_search);
        search = findViewById(R.id.search);
        scrollContent = findViewById(R.id.scroll_content);

        toolbarViews = findViewById(R.id.toolbar_views);

        prev.setOnClickListener(this::onClickSearchPrev);
        next.setOnClickListener(this::onClickSearchNext);
        findViewById(R.id.cancel_search).setOnClickListener(this::onClickCancelSearch);

        // The section-type colour fills the toolbar and tints the four navigation icons below.
        int color = getResources().getColor(Constants.getColorByType(mSecType, -1));
        toolbar.setBackgroundColor(color);
        ImageView fontOptions = findViewById(R.id.navigate_bar_font_options);
        ImageView searchText = findViewById(R.id.navigate_bar_search_text);
        ImageView lectureMarks = findViewById(R.id.navigate_bar_lecture_marks);
        ImageView focus = findViewById(R.id.navigate_bar_focus);

        fontOptions.setColorFilter(color);
        searchText.setColorFilter(color);
        lectureMarks.setColorFilter(color);
        focus.setColorFilter(color);

        // The keyboard's search action runs performSearch; returning true consumes the action, and
        // any other action is left to the default handling.
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch();
                return true;
            }
            return false;
        });

        contentTextView.setOnClickListener(v -> onClickFocusContent(null));
        // Replaces the text-selection menu: select-all, cut and copy are removed and the search,
        // note and highlight items are added.
        contentTextView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                menu.removeItem(android.R.id.selectAll);
                menu.removeItem(android.R.id.cut);
                menu.removeItem(android.R.id.copy);
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.display_article_content, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false reports that the menu needs no update.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Each recognised item runs its handler and then finishes the mode so the
                // selection bar closes; unknown items return false to the system.
                int itemId = item.getItemId();
                if (itemId == R.id.action_search) {
                    onClickMenuItemSearch();
                    mode.finish();
                } else if (itemId == R.id.action_note) {
                    onClickMenuItemNote();
                    mode.finish();
                } else if (itemId == R.id.action_highlight) {
                    onClickMenuItemHighlight();
                    mode.finish();
                } else {
                    return false;
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
    }

    /**
     * loadPlayer is true only from onCreate; the reload after marks are deleted passes false so
     * audio is not restarted and the panel layout is not applied twice.
     */
    private void initData(boolean loadPlayer) {
        if (!TextUtils.isEmpty(mTitle)) {
            titleTextView.setText(mTitle);
            titleTwoTextView.setText(mTitle);
        }
        if (loadPlayer) {
            // Player mode is off when CommonUtils excludes this category or there is no audio
            // path; otherwise audio starts now, or after the notification alert when
            // LectureAudioHelper asks for it.
            if (CommonUtils.isMissPlayerMode(mCatID) || TextUtils.isEmpty(mLectureURIPath)) {
                mIsPlayerMode = false;
            } else {
                mIsPlayerMode = true;

                if (LectureAudioHelper.shouldDisplayNotifDisabledAlert(this)) {
                    LectureAudioHelper.showNotifDisplayedAlert(this, this::startAudio);
                } else {
                    startAudio();
                }
            }
            initMode();
        }

        // The passage is read on the io scheduler and handled on the main thread, so the view work
        // below is safe.
        mDisposable = MultipleChoiceActivityDbUtil
                .getReadingPassageById(this, mCatID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(html -> {
                    // check html null
                    if (TextUtils.isEmpty(html)) {
                        // With no passage to show, the store screen is opened and this screen
                        // closes.
                        Utility.loadTheStore(this);
                        finish();
                        return;
                    }

                    originalText = LectureAudioHelper.editHTML(mCatID, html);

                    // Starts the notes → highlights chain that ends by painting the content.
                    initNotes();

                    // check performance
                    if (mSecType.equalsIgnoreCase("Performance Test")) {
                        checkBox1MarkComplete = findViewById(R.id.checkbox1);
                        checkBox2MarkComplete = findViewById(R.id.checkbox2);

                        checkBox1MarkComplete.setVisibility(View.VISIBLE);
                        checkBox2MarkComplete.setVisibility(View.VISIBLE);

                        // Any stored progress other than 0 counts as complete.
                        boolean isComplete = ProgressUtility.getProgress(getApplicationContext(), mCatID) != 0;

                        String defaultText = !isComplete ? "mark as complete" : "mark as incomplete";

                        checkBox1MarkComplete.setChecked(isComplete);
                        checkBox2MarkComplete.setChecked(isComplete);
                        checkBox1MarkComplete.setText(defaultText);
                        checkBox2MarkComplete.setText(defaultText);

                        // Only this listener saves progress (100 or 0) and syncs completion. It
                        // mirrors its state to checkbox2, whose listener sets checkbox1 again, but
                        // setChecked fires listeners only on a real change, so the echo stops
                        // there.
                        checkBox1MarkComplete.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            checkBox1MarkComplete.setText(isChecked ? "mark as incomplete" : "mark as complete");
                            checkBox2MarkComplete.setChecked(isChecked);
                            ProgressUtility.setProgress(getApplicationContext(), mCatID, isChecked ? 100 : 0);
                            if (mSecType.equalsIgnoreCase("Performance Test")) {
                                ContentSyncManager.manuallyMarkComplete(getApplicationContext(), mCatID, isChecked);
                            }
                        });
                        // Ticking the second box is routed through checkbox1, whose listener does
                        // the saving.
                        checkBox2MarkComplete.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            checkBox2MarkComplete.setText(isChecked ? "mark as incomplete" : "mark as complete");
                            checkBox1MarkComplete.setChecked(isChecked);
                        });
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * In player mode only the bottom toolbar is hidden; otherwise toolbarViews is hidden and the
     * second title takes its place.
     */
    private void initMode() {
        if (mIsPlayerMode) {
            bottomToolbar.setVisibility(View.GONE);
        } else {
            toolbarViews.setVisibility(View.GONE);
            titleTwoTextView.setVisibility(View.VISIBLE);
        }
    }

    private void initNotes() {
        mDisposable = DisplayArticleDbUtils.getNoteByLectureId(this, mCatID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Notes are appended rather than replacing the list; onActivityResult clears
                    // the lists itself before a reload.
                    if (list != null && list.size() > 0) {
                        listNote.addAll(list);
                    }
                    // Highlights are loaded only after the notes arrive, so the repaint in
                    // initHighlights sees both lists.
                    initHighlights();
                });
    }

    private void initHighlights() {
        mDisposable = DisplayArticleDbUtils.getHighlightsByLectureId(this, mCatID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (list != null && list.size() > 0) {
                        listHighlight.addAll(list);
                    }
                    // End of the load chain: the first time the content is shown, with highlights
                    // and notes painted.
                    contentTextView.setText(processedText());
                });
    }

    /**
     * Finds every case-insensitive match of the query and colours it on top of the highlights and
     * notes. It resets the match list first, so an empty query or a missing passage leaves no
     * matches behind.
     */
    private void performSearch() {

        indexSearch.clear();
        currentIndexFoundText = 0;


        if (originalText == null)
            return;

        int searchQuerySize = search.getText().toString().length();
        if (searchQuerySize > 0) {

            String searchKeyWord = search.getText().toString().toLowerCase();
            // remove tags html & \n
            String text = normalizedText(originalText.toLowerCase());
            int indexOf = text.indexOf(searchKeyWord);

            // not found
            if (indexOf < 0) {
                // With no match, the content is redrawn from the HTML alone, without the highlight
                // and note spans, and the search stays on the input step.
                contentTextView.setText(transformText(originalText));
                // found
            } else {
                Spannable s = processedText();
                while (indexOf != -1) {
                    // Span ends are clamped to the HTML length. For "cell" found at 10, the span
                    // covers 10..14.
                    int a = Math.min(indexOf, originalText.length());
                    int b = Math.min(indexOf + searchKeyWord.length(), originalText.length());
                    s.setSpan(new BackgroundColorSpan(COLOR_TEXT_SEARCH), a, b, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The next search starts at the end of this match, so matches never overlap:
                    // "cellcell" gives offsets 0 and 4.
                    indexOf = text.indexOf(searchKeyWord, b);
                    indexSearch.add(a);
                }

                selectSearch.setVisibility(View.VISIBLE);
                inputSearch.setVisibility(View.GONE);
                contentTextView.setText(s);
                KeyboardUtils.hideSoftInput(this);
                // Moves to the select step, then processSearch scrolls to the first match and
                // updates the counter and buttons.
                stepSearch = SEARCH_STEP_SELECT;
                processSearch();
            }
        }
    }

    /**
     * Renders HTML to a Spanned through HtmlFormatter; inline images are loaded by
     * PicassoImageGetter into contentTextView.
     */
    private Spanned transformText(String html) {
        Html.ImageGetter imageGetter = new PicassoImageGetter(contentTextView, getApplicationContext());
        HtmlFormatterBuilder htmlFormatterBuilder = new HtmlFormatterBuilder().setHtml(html).setImageGetter(imageGetter);
        return HtmlFormatter.formatHtml(htmlFormatterBuilder);
    }

    /**
     * Produces the searchable plain text. performSearch lowercases its input before calling, so
     * the lowercasing here has no further effect there.
     */
    private String normalizedText(String text) {
        return transformText(text.toLowerCase())
                .toString()
                .replace("\n", " ")
                .trim();
    }

    /**
     * Scrolls to the match at currentIndexFoundText, greys out prev/next at the ends of the list,
     * and shows "n of total".
     */
    private void processSearch() {
        // The line is found from the current layout, while the scroll is posted so it runs after
        // the ScrollView's pending layout.
        int l = contentTextView.getLayout().getLineForOffset(indexSearch.get(currentIndexFoundText));
        // scroll to
        scrollContent.post(() -> {
            int scrollTo = contentTextView.getLayout().getLineTop(l);
            scrollContent.scrollTo(0, scrollTo);
        });

        // prev
        if (currentIndexFoundText == 0) {
            prev.setTextColor(getResources().getColor(android.R.color.darker_gray));
            prev.setBackgroundResource(R.drawable.back_button_search_select_gray);
        } else {
            prev.setTextColor(getResources().getColor(android.R.color.black));
            prev.setBackgroundResource(R.drawable.back_button_search_select);
        }

        // next
        if (currentIndexFoundText == indexSearch.size() - 1) {
            next.setTextColor(getResources().getColor(android.R.color.darker_gray));
            next.setBackgroundResource(R.drawable.back_button_search_select_gray);
        } else {
            next.setTextColor(getResources().getColor(android.R.color.black));
            next.setBackgroundResource(R.drawable.back_button_search_select);
        }

        // The counter is 1-based: index 0 of 3 matches shows "1 of 3".
        countFound.setText((currentIndexFoundText + 1) + " of " + indexSearch.size());
    }

    /**
     * Builds a new Spannable from originalText on every call, so any search spans from earlier
     * calls disappear. Highlights are painted first, then notes; where they overlap, both spans
     * are applied.
     */
    private Spannable processedText() {
        Spannable s = (Spannable) transformText(originalText);

        // highlight
        for (Highlight highlight : listHighlight) {
            // Each stored location is a start offset in the rendered text. A highlight at 5 with
            // text "abc" is painted over 5..8, with both ends clamped to the HTML length.
            int a = Math.min(highlight.getLocation(), originalText.length());
            int b = Math.min(highlight.getLocation() + highlight.getHighlightedText().length(), originalText.length());
            s.setSpan(new BackgroundColorSpan(COLOR_TEXT_HIGHLIGHT), a, b, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // note
        for (Note note : listNote) {
            int a = Math.min(note.getLocation(), originalText.length());
            int b = Math.min(note.getLocation() + note.getText().length(), originalText.length());
            s.setSpan(new BackgroundColorSpan(COLOR_TEXT_NOTE), a, b, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return s;
    }

    /**
     * Runs from onResume, so a size or font chosen in FontOptionsActivity is applied on return.
     */
    private void refreshFontContentText() {
        int size = SharedPreferenceUtility.getFontOptionTextSize(this);
        String font = SharedPreferenceUtility.getFontOptionTextFont(this);

        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        contentTextView.setTypeface(ResourcesCompat.getFont(this, Utility.getFontTypeface(font)));
    }

    /**
     * reset clears the query; the selection-menu path passes false so the selected text it just
     * filled in is kept.
     */
    private void initSearch(boolean reset) {
        stepSearch = SEARCH_STEP_INPUT;
        searchContainer.setVisibility(View.VISIBLE);
        inputSearch.setVisibility(View.VISIBLE);
        selectSearch.setVisibility(View.GONE);
        if (reset)
            search.setText("");
        KeyboardUtils.showSoftInput(search, this);
    }

    private void logLastActiveEvent() {
        // Logs a lecture last-active event only when TimeManager reports a difference of at least
        // 60 since mTimeStart.
        if (TimeManager.getTimeDiff(mTimeStart) >= 60) {
            APILogManager.LastActiveEventObj lastActiveEventObj = new APILogManager.LastActiveEventObj(APILogManager.LastActiveEvent.LECTURE,
                    mCatID, mSubcategoryID);
            APILogManager.getManager().log(this, APILogManager.Action.lastActiveEvent, lastActiveEventObj);
        }
    }

    /**
     * Sends the body as a JSON string in the obj parameter, through API's processSilently.
     */
    public static void trackLectureHighlight(Context context, HighlightTrackObj body) {
        API.getManager()
                .processSilently(context, new APIRequest(context, API.Action.HighlightTrack,
                        new Parameter(Parameter.ID.obj, Utility.getJsonString(body))));
    }

    public enum HighlightAction {CREATE, DELETE}

    /**
     * Request body for highlight tracking; Gson writes each field under its SerializedName key.
     */
    public static class HighlightTrackObj {
        @SerializedName("category_id")
        int mCatID;
        @SerializedName("action")
        String mAction;
        @SerializedName("highlight_text")
        String mHighlightText;

        @SerializedName("note_text")
        String mNoteText;

        /**
         * Only CREATE maps to "CREATE"; any other action, including null, is sent as "DELETE".
         * With this constructor the note text stays null.
         */
        public HighlightTrackObj(int lectureID, HighlightAction action, String highlightText) {
            mCatID = lectureID;
            mAction = action == HighlightAction.CREATE ? "CREATE" : "DELETE";
            mHighlightText = highlightText;
        }

        public HighlightTrackObj(int lectureID, HighlightAction action, String highlightText, String noteText) {
            this(lectureID, action, highlightText);
            mNoteText = noteText;
        }
    }

    /**
     * Request codes that tell onActivityResult which screen is returning.
     */
    public final static int REQUEST_CODE_NEW_NOTES = 1991;
    public final static int REQUEST_CODE_LECTURE_MARKS = 1881;

    private final List<Highlight> listHighlight = new ArrayList<>();
    private final List<Note> listNote = new ArrayList<>();

    /**
     * A returned note is added and repainted. A marks result reloads everything when marks were
     * deleted, then scrolls to the returned location (0 when absent). Request code 100 restarts
     * audio whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_NEW_NOTES) {
                if (data != null) {
                    Note note = (Note) data.getSerializableExtra("note");
                    if (note != null) {
                        listNote.add(note);
                        refreshLayout();
                        contentTextView.setText(processedText());
                    }
                }
            } else if (requestCode == REQUEST_CODE_LECTURE_MARKS) {
                if (data != null) {
                    if (data.getBooleanExtra("deleted", false)) {
                        // Both lists are emptied before initData(false) because initNotes and
                        // initHighlights append.
                        listHighlight.clear();
                        listNote.clear();
                        initData(false);
                    }
                    int locate = data.getIntExtra("location", 0);
                    int l = contentTextView.getLayout().getLineForOffset(locate);
                    scrollContent.post(() -> {
                        int scrollTo = contentTextView.getLayout().getLineTop(l);
                        scrollContent.scrollTo(0, scrollTo);
                    });
                }
            }
        }
        // returning from the notification settings screen
        if (requestCode == 100) {
            startAudio();
        }
    }

    /**
     * Saves the current selection as a highlight. Its location is the selection start in the
     * rendered text, which processedText later uses as the span start.
     */
    private void onClickMenuItemHighlight() {
        String text = contentTextView
                .getText()
                .subSequence(contentTextView.getSelectionStart(), contentTextView.getSelectionEnd())
                .toString();

        Highlight highlight = new Highlight(
                mCatID,
                text,
                CommonUtils.getDateToFormatInDisplayArticleTimestamp(),
                contentTextView.getSelectionStart());

        // Order: write to the database, add to the in-memory list, repaint, then send the CREATE
        // tracking call.
        DisplayArticleDbUtils.addHighlight(this, highlight);

        listHighlight.add(highlight);

        refreshLayout();
        contentTextView.setText(processedText());

        DisplayArticleActivity.trackLectureHighlight(this,
                new
                        HighlightTrackObj(mCatID, HighlightAction.CREATE, text));
    }

    /**
     * Switching the scroll view to GONE and back to VISIBLE requests a fresh layout pass before
     * the text is replaced.
     */
    private void refreshLayout() {
        scrollContent.setVisibility(View.GONE);
        scrollContent.setVisibility(View.VISIBLE);
    }

    /**
     * Opens AddNewNoteActivity with the lecture id, selection start and selected text; the saved
     * note comes back in onActivityResult under the "note" extra.
     */
    private void onClickMenuItemNote() {
        String text = contentTextView
                .getText()
                .subSequence(contentTextView.getSelectionStart(), contentTextView.getSelectionEnd())
                .toString();

        int location = contentTextView.getSelectionStart();

        Intent intent = new Intent(this, AddNewNoteActivity.class);
        intent.putExtra("LECTURE_ID", mCatID);
        intent.putExtra("LOCATION", location);
        intent.putExtra("TEXT", text);
        startActivityForResult(intent, REQUEST_CODE_NEW_NOTES);
    }

    /**
     * Fills the query with the selected text when there is any, then opens the input step without
     * clearing it.
     */
    private void onClickMenuItemSearch() {
        String text = contentTextView
                .getText()
                .subSequence(contentTextView.getSelectionStart(), contentTextView.getSelectionEnd())
                .toString();
        if (!TextUtils.isEmpty(text))
            search.setText(text);
        initSearch(false);
    }

    public void onClickBack(View view) {
        finish();
    }

    public void onClickSearchText(View view) {
        initSearch(true);
    }

    /**
     * Cancelling from the select step returns to the input step and removes the match colours;
     * cancelling from the input step closes the search bar and the keyboard.
     */
    public void onClickCancelSearch(View view) {
        if (stepSearch == SEARCH_STEP_INPUT) {
            searchContainer.setVisibility(View.GONE);
            contentTextView.setText(processedText());
            KeyboardUtils.hideSoftInput(this);
        } else if (stepSearch == SEARCH_STEP_SELECT) {
            inputSearch.setVisibility(View.VISIBLE);
            selectSearch.setVisibility(View.GONE);
            contentTextView.setText(processedText());
            stepSearch = SEARCH_STEP_INPUT;
        }
    }

    /**
     * Moves to the previous match only if one exists; at index 0 nothing changes.
     */
    public void onClickSearchPrev(View view) {
        if (indexSearch != null && indexSearch.size() > 0) {
            if (currentIndexFoundText > 0) {
                currentIndexFoundText--;
                processSearch();
            }
        }
    }

    /**
     * Moves to the next match only while the index is below the last position.
     */
    public void onClickSearchNext(View view) {
        if (indexSearch != null && indexSearch.size() > 0) {
            if (currentIndexFoundText < indexSearch.size() - 1) {
                currentIndexFoundText++;
                processSearch();
            }
        }
    }

    /**
     * The marks screen reports back through REQUEST_CODE_LECTURE_MARKS with an optional "deleted"
     * flag and a "location" to scroll to.
     */
    public void onClickLectureMarks(View view) {
        Intent intent = new Intent(this, LectureMarksActivity.class);
        intent.putExtra("LECTURE_ID", mCatID);
        startActivityForResult(intent, REQUEST_CODE_LECTURE_MARKS);
    }

    /**
     * Toggles focus mode. Hiding removes both toolbars and the search bar and, outside player
     * mode, shows brakeFocus. Showing restores the top toolbar, keeps the bottom one hidden in
     * player mode, and does not reopen the search bar.
     */
    public void onClickFocusContent(View view) {
        refreshLayout();
        if (isShowNavigationPanels) {
            isShowNavigationPanels = false;
            KeyboardUtils.hideSoftInput(this);
            toolbar.setVisibility(View.GONE);
            bottomToolbar.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
            if (!mIsPlayerMode)
                brakeFocus.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            if (mIsPlayerMode)
                bottomToolbar.setVisibility(View.GONE);
            else {
                bottomToolbar.setVisibility(View.VISIBLE);
                brakeFocus.setVisibility(View.GONE);
            }
            isShowNavigationPanels = true;
        }
    }

    public void onClickFontOptions(View view) {
        startActivity(new Intent(this, FontOptionsActivity.class));
    }

    /**
     * Created in onCreate; on the service's unbind broadcast it unbinds and hides the player
     * controls.
     */
    private LectureAudioHelper.AudioServiceBroadcastReceiver myReceiver = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_display_article);

        // Order matters: the extras feed initView's colour choice, and initData needs the views it
        // fills.
        initAttributes();
        initView();
        initData(true);

        myReceiver = new LectureAudioHelper.AudioServiceBroadcastReceiver(() -> {
            unBindFromAudioService();
            hidePlayerView();
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binds only in player mode and when not already bound; mServiceConnection is created by
        // startAudio.
        if (mIsPlayerMode && !mIsServiceBound) {
            mIsServiceBound = LectureAudioHelper.bindAudioService(this, mServiceConnection);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshFontContentText();

        mTimeStart = new Date();

        // The flag prevents a second registration; the broadcast is matched by its action string
        // only.
        if (!myReceiverIsRegistered) {
            IntentFilter intentFilter = new IntentFilter("com.daldevel.section_lecture.helper.AudioService.KEY_UNBIND_AUDIO_SERVICE");
            registerReceiver(myReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            myReceiverIsRegistered = true;
        }
    }

    @Override
    protected void onPause() {
        // Progress and the last-active event are recorded before the receiver is removed and the
        // screen leaves the foreground.
        updateProgress();
        logLastActiveEvent();

        if (myReceiverIsRegistered) {
            unregisterReceiver(myReceiver);
            myReceiverIsRegistered = false;
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Unbinding here pairs with the bind in onStart; user content is then pushed for sync.
        unBindFromAudioService();
        MyApplication.syncUserContentPush(getApplicationContext());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mDisposable != null)
            mDisposable.dispose();
        super.onDestroy();
    }

    /**
     * The bound flag makes this safe to call both from onStop and from the broadcast receiver
     * without unbinding twice.
     */
    private void unBindFromAudioService() {
        if (mIsServiceBound) {
            LectureAudioHelper.unbindAudioService(this, mServiceConnection);
            mIsServiceBound = false;
        }
    }

    /* Player Logic */

    private SimpleExoPlayer mPlayer;
    /**
     * Replaced in initAttributes by the VIDEO_TITLE extra, which may be null.
     */
    private String mLectureTitle = "";
    private boolean mIsPlayerMode = false;
    private boolean mIsServiceBound = false;
    private ServiceConnection mServiceConnection;
    private boolean myReceiverIsRegistered = false;

    /**
     * Starts the audio service with the title, file name and path, then builds the connection
     * whose onPlayerReady shows the controls when a player is delivered.
     */
    private void startAudio() {
        if (mIsPlayerMode) {
            LectureAudioHelper.startAudioService(this,
                    LectureAudioHelper.getLectureAudioServiceIntent(this, mLectureTitle, mLectureFileName
                            , mLectureURIPath));
            mServiceConnection = LectureAudioHelper.getServiceConnection(new LectureAudioHelper.AudioServiceConnector() {
                @Override
                public void onPlayerReady(SimpleExoPlayer player) {
                    mPlayer = player;
                    if (mPlayer != null) {
                        showPlayerView();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            });
            // Audio started after onStart (from the notification alert) is bound here, as onStart
            // has already run.
            if (!mIsServiceBound && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                mIsServiceBound = LectureAudioHelper.bindAudioService(this, mServiceConnection);
            }
        }
    }

    private PlayerControlView mPlayerView;

    /**
     * Attaches the service's player to the control view and sets up the speed and font buttons
     * from ExoPlayerHelper.
     */
    private void showPlayerView() {
        mPlayerView.setPlayer(mPlayer);
        mPlayerView.setVisibility(View.VISIBLE);

        ExoPlayerHelper.initializeSpeedUpButton(this, mPlayer);
        ExoPlayerHelper.initializeFontOptionsButtons(this);
    }


    private void hidePlayerView() {
        mPlayerView.setVisibility(View.GONE);
    }

    private void updateProgress() {
        // Saves duration and current position only when a player exists and there is a file name
        // to key the progress by.
        if (mPlayer != null && !TextUtils.isEmpty(mLectureFileName)) {
            LectureProgressDBUtil.updateProgress(mLectureTitle, mLectureFileName, mPlayer.getDuration(), mPlayer.getCurrentPosition(), getApplicationContext());
        }
    }

}
