/*
 * Runs a two-step password reset dialog: the user first enters an email to request a verification
 * code, then enters that code and a new password. The continue button is activated only when the
 * visible fields pass IntroManager checks. Pressing it runs attempt-limit checks, shows a progress
 * view and sends a PasswordReset API request. Results are reported through
 * IntroManager.sendSuccess or sendError, and the inner receiver reacts to the KEY_NOTIF_SUCCESS
 * and KEY_NOTIF_ERROR actions by advancing, finishing or showing an error dialog. The mode, field
 * contents, in-flight flag and error state are saved and restored across recreation.
 */
package com.daldevel.section_intro.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.daldevel.BaseActivity;
import com.daldevel.MyApplication;
import com.daldevel.R;
import com.daldevel.section_intro.helper.IntroAPIManager;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.view.TMaxEditText;

import java.util.ArrayList;

public class ForgotPasswordActivity extends BaseActivity {

    /**
     * The two steps. Mode 1 shows only the email field, and mode 2 shows the code and password
     * fields.
     */
    public static final int MODE_SEND_EMAIL = 1;
    public static final int MODE_ENTER_CODE = 2;
    /**
     * Bundle keys used by onSaveInstanceState and getSavedInstanceData; each key is written in one
     * and read in the other.
     */
    private static final String KEY_EMAIL = "KEY_EMAIL";
    private static final String KEY_MODE = "KEY_MODE";
    private static final String KEY_CODE = "KEY_CODE";
    private static final String KEY_PASSWORD = "KEY_PASSWORD";
    private static final String KEY_REQUESTING = "KEY_REQUESTING";
    private static final String KEY_ERROR = "KEY_ERROR";
    private static final String KEY_ERROR_SHOWING = "KEY_ERROR_SHOWING";

    private View mStatusView;
    private View mFormView;

    private AppCompatTextView mTitleText;
    private AppCompatTextView mHeaderText;
    private AppCompatTextView mFooterText;
    private CardView mContinueButton;
    private AppCompatTextView mContinueButtonTitle;
    private TMaxEditText mEmailView;
    private TMaxEditText mCodeView;
    private TMaxEditText mPassView;
    private ImageView mLeftButton;
    private ImageView mRightButton;

    private int mCurrentMode = MODE_SEND_EMAIL;
    /**
     * Snapshots of the field text, taken when a request starts or state is restored. The API calls
     * read these, not the live fields.
     */
    private String mEmail = "";
    private String mPassword = "";
    private String mCode = "";
    /**
     * True from processRequest until the receiver handles a reply. While set, back, exit and the
     * mode arrows do nothing.
     */
    private boolean mRequesting;
    /**
     * Tracks whether the error dialog is on screen so it can be shown again after recreation with
     * the same message.
     */
    private boolean mErrorShowing;
    private String mErrorMessage;

    private IntroManager mIntroManager;
    /**
     * Replaced on every setView call so the button's content description matches the current step.
     */
    private IntroManager.TextWatcher mContinueButtonWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, and the window feature must be requested
        // before setContentView, or the request throws.
        setTheme(R.style.DialogActivity);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_none);
        setContentView(R.layout.activity_forgot_password);

        // init must run first because restoring state writes into the views it looks up.
        init();
        getSavedInstanceData(savedInstanceState);

        // An error dialog that was open at save time takes precedence; otherwise an in-flight
        // request brings the progress view back.
        if (mErrorShowing)
            IntroManager.showErrorDialog(this, R.string.reset_pass_error, mErrorMessage, (popUpController, button) -> {
                popUpController.dismissPopUp();
                mErrorShowing = false;
            });
        else if (mRequesting)
            showProgress(true);
    }

    private void getSavedInstanceData(Bundle data) {
        if (data != null) {
            // Field contents come back from the view states saved in onSaveInstanceState, not from
            // the snapshot strings.
            mEmailView.restoreInstanceState(data.getParcelable(KEY_EMAIL));
            mCodeView.restoreInstanceState(data.getParcelable(KEY_CODE));
            mPassView.restoreInstanceState(data.getParcelable(KEY_PASSWORD));
            mRequesting = data.getBoolean(KEY_REQUESTING, false);
            mCurrentMode = data.getInt(KEY_MODE, MODE_SEND_EMAIL);
            mErrorShowing = data.getBoolean(KEY_ERROR_SHOWING, false);
            // Falls back to the generic error description when no message was stored.
            mErrorMessage = data.getString(KEY_ERROR, API.ErrorType.genericError.getErrorDescription());

            // Rebuilds the snapshot strings from the restored fields.
            getText();
        } else mCurrentMode = MODE_SEND_EMAIL;

        // Runs on both fresh start and restore, so labels, visibility and button state always
        // match the mode.
        setView(mCurrentMode);
    }

    private void getText() {
        // Only the email is trimmed; the password and code are kept exactly as typed.
        mEmail = mEmailView.getText().trim();
        mPassword = mPassView.getText();
        mCode = mCodeView.getText();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing during a request. In the code step it returns to the email step
        // instead of closing the screen.
        if (!mRequesting) {
            if (mCurrentMode == MODE_ENTER_CODE)
                setView(MODE_SEND_EMAIL);
            else
                super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        MyApplication.hideCurrentKeyboard(this);
        // The exit transition is set after super.finish so it replaces the default animation,
        // mirroring the slide-in used in onCreate.
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_bottom);
    }

    public void onExitClicked(View view) {
        // Calls super.onBackPressed directly and skips the mode logic above, so it closes the
        // screen even from the code step.
        if (!mRequesting)
            super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle saveInstance) {
        super.onSaveInstanceState(saveInstance);
        saveInstance.putParcelable(KEY_EMAIL, mEmailView.saveInstanceState());
        saveInstance.putParcelable(KEY_PASSWORD, mPassView.saveInstanceState());
        saveInstance.putParcelable(KEY_CODE, mCodeView.saveInstanceState());
        saveInstance.putBoolean(KEY_REQUESTING, mRequesting);
        saveInstance.putInt(KEY_MODE, mCurrentMode);
        saveInstance.putBoolean(KEY_ERROR_SHOWING, mErrorShowing);
        saveInstance.putString(KEY_ERROR, mErrorMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The receiver is registered on the first resume and stays live until onDestroy, so a reply
        // that arrives while paused is still handled by this screen.
        if (!myReceiverIsRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("KEY_NOTIF_SUCCESS");
            intentFilter.addAction("KEY_NOTIF_ERROR");
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to the
            // receiver.
            registerReceiver(myReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
            myReceiverIsRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag guards against unregistering a receiver that was never registered, which throws
        // IllegalArgumentException.
        if (myReceiverIsRegistered) {
            unregisterReceiver(myReceiver);
            myReceiverIsRegistered = false;
        }
    }

    /**
     * Created in init and registered in onResume.
     */
    ReceiveMessages myReceiver = null;
    boolean myReceiverIsRegistered = false;

    private class ReceiveMessages extends BroadcastReceiver {

        // Called when the BroadcastReceiver gets an Intent it's registered to receive
        public void onReceive(Context context, Intent intent) {

            // Posting to the main looper runs the UI changes below on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                String action = intent.getAction();
                // Any reply, success or error, ends the in-flight request and hides the progress
                // view.
                showProgress(false);
                mRequesting = false;
                mErrorShowing = false;

                switch (action) {
                    case "KEY_NOTIF_SUCCESS":
                        // A success in the email step moves to the code step, and a success in the
                        // code step closes the screen.
                        if (mCurrentMode == MODE_SEND_EMAIL)
                            setView(MODE_ENTER_CODE);
                        else
                            finish();
                        break;

                    case "KEY_NOTIF_ERROR":
                        // The flag and message are stored before the dialog opens, so a recreation
                        // while it is visible shows it again with the same text.
                        mErrorShowing = true;
                        mErrorMessage = intent.getStringExtra("KEY_ERROR_MESSAGE");

                        IntroManager.showErrorDialog(ForgotPasswordActivity.this, R.string.reset_pass_error, mErrorMessage, (popUpController, button) -> {
                            popUpController.dismissPopUp();
                            mErrorShowing = false;
                        });
                        break;

                }
            });
        }
    }

    private void init() {
        // Created here so onResume always has an instance to register.
        myReceiver = new ReceiveMessages();

        mFormView = findViewById(R.id.fpFormView);
        mStatusView = findViewById(R.id.fpStatusView);

        mEmailView = findViewById(R.id.emailPrompt);
        mCodeView = findViewById(R.id.codePrompt);
        mPassView = findViewById(R.id.passwordPrompt);
        mContinueButton = findViewById(R.id.continueButton);
        mContinueButtonTitle = findViewById(R.id.continueButtonTitle);
        mTitleText = findViewById(R.id.forgotTitle);
        mHeaderText = findViewById(R.id.forgotPassHeader);
        mFooterText = findViewById(R.id.forgotFooterText);
        mLeftButton = findViewById(R.id.leftButton);
        mRightButton = findViewById(R.id.rightButton);

        // The button stays enabled, and its activated state marks valid input, so taps while not
        // activated are ignored. showProgress disables it during a request.
        mContinueButton.setEnabled(true);
        mContinueButton.setOnClickListener(view -> {
            if (mContinueButton.isActivated())
                processRequest();
        });
        // The arrows switch steps by hand and are blocked while a request is running.
        mLeftButton.setOnClickListener(view -> {
            if (!mRequesting) {
                MyApplication.hideCurrentKeyboard(this);
                setView(MODE_SEND_EMAIL);
            }
        });
        mRightButton.setOnClickListener(view -> {
            if (!mRequesting) {
                MyApplication.hideCurrentKeyboard(this);
                setView(MODE_ENTER_CODE);
            }
        });
        mEmailView.setEnterButtonListener(() -> MyApplication.hideCurrentKeyboard(this));
        // Pressing enter in the code field moves focus to the password field, and pressing enter
        // in the last field of each step hides the keyboard.
        mCodeView.setEnterButtonListener(() -> mPassView.requestFocus());
        mPassView.setEnterButtonListener(() -> MyApplication.hideCurrentKeyboard(this));

        mIntroManager = new IntroManager();
    }

    /**
     * Switches the layout to the given mode. It sets the texts and field visibility, rebuilds the
     * button watcher and text callbacks, and then re-checks the fields.
     */
    protected void setView(int newMode) {
        mCurrentMode = newMode;
        // The button is cleared first; checkValidFields below sets its real state.
        mContinueButton.setActivated(false);

        if (newMode == MODE_ENTER_CODE) {
            mTitleText.setText(R.string.reset_pass);

            String resetpass = String.format("%s %s\n%s", "Check your email at", mEmail = mEmailView.getText(), "for the verification code and enter it below.");

            Spannable word = new SpannableString(resetpass);
            int start = resetpass.indexOf(mEmail);
            int end = start + mEmail.length();

            word.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.text_color_black, null)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mHeaderText.setText(word);
            mFooterText.setText(R.string.prompt_new_code);
            mContinueButtonTitle.setText(R.string.reset_pass);
            // In this step the footer acts as the back arrow, so the same mRequesting guard
            // applies.
            mFooterText.setOnClickListener(view -> mLeftButton.callOnClick());

            mEmailView.setVisibility(View.GONE);
            mCodeView.setVisibility(View.VISIBLE);
            mPassView.setVisibility(View.VISIBLE);

            mLeftButton.setVisibility(View.VISIBLE);
            mRightButton.setVisibility(View.INVISIBLE);

            String contentDescActived = getString(R.string.reset_content_desc);
            String contentDescDeactivated = getString(R.string.reset_content_desc_disabled);

            // The closure holds this step's two content descriptions, so screen readers hear
            // whether the reset button is usable.
            mContinueButtonWatcher = mIsActive -> {
                mContinueButton.setActivated(mIsActive);
                mContinueButton.setContentDescription(mIsActive ? contentDescActived : contentDescDeactivated);
            };

            // Editing either field re-checks both, because the button needs a valid password and a
            // valid code together.
            mPassView.setTextChangedCallBack(() -> checkValidFields(newMode));

            mCodeView.setTextChangedCallBack(() -> checkValidFields(newMode));
        } else {
            mTitleText.setText(R.string.forgot_pass);
            mHeaderText.setText(R.string.fp_form_text_one);
            mFooterText.setText(R.string.prompt_code);
            mContinueButtonTitle.setText(R.string.title_continue);
            // In this step the footer forwards to the right arrow to jump to the code step.
            mFooterText.setOnClickListener(view -> mRightButton.callOnClick());

            mEmailView.setVisibility(View.VISIBLE);
            mCodeView.setVisibility(View.GONE);
            mPassView.setVisibility(View.GONE);

            mLeftButton.setVisibility(View.INVISIBLE);
            mRightButton.setVisibility(View.VISIBLE);

            String contentDescActived = getString(R.string.forgot_content_desc);
            String contentDescDeactivated = getString(R.string.forgot_content_desc_disabled);

            mContinueButtonWatcher = mIsActive -> {
                mContinueButton.setActivated(mIsActive);
                mContinueButton.setContentDescription(mIsActive ? contentDescActived : contentDescDeactivated);
            };

            mEmailView.setTextChangedCallBack(() -> checkValidFields(newMode));
        }

        // Evaluates the current field text right away, so restored or pre-typed input activates
        // the button without an edit.
        checkValidFields(newMode);
        // Sends focus to the header so accessibility services announce the new step.
        mHeaderText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    private void checkValidFields(int mode) {
        // The email step checks only the email field. The code step needs both the password rule
        // and the code check to pass.
        if (mode == MODE_SEND_EMAIL)
            mContinueButtonWatcher.changeState(mIntroManager.isEmailValid(mEmailView.getText()));
        else
            mContinueButtonWatcher.changeState(IntroManager.doesPasswordMeetReq(mPassView.getText()) && IntroManager.isCodeValid(mCodeView.getText()));
    }

    private void showProgress(final boolean show) {
        // Disabling the button while progress is shown stops repeated taps from starting a second
        // request.
        mContinueButton.setEnabled(!show);
        IntroManager.showProgress(this, mStatusView, mFormView, show);
    }

    private void processRequest() {

        // Add check for attempt spamming
        if (IntroAPIManager.isIntroAPIDisabled(this, IntroAPIManager.IntroAPIType.FORGOT_PASS)) {
            IntroManager.showErrorDialog(this, R.string.reset_pass_error, getString(R.string.reset_pass_attempts_error));
            return;
        }
        else if (IntroAPIManager.shouldIntroAPICallWait(this, IntroAPIManager.IntroAPIType.FORGOT_PASS)) {
            Toast.makeText(this, IntroAPIManager.IntroAPIType.FORGOT_PASS.getWaitMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        IntroAPIManager.logIntroAPIAttempt(this, IntroAPIManager.IntroAPIType.FORGOT_PASS);

        MyApplication.hideCurrentKeyboard(this);

        // Store values at the time of the request.
        mEmail = mEmailView.getText().trim();

        // Set before the call so back and arrow presses are blocked until the receiver handles the
        // reply.
        mRequesting = true;
        showProgress(true);

        if (mCurrentMode == MODE_SEND_EMAIL)
            sendVerificationEmail(getApplicationContext());
        else {
            mCode = mCodeView.getText();
            mPassword = mPassView.getText();
            resetPassword(getApplicationContext());
        }

    }

    private void sendVerificationEmail(Context context) {
        // The email step sends PasswordReset with only the email parameter.
        APIRequest mAPIRequest = new APIRequest(context, API.Action.PasswordReset);
        mAPIRequest.overrideParam(Parameter.ID.email.getValue(), mEmail);

        API.getManager().process(context, mAPIRequest, new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult result) {
                try {
                    // A successful decode to String counts as success. A TestMaxException is
                    // reported with the description of its own error type.
                    result.decodeResult(String.class);
                    IntroManager.sendSuccess(context);
                } catch (API.TestMaxException testMaxException) {

                    // Handle specific error types
                    IntroManager.sendError(context, testMaxException.getErrorType().getErrorDescription());
                } catch (Exception e) {
                    IntroManager.sendError(context, API.ErrorType.genericError.getErrorDescription());
                }
            }

            @Override
            public void onError(API.ErrorType error) {
                // Any transport-level error gets the same network message, whatever its type.
                IntroManager.sendError(context, "There was a problem resetting your password. Please check your network connection and try again.");
            }
        });
    }

    private void resetPassword(Context context) {
        ArrayList<Parameter> parameters = new ArrayList<>();
        // Uses the same PasswordReset action as the email step; here it differs only by the added
        // code and password parameters.
        parameters.add(new Parameter(Parameter.ID.code, mCode));
        parameters.add(new Parameter(Parameter.ID.password, mPassword));

        APIRequest mAPIRequest = new APIRequest(context, API.Action.PasswordReset, parameters);
        mAPIRequest.overrideParam(Parameter.ID.email.getValue(), mEmail);

        API.getManager().process(context, mAPIRequest, new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult result) {
                try {
                    result.decodeResult(String.class);
                    IntroManager.sendSuccess(context);
                } catch (API.TestMaxException testMaxException) {
                    // Unlike the email step, any API exception here maps to one fixed message
                    // about the verification code.
                    IntroManager.sendError(context, "There was a problem resetting your password. Please check your verification code and try again.");
                } catch (Exception e) {
                    IntroManager.sendError(context, API.ErrorType.genericError.getErrorDescription());
                }
            }

            @Override
            public void onError(API.ErrorType error) {
                IntroManager.sendError(context, "There was a problem resetting your password. Please check your network connection and try again.");
            }
        });
    }
}
