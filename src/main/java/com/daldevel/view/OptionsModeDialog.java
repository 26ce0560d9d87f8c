/*
 * Shows a title-less dialog anchored to the bottom-left corner that offers two choices, study mode
 * and test mode, and reports the user's pick to a registered listener. The highlighted choice
 * comes from the flag set through setStudyMode(boolean) before the dialog is created. Tapping a
 * choice recolors both rows right away, then after 300 ms notifies the listener, if one is set,
 * and dismisses the dialog.
 */
package com.daldevel.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.R;

public class OptionsModeDialog extends Dialog {

    private View                            studyMode;
    private View                            testMode;
    private ImageView                       studyModeImg;
    private ImageView                       testModeImg;
    private AppCompatTextView               studyModeText;
    private AppCompatTextView               testModeText;
    /**
     * Read only in initView during onCreate, so changing it after the dialog has first been shown
     * does not alter the initial highlight.
     */
    private boolean                         isStudyMode = true;
    private OnOptionsModeDialogListener     listener;

    private Activity    activity;

    public interface OnOptionsModeDialogListener {
        void onClickStudyMode();
        void onClickTestMode();
    }

    public OptionsModeDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_options_mode);

        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the default window background so only the inflated layout is drawn, and makes a
        // tap outside the dialog cancel it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams p = getWindow().getAttributes();
        setCanceledOnTouchOutside(true);
        // Sets the gravity on the window's attribute object fetched above, placing the dialog at
        // the bottom-left corner.
        p.gravity = Gravity.BOTTOM | Gravity.LEFT;
    }

    private void initView() {
        studyMode = findViewById(R.id.study_mode);
        testMode = findViewById(R.id.test_mode);

        studyModeImg = findViewById(R.id.study_mode_img);
        testModeImg = findViewById(R.id.test_mode_img);
        studyModeText = findViewById(R.id.study_mode_text);
        testModeText = findViewById(R.id.test_mode_text);

        // Applies the initial highlight from isStudyMode, which defaults to study mode.
        if (isStudyMode)
            setStudyMode();
        else
            setTestMode();

        studyMode.setOnClickListener(view -> {
            setStudyMode();
            // The delay keeps the new highlight on screen for 300 ms before the listener fires and
            // the dialog closes; the null check lets the dialog work with no listener set.
            new Handler().postDelayed(() -> {
                if (listener != null)
                    listener.onClickStudyMode();
                dismiss();
            }, 300);
        });

        testMode.setOnClickListener(view -> {
            setTestMode();
            new Handler().postDelayed(() -> {
                if (listener != null)
                    listener.onClickTestMode();
                dismiss();;
            }, 300);
        });
    }

    /**
     * Exactly one row is highlighted: the chosen row's icon and text take the theme color, while
     * the other row's icon turns gray and its text black; setTestMode mirrors this.
     */
    private void setStudyMode() {
        studyModeImg.setColorFilter(activity.getResources().getColor(R.color.app_theme_color));
        studyModeText.setTextColor(activity.getResources().getColor(R.color.app_theme_color));
        testModeImg.setColorFilter(activity.getResources().getColor(android.R.color.darker_gray));
        testModeText.setTextColor(Color.BLACK);
    }

    private void setTestMode() {
        testModeImg.setColorFilter(activity.getResources().getColor(R.color.app_theme_color));
        testModeText.setTextColor(activity.getResources().getColor(R.color.app_theme_color));
        studyModeImg.setColorFilter(activity.getResources().getColor(android.R.color.darker_gray));
        studyModeText.setTextColor(Color.BLACK);
    }

    public void setListener(OnOptionsModeDialogListener listener) {
        this.listener = listener;
    }

    public void setStudyMode(boolean studyMode) {
        isStudyMode = studyMode;
    }
}
