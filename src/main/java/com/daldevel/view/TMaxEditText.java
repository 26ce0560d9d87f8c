/*
 * Builds a text field in code inside this ConstraintLayout, made of a floating label, an
 * AutoCompleteTextView prompt, an optional password helper link and an underline. Construction
 * reads the styled attributes, then creates the label, the prompt inside a RelativeLayout, the
 * helper (password input types only) and the underline. It stacks them vertically with constraints
 * and installs the listeners. Focus changes drive the label animation, the hint and the underline
 * state, while text changes drive the helper's states of resting, show and hide. Callers can hook
 * text, focus, Enter-key and forgot-password events, and must call saveInstanceState and
 * restoreInstanceState themselves.
 */
package com.daldevel.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Constraints;

import com.hbb20.CountryCodePicker;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.daldevel.R;
import com.daldevel.view.popup.helper.PopUpHelper;

import java.lang.reflect.Field;
import java.util.Locale;

public class TMaxEditText extends ConstraintLayout {

    /**
     * Keys of the Bundle built by saveInstanceState and read back by restoreInstanceState.
     */
    private final static String SAVED_SUPER_STATE       = "SAVED_SUPER_STATE";
    public  final static String SAVED_LABEL_VISIBILITY  = "SAVED_LABEL_VISIBILITY";
    public  final static String SAVED_FOCUS             = "SAVED_FOCUS";
    public  final static String SAVED_TEXT              = "SAVED_TEXT";

    /**
     * In show the password is masked and the link reads the show text; in hide the password is
     * plain and the link reads the hide text; blank and forgot are the resting states.
     */
    public enum PasswordHelper {
        blank,
        forgot,
        show,
        hide
    }

    private final static long ANIMATION_DURATION = 150L;    // milliseconds

    private String              mHintText;
    private String              mContentDesc;

    private String              mForgotPassText;
    private String              mShowPassText;
    private String              mHidePassText;

    private AutoCompleteTextView mEditText;
    private AppCompatTextView   mLabel;
    private AppCompatTextView   mPasswordHelper;
    private View                mUnderline;

    private int                 mInputType;
    /**
     * Resting helper state from attribute index 3: forgot when the attribute is true or absent,
     * blank when it is false.
     */
    private PasswordHelper      mDefaultState;
    /**
     * Last state passed to setPasswordHelperListener; the text watcher compares it with
     * mDefaultState to decide whether typing should switch the helper to show.
     */
    private PasswordHelper      mCurrentHelperState;
    private TextChangedCallBack mTextChangedCallBack;
    private FocusChangedCallBack mFocusChangedCallBack;
    private ForgotPassCallBack  mForgotPassCallBack;

    /**
     * True only for the two exact password input types checked in initView; gates the helper logic
     * in the text watcher.
     */
    private boolean             mIsPasswordView = false;

    public interface TextChangedCallBack {
        void afterTextChanged();
    }

    public interface FocusChangedCallBack {
        void onFocusChange(boolean isFocused);
    }

    public interface ForgotPassCallBack {
        void onClick();
    }

    public interface EnterButtonListener {
        void onEnterPressed();
    }

    /**
     * Without attributes, mHintText stays null and mInputType stays 0, so no password helper is
     * built and focusing the field hides the keyboard.
     */
    public TMaxEditText(Context context) {
        super(context);
        // A no-op default, so a click on the forgot link before setForgotPasswordCallBack does
        // nothing.
        mForgotPassCallBack = () -> {};
        initView();
    }

    /**
     * Throws when the hint attribute is missing, because initAttributes requires it.
     */
    public TMaxEditText(Context context, AttributeSet attrs) throws Exception {
        super(context, attrs);
        mForgotPassCallBack = () -> {};
        initAttributes(attrs);
        initView();
    }

    public TMaxEditText(Context context, AttributeSet attrs, int defStyle) throws Exception {
        super(context, attrs, defStyle);
        mForgotPassCallBack = () -> {};
        initAttributes(attrs);
        initView();
    }

    public void setTextChangedCallBack(TextChangedCallBack textChangedCallBack) {
        mTextChangedCallBack = textChangedCallBack;
    }

    public void setAdapter(ArrayAdapter<String> suggesstionAdapter){
        mEditText.setAdapter(suggesstionAdapter);
    }

    private void initView() {
        ConstraintSet constraintSet = new ConstraintSet();
        float density = getResources().getDisplayMetrics().density;

        mForgotPassText = getResources().getString(R.string.action_forgot_password);
        mShowPassText = getResources().getString(R.string.action_show_password);
        mHidePassText = getResources().getString(R.string.action_hide_password);

        initLabel();

        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setId(View.generateViewId());
        addView(layout);

        RelativeLayout.LayoutParams layoutParamsPrompt = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        initPrompt();

        // Only these exact values count as password fields: the text class plus the password
        // variation matches, but the same value with any extra flag, such as text capitalization,
        // does not.
        if (mInputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || mInputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
            mIsPasswordView = true;
            RelativeLayout.LayoutParams paramsPasswordHelper = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            initPasswordHelper();
            // The prompt ends where the helper starts, with an end margin of the whole-number
            // density times 30 pixels, e.g. 60 px at density 2.
            layoutParamsPrompt.addRule(RelativeLayout.START_OF, mPasswordHelper.getId());
            layoutParamsPrompt.setMarginEnd((int)density*30);
            paramsPasswordHelper.addRule(RelativeLayout.ALIGN_PARENT_END);
            layout.addView(mPasswordHelper, paramsPasswordHelper);
        }

        layout.addView(mEditText, layoutParamsPrompt);
        // Two pixels per whole density unit, e.g. 6 at density 3. It is used for the underline
        // height, the underline's gap below the text row (nine times, 54 px) and the dropdown
        // offset.
        int pxTwo = (int) density * 2;
        initUnderline(pxTwo);

        // Cloning after every addView captures all children, so the connections below are added to
        // their current constraints before applyTo.
        constraintSet.clone(this);

        constraintSet.connect(mLabel.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);

        constraintSet.connect(layout.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(layout.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        // The label sits at the top, and the text row sits 7 px per whole density unit below it.
        constraintSet.connect(layout.getId(), ConstraintSet.TOP, mLabel.getId(),
                ConstraintSet.BOTTOM, (int) density * 7);

        constraintSet.connect(mUnderline.getId(), ConstraintSet.TOP, layout.getId(),
                ConstraintSet.BOTTOM, pxTwo * 9);

        constraintSet.applyTo(this);

        initListeners();
    }

    /**
     * Reads attributes by index in the TMaxEditText styleable: 2 is the required hint, 0 the input
     * type (plain text by default), 1 a content description resource, and 3 whether forgot is the
     * resting helper state.
     */
    private void initAttributes(AttributeSet attrs) throws Exception {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TMaxEditText, 0, 0);

        mHintText = typedArray.getString(2);
        if (mHintText == null) {
            throw new Exception("Hint attribute not defined in TMaxEditTextView class");
        }

        mInputType = typedArray.getInt(0, InputType.TYPE_CLASS_TEXT);

        int contentDescId = typedArray.getResourceId(1, 0);
        try {
            if (contentDescId != 0) {
                mContentDesc = getContext().getString(contentDescId);
            } else {
                mContentDesc = String.format(Locale.getDefault(), "Please enter your %s here",
                        mHintText);
            }
        } catch (Exception ignored) {
        } finally {
            // Runs even when the resource lookup throws or yields an empty string, falling back to
            // a sentence built from the hint.
            if (contentDescId == 0 || TextUtils.isEmpty(mContentDesc)) {
                mContentDesc = String.format(Locale.getDefault(), "Please enter your %s here",
                        mHintText);
            }
        }
        mDefaultState = typedArray.getBoolean(3, true)
                ? PasswordHelper.forgot : PasswordHelper.blank;
        // The TypedArray must not be read after recycling, so every attribute is read above.
        typedArray.recycle();
    }

    /**
     * Does nothing when the activity or its window is null.
     */
    public void showKeyboad(Activity activity){
        if(activity != null && activity.getWindow() != null)
        PopUpHelper.showKeyboard(getContext(), activity.getWindow(), mEditText);
    }

    /**
     * Not an override: the owning screen must call this and hand the result to
     * restoreInstanceState. Label visibility is saved because a field with text keeps its label
     * shown after it loses focus.
     */
    public Parcelable saveInstanceState(){
        Bundle bundle = new Bundle();
        bundle.putParcelable(SAVED_SUPER_STATE, super.onSaveInstanceState());
        bundle.putInt(SAVED_LABEL_VISIBILITY, mLabel.getVisibility());
        bundle.putBoolean(SAVED_FOCUS, mEditText.isFocused());
        bundle.putCharSequence(SAVED_TEXT, mEditText.getText());
        return bundle;
    }

    /**
     * Text is restored first so the focus handling sees it. A field that had focus requests it
     * again, which lets the focus listener float the label. Otherwise the unfocused look is
     * applied, which restores the hint and hides the label only when the text is empty. The saved
     * label visibility then overrides either result, and a non-Bundle state goes to
     * onRestoreInstanceState unchanged.
     */
    public void restoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The cast selects the private CharSequence overload, which keeps the cursor offsets.
            setText((CharSequence) bundle.getCharSequence(SAVED_TEXT));
            if(bundle.getBoolean(SAVED_FOCUS)){
                mEditText.requestFocus();
            }else {
                updateViewOnFocusChange(false);
            }
            mLabel.setVisibility(bundle.getInt(SAVED_LABEL_VISIBILITY));
            state = bundle.getParcelable(SAVED_SUPER_STATE);
        }
        onRestoreInstanceState(state);
    }

    private void initLabel() {
        mLabel = new AppCompatTextView(getContext());
        mLabel.setId(View.generateViewId());
        mLabel.setText(mHintText);
        mLabel.setTextAppearance(getContext(), R.style.TMaxEditText_Label);
        // Starts invisible; onDisplayLabel reveals it when the field gains focus.
        mLabel.setVisibility(View.INVISIBLE);
        mLabel.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        addView(mLabel);
    }

    private void initPrompt(){
        mEditText = new AutoCompleteTextView(getContext());
        mEditText.setId(View.generateViewId());
        mEditText.setHint(mHintText);
        // No padding or background, since the separate underline view draws the field's bottom
        // edge.
        mEditText.setPadding(0, 0, 0, 0);
        mEditText.setBackground(null);
        mEditText.setInputType(mInputType);
        mEditText.setMaxLines(1);
        mEditText.setTextAppearance(getContext(), R.style.TMaxEditText_Prompt);

        mEditText.setContentDescription(mContentDesc);
        mEditText.setThreshold(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mEditText.setTextCursorDrawable(R.drawable.tmaxedittext_cursor);
        } else {
            // No public cursor drawable setter before Q, so set the hidden field
            try {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(mEditText, R.drawable.tmaxedittext_cursor);
            } catch (Exception ignored) {}
        }
    }

    private void initPasswordHelper(){
        mPasswordHelper = new AppCompatTextView(getContext());
        mPasswordHelper.setId(View.generateViewId());
        mPasswordHelper.setTextAppearance(getContext(), R.style.TMaxEditText_PasswordHelper);
        // Shows the resting state; only forgot or blank can occur here, and neither changes the
        // transformation method.
        setPasswordHelperListener(mDefaultState);
    }

    private void initUnderline(int pxTwo){
        mUnderline = new View(getContext());
        mUnderline.setId(View.generateViewId());
        mUnderline.setBackgroundResource(R.drawable.tmax_edittext_underline);
        mUnderline.setLayoutParams(new Constraints.LayoutParams(LayoutParams.MATCH_PARENT, pxTwo));
        mUnderline.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        addView(mUnderline);
        // Suggestions drop down from the underline rather than from the text, offset by the
        // underline's height.
        mEditText.setDropDownAnchor(mUnderline.getId());
        mEditText.setDropDownVerticalOffset(pxTwo);
    }

    /**
     * mHintText is kept as well, so losing focus on an empty field restores the new hint.
     */
    public void setTextHint(String hintText) {
        mHintText = hintText;
        mEditText.setHint(hintText);
        mLabel.setText(hintText);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void initListeners() {
        mFocusChangedCallBack = isFocused -> {};
        // A touch anywhere on the container moves focus to the text; returning false leaves the
        // event to normal handling.
        setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            if(!mEditText.isFocused()){
                mEditText.requestFocus();
            }
            return false;
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Transitions: the first typed text turns the resting state into show, further
                // edits while in show or hide keep that state, and clearing the text returns to
                // the resting state.
                if (mIsPasswordView) {
                    if (!TextUtils.isEmpty(s)){
                        if (mCurrentHelperState == mDefaultState) {
                            setPasswordHelperListener(PasswordHelper.show);
                        }
                    } else {
                        setPasswordHelperListener(mDefaultState);
                    }
                }
                if (mTextChangedCallBack != null) {
                    mTextChangedCallBack.afterTextChanged();
                }
            }
        });

        // The caller's callback runs before the view updates; input type 0 accepts no keyboard
        // input, so the soft keyboard is hidden whenever the field gains focus.
        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            mFocusChangedCallBack.onFocusChange(hasFocus);
            if (mInputType == 0 && hasFocus){
                PopUpHelper.hideKeyboard(getContext(), v);
            }
            updateViewOnFocusChange(hasFocus);
        });
    }

    /**
     * On focus the hint is cleared and the label floats in; on blur the label stays above any
     * entered text, and only an empty field gets its hint back and its label hidden.
     */
    private void updateViewOnFocusChange(boolean hasFocus){
        mLabel.setActivated(hasFocus);
        if (hasFocus) {
            mUnderline.setActivated(true);
            mEditText.setHint("");
            onDisplayLabel();
        } else {
            if (TextUtils.isEmpty(mEditText.getText())){
                mEditText.setHint(mHintText);
                onHideLabel();
            }
            mUnderline.setActivated(false);
        }
    }

    public void setText(String string) {
        mEditText.setText(string);
    }

    /**
     * The cursor is restored at its old offsets, limited to the length of the new text.
     */
    private void setText(CharSequence string){
        // E.g. a cursor at 8 with new text of length 5 ends at 5, while a cursor at 3 stays at 3.
        int cursorStart = mEditText.getSelectionStart();
        int cursorEnd = mEditText.getSelectionEnd();
        mEditText.setText(string);
        if(mEditText.getText() != null) {
            int length = mEditText.getText().length();
            mEditText.setSelection(Math.min(cursorStart, length), Math.min(cursorEnd, length));
        }
    }

    /**
     * The selection is carried across the swap; the text itself does not change, so the old
     * offsets stay valid.
     */
    public void changeTransformationMethod(TransformationMethod transformationMethod) {
        int cursorStart = mEditText.getSelectionStart();
        int cursorEnd = mEditText.getSelectionEnd();
        mEditText.setTransformationMethod(transformationMethod);
        if(mEditText.getText() != null) {
            mEditText.setSelection(cursorStart, cursorEnd);
        }
    }

    public void setFocusChangedCallBack(FocusChangedCallBack focusChangedCallBack) {
        mFocusChangedCallBack = focusChangedCallBack;
    }

    /**
     * setListener(null) clears the end listener left by onHideLabel, so a hide cut short by this
     * call does not later make the label invisible.
     */
    public void onDisplayLabel(){
        mLabel.setVisibility(VISIBLE);
        ViewHelper.setAlpha(mLabel, 0);
        ViewHelper.setTranslationY(mLabel, mLabel.getHeight());
        ViewPropertyAnimator.animate(mLabel)
                .alpha(1)
                .translationY(0)
                .setDuration(ANIMATION_DURATION)
                .setListener(null)
                .start();
    }

    /**
     * The label becomes INVISIBLE only when the animation ends, so it keeps its space in the
     * layout.
     */
    public void onHideLabel(){
        ViewHelper.setAlpha(mLabel, 1);
        ViewHelper.setTranslationY(mLabel, 0);
        ViewPropertyAnimator.animate(mLabel)
                .alpha(0)
                .translationY(mLabel.getHeight())
                .setDuration(ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLabel.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    public void setForgotPasswordCallBack(ForgotPassCallBack callBack) {
        mForgotPassCallBack = callBack;
    }

    /**
     * Requires the helper view, which exists only for password input types. It sets the text,
     * click action and accessibility for the given state, and show and hide each point their click
     * at the other state.
     */
    public void setPasswordHelperListener(PasswordHelper helperState){
        String text = "";
        int importance = IMPORTANT_FOR_ACCESSIBILITY_YES;
        String contentDescription = "";
        mCurrentHelperState = helperState;
        switch (mCurrentHelperState){
            case blank:
                mPasswordHelper.setOnClickListener(null);
                importance = IMPORTANT_FOR_ACCESSIBILITY_NO;
                break;
            case forgot:
                text = mForgotPassText;
                mPasswordHelper.setOnClickListener((v)-> mForgotPassCallBack.onClick());
                contentDescription = "Forgot Password. Click here if you want to reset your password.";
                break;
            case show:
                text = mShowPassText;
                changeTransformationMethod(new PasswordTransformationMethod());
                mPasswordHelper.setOnClickListener((v)-> setPasswordHelperListener(PasswordHelper.hide));
                contentDescription = "Show Password. Click here if you want your password to be visible on the screen.";
                break;
            case hide:
                text = mHidePassText;
                changeTransformationMethod(null);
                mPasswordHelper.setOnClickListener((v)-> setPasswordHelperListener(PasswordHelper.show));
                contentDescription = "Hide Password. Click here if you want to hide your password.";
                break;
        }
        mPasswordHelper.setText(text);
        mPasswordHelper.setImportantForAccessibility(importance);
        mPasswordHelper.setContentDescription(contentDescription);
    }

    /**
     * Never null: a missing Editable gives an empty string.
     */
    public String getText() {
        return mEditText.getText() == null ? "" : mEditText.getText().toString();
    }

    public void setEnterButtonListener(EnterButtonListener enterButtonListener) {
        // Replaces any earlier key listener; only the key-down of Enter is consumed, so the key-up
        // and all other keys pass through.
        mEditText.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                enterButtonListener.onEnterPressed();
                return true;
            }
            return false;
        });
    }

    /**
     * Registers the inner text field with the picker, rather than this container.
     */
    public void registerCCPicker(CountryCodePicker codePicker){
        codePicker.registerCarrierNumberEditText(mEditText);
    }

}
