/*
 * Lists one lecture's highlights or notes, loaded from the database on an io thread with RxJava
 * and delivered on the main thread into a LectureMarksAdapter. The two tabs clear the adapter and
 * reload it with the other kind of item. Swiping a row removes it from the adapter and from the
 * database, sends a DELETE tracking event, and shows the empty message once no rows are left.
 * Tapping a row or the back view ends the activity through finish(), which hands the tapped
 * position and a deleted flag back to the caller.
 */
package com.daldevel.section_lecture.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevel.BaseActivity;
import com.daldevel.R;
import com.daldevel.adapter.LectureMarksAdapter;
import com.daldevel.model.Highlight;
import com.daldevel.model.LectureMarksBase;
import com.daldevel.model.Note;
import com.daldevel.section_lecture.helper.DisplayArticleDbUtils;
import com.daldevel.view.SwipeToDeleteCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LectureMarksActivity extends BaseActivity {

    /**
     * Intent extra key for the lecture id; if the extra is absent, getIntExtra yields 0.
     */
    public static final String LECTURE_ID = "LECTURE_ID";

    private int lectureId;

    /**
     * Holds only the subscription from the latest tab query; each tab switch replaces it, and
     * onDestroy disposes whatever it holds at that point.
     */
    private Disposable disposable = null;

    private View back;

    private AppCompatTextView highlight;

    private AppCompatTextView notes;

    private AppCompatTextView notification;

    private RecyclerView recycler;

    private LectureMarksAdapter adapter;

    /**
     * Becomes true after any swipe removes a row and stays true; it is always returned as the
     * "deleted" extra.
     */
    private boolean mIsItemDeleted = false;
    /**
     * Position reported by the adapter's click listener; -1 means no row was tapped, and finish()
     * then leaves out the "location" extra.
     */
    private int mItemClicked = -1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lecture_marks);
        initAttributes();
        initView();
        // Highlights is the default tab; this call needs the adapter and views from initView, so
        // it has to come after it.
        onClickHighlight();
    }

    private void initAttributes() {
        if (getIntent() != null) {
            this.lectureId = getIntent().getIntExtra(LECTURE_ID, 0);
        }
    }

    private void initView() {
        back = findViewById(R.id.back);
        highlight = findViewById(R.id.highlight);
        notes = findViewById(R.id.notes);
        notification = findViewById(R.id.notification);

        recycler = findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);

        // The lambda parameter shadows the field, so the field is assigned first and finish() then
        // reads it into the result intent.
        adapter = new LectureMarksAdapter(mItemClicked -> {
            this.mItemClicked = mItemClicked;
            finish();
        });

        recycler.setAdapter(adapter);

        // swipe
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeToDeleteCallback(LectureMarksActivity.this, position -> {
            // removeItem returns the removed model, or null; the database delete and tracking run
            // only for a non-null result.
            LectureMarksBase lectureMarksBase = adapter.removeItem(position);

            if (lectureMarksBase != null) {
                mIsItemDeleted = true;

                int messageRes = 0;
                DisplayArticleActivity.HighlightTrackObj highlightTrackingObject;

                // type 2 is a highlight, anything else is a note
                if (lectureMarksBase.getType() == 2) {
                    // The casts depend on the type code matching the concrete class the adapter
                    // holds.
                    Highlight highlight = (Highlight) lectureMarksBase;
                    DisplayArticleDbUtils.removeHighlight(LectureMarksActivity.this, highlight);
                    highlightTrackingObject = new DisplayArticleActivity.HighlightTrackObj(highlight.getLectureId(), DisplayArticleActivity.HighlightAction.DELETE, highlight.getHighlightedText());
                    messageRes = R.string.no_highlight_made;
                } else {
                    Note note = (Note) lectureMarksBase;
                    DisplayArticleDbUtils.removeNote(LectureMarksActivity.this, note);
                    // A note's tracking object also carries the note body, while a highlight's
                    // carries only the lecture id and the highlighted text.
                    highlightTrackingObject = new DisplayArticleActivity.HighlightTrackObj(note.getLectureId(), DisplayArticleActivity.HighlightAction.DELETE, note.getText(), note.getNote());
                    messageRes = R.string.no_notes_taken;
                }

                // The empty message matches the kind of item just deleted, and it appears only
                // when that deletion emptied the list.
                if (adapter.getItemCount() == 0 && messageRes != 0) {
                    notification.setVisibility(View.VISIBLE);
                    notification.setText(getResources().getString(messageRes));
                }

                // Runs only after the database removal, once per removed item.
                DisplayArticleActivity.trackLectureHighlight(LectureMarksActivity.this, highlightTrackingObject);
            }
        }));

        itemTouchHelper.attachToRecyclerView(recycler);

        back.setOnClickListener(v -> {
            finish();
        });

        highlight.setOnClickListener(v -> {
            onClickHighlight();
        });

        notes.setOnClickListener(v -> {
            onClickNotes();
        });
    }

    private void onClickHighlight() {
        // Clearing before the asynchronous load keeps the other tab's rows out, because results
        // are appended and the old rows are not replaced.
        adapter.clear();
        highlight.setBackgroundResource(R.drawable.back_button_lecture_marks_active);
        notes.setBackgroundResource(R.drawable.back_button_lecture_marks_active_gray);
        // The query runs on the io scheduler, and results are observed on the main thread because
        // the callback touches views; errors are only printed.
        disposable = DisplayArticleDbUtils.getHighlightsByLectureId(this, lectureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(highlights -> {
                    // A null or empty list shows the "no highlights" text; otherwise the text is
                    // hidden and each highlight is appended in list order.
                    if (highlights != null && highlights.size() > 0) {
                        notification.setVisibility(View.GONE);
                        int highlightsLength = highlights.size();
                        for (int i = 0; i < highlightsLength; i++) {
                            adapter.addItem(highlights.get(i));
                        }
                    } else {
                        notification.setVisibility(View.VISIBLE);
                        notification.setText(getResources().getString(R.string.no_highlight_made));
                    }
                }, Throwable::printStackTrace);
    }

    private void onClickNotes() {
        // Same flow as the highlights tab, with the two background drawables swapped and notes
        // queried instead.
        adapter.clear();
        highlight.setBackgroundResource(R.drawable.back_button_lecture_marks_active_gray);
        notes.setBackgroundResource(R.drawable.back_button_lecture_marks_active);
        disposable = DisplayArticleDbUtils.getNoteByLectureId(this, lectureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    if (results != null && results.size() > 0) {
                        notification.setVisibility(View.GONE);
                        int resultLength = results.size();
                        for (int i = 0; i < resultLength; i++) {
                            adapter.addItem(results.get(i));
                        }
                    } else {
                        notification.setVisibility(View.VISIBLE);
                        notification.setText(getResources().getString(R.string.no_notes_taken));
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Both the back view and row taps end here: RESULT_OK is always set with "deleted", and
     * "location" is added only when a row was tapped.
     */
    @Override
    public void finish() {
        final Intent i = new Intent();
        if (mItemClicked != -1) {
            i.putExtra("location", mItemClicked);
        }
        i.putExtra("deleted", mIsItemDeleted);
        setResult(RESULT_OK, i);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the latest subscription stops its callback from updating views after the
        // activity is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
    }

}
