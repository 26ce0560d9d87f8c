/*
 * Collects optional written feedback after an office-hours session has been rated, and logs it.
 * onCreate reads the session id and rating from the intent, and a text watcher enables submit only
 * while the field has text. The overridden finish() logs the rating on every close, adding the
 * typed text only when submit was pressed.
 */
package com.daldevel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.daldevel.section_office_hrs.helper.OfficeHoursLogManager;

public class FeedbackActivity extends AppCompatActivity {

    private int ohSessionId;
    private OfficeHoursLogManager.Rating rating;
    private AppCompatEditText feedbackText;
    private LinearLayout submitButton;
    private AppCompatTextView submitTextView;
    private boolean mSubmitClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        Intent intent = getIntent();
        // -1 when the launching intent has no session id; it is logged as is.
        ohSessionId = intent.getIntExtra("oh_session_id", -1);
        rating = (OfficeHoursLogManager.Rating) intent.getSerializableExtra("session_rating");

        // A missing rating defaults to a down vote.
        if (rating == null) {
            rating = OfficeHoursLogManager.Rating.DOWN_VOTE;
        }

        feedbackText = findViewById(R.id.feedbackText);
        submitButton = findViewById(R.id.submit_button);
        submitTextView = findViewById(R.id.submitTextView);
        // Submit starts disabled because the field starts empty; the watcher below toggles it.
        submitButton.setEnabled(false);

        setListeners();
    }

    private void setListeners() {
        int enabledSubmitClr = ContextCompat.getColor(this, R.color.app_theme_color);
        int disabledSubmitClr = ContextCompat.getColor(this, R.color.oh_disabled);

        int enabledFeedbackClr = ContextCompat.getColor(this, R.color.black_clr);
        int disabledFeedbackClr = ContextCompat.getColor(this, R.color.cross_color);

        feedbackText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both the button and the text colors follow emptiness, so clearing the field
                // disables submit again.
                if (s.length() != 0) {
                    submitButton.setEnabled(true);
                    submitTextView.setTextColor(enabledSubmitClr);
                    feedbackText.setTextColor(enabledFeedbackClr);
                } else {
                    submitButton.setEnabled(false);
                    submitTextView.setTextColor(disabledSubmitClr);
                    feedbackText.setTextColor(disabledFeedbackClr);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        submitButton.setOnClickListener(view ->{
            // The flag must be set before finish(), which is where the text is read and logged.
            mSubmitClicked = true;
            finish();
        });
    }

    public void onDismiss(View view) {
        finish();
    }

    @Override
    public void finish() {
        String feedback = "";

        if (mSubmitClicked) {
            feedback = feedbackText.getText().toString();
        }

        OfficeHoursLogManager.logSessionRated(this,ohSessionId, rating, feedback);
        super.finish();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_bottom);
    }
}
