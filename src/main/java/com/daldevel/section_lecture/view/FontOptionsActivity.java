/*
 * Lets the user adjust reading options: system screen brightness through a seek bar, and the text
 * size and font stored in SharedPreferenceUtility. Five font labels act both as samples and as
 * buttons. Each tap stores a font key and calls updateTextViews, which resizes every label to the
 * stored size, resets them all, and then underlines and emphasises the selected one. Brightness is
 * written to system settings only when write permission is granted. Releasing the bar without that
 * permission opens the system permission screen, and the result handler reads the brightness back
 * into the bar.
 */
package com.daldevel.section_lecture.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.BaseActivity;
import com.daldevel.R;
import com.daldevel.util.SharedPreferenceUtility;

public class FontOptionsActivity extends BaseActivity {
    public static final String TEXT_FONT_MUSEO_SANS = "museo_sans";
    public static final String TEXT_FONT_HELVETICA = "helvetica";
    public static final String TEXT_FONT_GEORGIA = "georgia";
    public static final String TEXT_FONT_OPEN_SANS = "open_sans";
    public static final String TEXT_FONT_LORA = "lora";

    private static final int REQUEST_CODE_SETTINGS_PERMISSION = 11;

    private SeekBar changeScreenBrightness;
    private AppCompatTextView museoSans;
    private AppCompatTextView helvetica;
    private AppCompatTextView georgia;
    private AppCompatTextView openSans;
    private AppCompatTextView lora;

    private Typeface typefaceMuseoSans;
    private Typeface typefaceHelvetica;
    private Typeface typefaceGeorgia;
    private Typeface typefaceOpenSans;
    private Typeface typefaceLora;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_font_options);
        initView();
        initData();
    }

    private void initView() {
        changeScreenBrightness = (SeekBar) findViewById(R.id.change_screen_brightness);
        museoSans = (AppCompatTextView) findViewById(R.id.museo_sans);
        helvetica = (AppCompatTextView) findViewById(R.id.helvetica);
        georgia = (AppCompatTextView) findViewById(R.id.georgia);
        openSans = (AppCompatTextView) findViewById(R.id.open_sans);
        lora = (AppCompatTextView) findViewById(R.id.lora);

        museoSans.setOnClickListener(this::onClickFontChange);
        helvetica.setOnClickListener(this::onClickFontChange);
        georgia.setOnClickListener(this::onClickFontChange);
        openSans.setOnClickListener(this::onClickFontChange);
        lora.setOnClickListener(this::onClickFontChange);
    }

    private void initData() {
        // The bar starts from the current system brightness, or 0 when that setting is absent.
        changeScreenBrightness.setProgress(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        changeScreenBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Without write permission, moving the bar changes only its own position and the
                // system value stays as it is. Each write also switches brightness to manual mode,
                // so the chosen level applies instead of an automatic one.
                if (Settings.System.canWrite(FontOptionsActivity.this)) {
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The permission screen opens when the drag ends rather than on each progress
                // change, so one drag opens it at most once.
                if (!Settings.System.canWrite(FontOptionsActivity.this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, REQUEST_CODE_SETTINGS_PERMISSION);
                }
            }
        });
        // Typefaces are captured from the layout before any change, so clearTextView can restore
        // each label's original face.
        typefaceMuseoSans = museoSans.getTypeface();
        typefaceHelvetica = helvetica.getTypeface();
        typefaceGeorgia = georgia.getTypeface();
        typefaceOpenSans = openSans.getTypeface();
        typefaceLora = lora.getTypeface();
        updateTextViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SETTINGS_PERMISSION) {
            // After the permission screen the bar is resynced to the system value, since any
            // writes made while permission was missing were skipped.
            changeScreenBrightness.setProgress(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        }
    }

    private void updateTextViews() {
        // The stored size is applied in sp to all five labels, whichever font is selected.
        int fontTextSize = SharedPreferenceUtility.getFontOptionTextSize(this);

        // set size for all textview
        this.museoSans.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontTextSize);
        this.helvetica.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontTextSize);
        this.georgia.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontTextSize);
        this.openSans.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontTextSize);
        this.lora.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontTextSize);

        // update typeface for selected textView
        clearTextView();
        switch (SharedPreferenceUtility.getFontOptionTextFont(this)) {
            case TEXT_FONT_LORA:
                underlineText(lora);
                lora.setTypeface(typefaceLora, Typeface.BOLD);
                break;
            case TEXT_FONT_GEORGIA:
                underlineText(georgia);
                // Georgia, Museo Sans and Helvetica get a text appearance style (Medium, or Heavy
                // for Helvetica), while Lora and Open Sans get a bold typeface flag.
                georgia.setTextAppearance(this, R.style.TMaxFont_Medium);
                break;
            case TEXT_FONT_OPEN_SANS:
                underlineText(openSans);
                openSans.setTypeface(typefaceOpenSans, Typeface.BOLD);
                break;
            case TEXT_FONT_MUSEO_SANS:
                underlineText(museoSans);
                museoSans.setTextAppearance(this, R.style.TMaxFont_Medium);
                break;
            case TEXT_FONT_HELVETICA:
                underlineText(helvetica);
                helvetica.setTextAppearance(this, R.style.TMaxFont_Heavy);
                break;
        }
    }

    private void clearTextView() {
        // Setting each text back from a plain String drops any UnderlineSpan left by an earlier
        // selection.
        museoSans.setText(museoSans.getText().toString());
        helvetica.setText(helvetica.getText().toString());
        georgia.setText(georgia.getText().toString());
        openSans.setText(openSans.getText().toString());
        lora.setText(lora.getText().toString());

        museoSans.setTypeface(typefaceMuseoSans, Typeface.NORMAL);
        helvetica.setTypeface(typefaceHelvetica, Typeface.NORMAL);
        georgia.setTypeface(typefaceGeorgia, Typeface.NORMAL);
        openSans.setTypeface(typefaceOpenSans, Typeface.NORMAL);
        lora.setTypeface(typefaceLora, Typeface.NORMAL);
    }

    private void underlineText(AppCompatTextView appCompatTextView) {
        // The span covers the whole label text, from 0 to its length.
        SpannableString content = new SpannableString(appCompatTextView.getText().toString());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        appCompatTextView.setText(content);
    }

    public void onClickBack(View view) {
        finish();
    }

    public void onClickReduceSizeText(View view) {
        // Size steps by 1 and never goes below 16: at 16 a tap does nothing, and at 17 it stores
        // 16.
        if(SharedPreferenceUtility.getFontOptionTextSize(this) > 16) {
            SharedPreferenceUtility.setFontOptionTextSize(this, SharedPreferenceUtility.getFontOptionTextSize(this) - 1);
            updateTextViews();
        }
    }

    public void onClickIncreaseSizeText(View view) {
        // Size never goes above 36: at 36 a tap does nothing, and at 35 it stores 36.
        if(SharedPreferenceUtility.getFontOptionTextSize(this) < 36) {
            SharedPreferenceUtility.setFontOptionTextSize(this, SharedPreferenceUtility.getFontOptionTextSize(this) + 1);
            updateTextViews();
        }
    }

    /**
     * Only the five font label ids change the stored font; any other view id falls through and
     * nothing is stored or redrawn.
     */
    public void onClickFontChange(View view) {
        switch (view.getId()) {
            case R.id.museo_sans:
                SharedPreferenceUtility.setFontOptionTextFont(this, TEXT_FONT_MUSEO_SANS);
                updateTextViews();
                break;
            case R.id.helvetica:
                SharedPreferenceUtility.setFontOptionTextFont(this, TEXT_FONT_HELVETICA);
                updateTextViews();
                break;
            case R.id.georgia:
                SharedPreferenceUtility.setFontOptionTextFont(this, TEXT_FONT_GEORGIA);
                updateTextViews();
                break;
            case R.id.open_sans:
                SharedPreferenceUtility.setFontOptionTextFont(this, TEXT_FONT_OPEN_SANS);
                updateTextViews();
                break;
            case R.id.lora:
                SharedPreferenceUtility.setFontOptionTextFont(this, TEXT_FONT_LORA);
                updateTextViews();
                break;
        }
    }
}
