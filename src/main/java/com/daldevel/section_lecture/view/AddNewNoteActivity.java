/*
 * Collects a note the user types about a passage handed over by the caller, stores it, and returns
 * it to the caller. onCreate reads the passage text, lecture id and location from the launching
 * intent before wiring the views. The submit handler needs those fields to build a Note, along
 * with the current timestamp. On submit the note is saved through DisplayArticleDbUtils and
 * returned under the "note" extra with RESULT_OK. It is then tracked as a CREATE highlight, and
 * the screen closes.
 */
package com.daldevel.section_lecture.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatEditText;

import com.daldevel.BaseActivity;
import com.daldevel.R;
import com.daldevel.model.Note;
import com.daldevel.section_lecture.helper.DisplayArticleDbUtils;
import com.daldevel.util.CommonUtils;

public class AddNewNoteActivity extends BaseActivity {
    public static final String TEXT = "TEXT";
    public static final String LECTURE_ID = "LECTURE_ID";
    public static final String LOCATION = "LOCATION";

    private String text;
    private int lectureId;
    private int location;

    private AppCompatEditText note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_new_note);

        initAttributes();
        initView();
    }

    private void initView() {
        note = (AppCompatEditText) findViewById(R.id.note);
        findViewById(R.id.submit).setOnClickListener(this::onClickSubmit);
    }

    /**
     * Each key is read only if present: a missing key leaves text null and lectureId or location
     * at 0, and those values go into the Note unchanged.
     */
    private void initAttributes() {
        Bundle extras = getIntent().getExtras();
        if (!extras.isEmpty()) {
            if (extras.containsKey(TEXT)) {
                text = extras.getString(TEXT);
            }

            if (extras.containsKey(LECTURE_ID)) {
                lectureId = extras.getInt(LECTURE_ID);
            }

            if (extras.containsKey(LOCATION)) {
                location = extras.getInt(LOCATION);
            }
        }
    }

    public void onClickBack(View view) {
        finish();
    }

    public void onClickSubmit(View view) {
        // An empty field does nothing: the screen stays open and no result is set, so the caller
        // receives no note.
        if (!TextUtils.isEmpty(note.getText())) {
            String noteText = note.getText().toString();
            Note myNote = new Note(
                    lectureId,
                    text,
                    CommonUtils.getDateToFormatInDisplayArticleTimestamp(),
                    noteText,
                    location
            );
            DisplayArticleDbUtils.addNote(this, myNote);
            // The result is set before finish so the caller receives the saved note under the
            // "note" key.
            setResult(RESULT_OK, new Intent().putExtra("note", myNote));
            DisplayArticleActivity.trackLectureHighlight(this, new DisplayArticleActivity.HighlightTrackObj(lectureId, DisplayArticleActivity.HighlightAction.CREATE, text, noteText));
            finish();
        }
    }
}
