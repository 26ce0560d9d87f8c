/*
 * Runs a login screen whose button becomes active only when the password meets the requirement and
 * the email is valid, then sends the login through RegistrationManager and swaps the form for a
 * progress view. The result arrives as one of three broadcast actions, handled on the main thread
 * by the inner receiver. Success starts a content update and the main screen, an error shows a
 * dialog, and a deactivation result opens a dialog that can deactivate the other account and retry
 * the login. The two flags, the typed fields and the dialog text are saved and restored, so a
 * recreated screen reopens the dialog or the progress view.
 */
package com.daldevel.section_intro.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.daldevel.BaseActivity;
import com.daldevel.MyApplication;
import com.daldevel.R;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_intro.helper.IntroAPIManager;
import com.daldevel.section_intro.helper.IntroAPIManager.IntroAPIType;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.section_intro.helper.RegistrationManager;
import com.daldevel.util.ContentUpdateManager;
import com.daldevel.util.Utility;
import com.daldevel.view.TMaxEditText;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;

public class LoginActivity extends BaseActivity {

    /**
     * Bundle keys shared by onSaveInstanceState and getSavedInstanceData; each key must stay the
     * same in both places.
     */
    private static final String KEY_EMAIL = "KEY_EMAIL";
    private static final String KEY_PASSWORD = "KEY_PASSWORD";
    private static final String KEY_DEACTIVATING = "KEY_DEACTIVATING";
    private static final String KEY_LOGGING_IN = "KEY_LOGGING_IN";
    private static final String KEY_DEACTIVATION_ERROR = "KEY_DEACTIVATION_ERROR";
    private IntroManager mIntroManager;
    private TMaxEditText mPassView;
    private TMaxEditText mEmailView;
    private CardView mLoginButton;
    private AppCompatTextView mLoginStatusMessageView;
    private IntroManager.TextWatcher mLoginButtonWatcher;
    /**
     * True while the deactivation dialog is shown or its request is pending; attemptLogin ignores
     * taps while it is set.
     */
    private boolean mDeactivating;
    /**
     * Body text of the deactivation dialog and its failure popup; a deactivation broadcast
     * replaces it with the message it carries.
     */
    private String mDeactivationError = "This device has already been associated with another account.  Please contact info@exam-prep.example for assistance.";
    ReceiveMessages myReceiver = null;
    boolean myReceiverIsRegistered = false;
    /**
     * True from sending a login until its result broadcast is handled; it blocks back, blocks a
     * second login and gates the receiver.
     */
    private boolean mLoggingIn;
    /**
     * Snapshot of the fields taken by getText, reused by the retry after a deactivation.
     */
    private String mEmail;
    private String mPassword;
    private View mLoginFormView;
    private View mLoginStatusView;
    //Layout Elements
    private View mTopToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        // init must run first, because the restore writes into the views it looks up.
        init();
        getSavedInstanceData(savedInstanceState);
        Utility.setApplicationContext(getApplicationContext());
        // A restored dialog takes precedence over a restored progress view.
        if (mDeactivating)
            showDeactivationDialog();
        else if (mLoggingIn)
            showProgress(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag keeps register and unregister paired across resume and destroy. The receiver
        // stays registered until the screen is destroyed, so a result broadcast sent while paused
        // is still received here.
        if (!myReceiverIsRegistered){
            IntentFilter filter = new IntentFilter();
            filter.addAction("KEY_NOTIF_DEACTIVATION");
            filter.addAction("KEY_NOTIF_ERROR");
            filter.addAction("KEY_NOTIF_SUCCESS");
            registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            myReceiverIsRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myReceiverIsRegistered){
            unregisterReceiver(myReceiver);
            myReceiverIsRegistered = false;
        }
    }

    private void init() {
        // Created here so onResume has a receiver to register.
        myReceiver = new ReceiveMessages();
        mEmailView = findViewById(R.id.emailPromptView);
        mPassView = findViewById(R.id.passwordPromptView);
        mPassView.setForgotPasswordCallBack(() -> {
            IntroManager.forgotPasswordEmail(this);
        });
        mLoginButton = findViewById(R.id.loginButton);
        // The button stays enabled so taps always arrive; the activated state marks valid input,
        // and taps on an inactive button do nothing.
        mLoginButton.setOnClickListener(view -> {
            if (mLoginButton.isActivated())
                attemptLogin();
        });
        mLoginButton.setActivated(false);
        mLoginButton.setEnabled(true);

        mTopToolbar = findViewById(R.id.toolbar_top);

        mLoginFormView = findViewById(R.id.login_form);
        mLoginStatusView = findViewById(R.id.login_status);
        mLoginStatusMessageView = findViewById(R.id.login_status_message);

        final String LOGIN_DESC = getString(R.string.login_content_desc);
        final String LOGIN_DESC_DISABLED = getString(R.string.login_content_desc_disabled);
        // Keeps the activated state and the accessibility description in step.
        mLoginButtonWatcher = (shouldActivate) -> {
            mLoginButton.setActivated(shouldActivate);
            if (!shouldActivate) {
                mLoginButton.setContentDescription(LOGIN_DESC_DISABLED);
            } else {
                mLoginButton.setContentDescription(LOGIN_DESC);
            }
        };
        mEmailView.setTextChangedCallBack(this::checkValidFields);
        mPassView.setTextChangedCallBack(this::checkValidFields);
        mEmailView.setEnterButtonListener(() -> mPassView.requestFocus());
        mPassView.setEnterButtonListener(() -> MyApplication.hideCurrentKeyboard(this));
        mIntroManager = new IntroManager();
    }

    private void checkValidFields() {
        // Runs on every text change in either field; both checks must pass to activate the button.
        mLoginButtonWatcher.changeState(IntroManager.doesPasswordMeetReq(mPassView.getText()) && mIntroManager.isEmailValid(mEmailView.getText()));
    }

    private void getSavedInstanceData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mEmailView.restoreInstanceState(savedInstanceState.getParcelable(KEY_EMAIL));
            mPassView.restoreInstanceState(savedInstanceState.getParcelable(KEY_PASSWORD));
            mDeactivating = savedInstanceState.getBoolean(KEY_DEACTIVATING, false);
            mLoggingIn = savedInstanceState.getBoolean(KEY_LOGGING_IN, false);
            mDeactivationError = savedInstanceState.getString(KEY_DEACTIVATION_ERROR, "This device has already been associated with another account.  Please contact info@exam-prep.example for assistance.");
            // Refreshes the credential snapshot after a restore, so a deactivation dialog reopened
            // in onCreate still has an email and password to send.
            getText();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_EMAIL, mEmailView.saveInstanceState());
        outState.putParcelable(KEY_PASSWORD, mPassView.saveInstanceState());
        outState.putBoolean(KEY_DEACTIVATING, mDeactivating);
        outState.putBoolean(KEY_LOGGING_IN, mLoggingIn);
        outState.putString(KEY_DEACTIVATION_ERROR, mDeactivationError);
    }

    public void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while a login request is in flight.
        if (!mLoggingIn)
            super.onBackPressed();
    }

    private void getText() {
        // Only the email is trimmed; the password is sent exactly as typed.
        mEmail = mEmailView.getText().trim();
        mPassword = mPassView.getText();
    }

    private void attemptLogin() {
        // The IntroAPIManager limits are checked first, so a blocked or throttled tap is not
        // logged and sends nothing.
        if (IntroAPIManager.isIntroAPIDisabled(this, IntroAPIType.LOGIN)) {
            IntroManager.showErrorDialog(this, R.string.login_alert, getString(R.string.login_attempts_error));
        } else if (IntroAPIManager.shouldIntroAPICallWait(this, IntroAPIType.LOGIN)){
            Toast.makeText(this, IntroAPIType.LOGIN.getWaitMessage(), Toast.LENGTH_LONG).show();
        } else if (!mLoggingIn && !mDeactivating) {
            // Logged before sending, so this attempt already counts in the retry count that the
            // error handler reads.
            IntroAPIManager.logIntroAPIAttempt(this, IntroAPIType.LOGIN);
            mLoggingIn = true;
            getText();
            MyApplication.hideCurrentKeyboard(this);
            mLoginStatusMessageView.setText(R.string.login_progress_signing_in);
            showProgress(true);
            RegistrationManager.attemptToLogin(getApplicationContext(), mEmail, mPassword);
        }
    }

    private void showDeactivationDialog() {
        // Set here as well, so the flag is true when the dialog is reopened from a restore and
        // survives another recreation.
        mDeactivating = true;
        final Integer icon = R.drawable.popup_caution;
        PopUpHeader head = new PopUpHeader(this, icon, R.string.deactivate_device, mDeactivationError);
        PopUpButton deactivateBtn = new PopUpButton(this, PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.deactivate_now, (popUpController, view) -> {
            popUpController.dismissPopUp();
            // The callback's work is posted to the main looper because it changes views and opens
            // popups.
            RegistrationManager.deactivateUserAccount(mEmail, getApplicationContext(), (success, error) -> {
                mDeactivating = false;
                new Handler(Looper.getMainLooper())
                        .post(() -> {
                            // On success the progress view stays up while the login is retried
                            // with the stored email and password; on failure the form returns and
                            // a popup repeats the same message.
                            showProgress(success);
                            if (success) {
                                // Set again so the receiver handles the result of the retry.
                                mLoggingIn = true;
                                RegistrationManager.attemptToLogin(getApplicationContext(), mEmail, mPassword);
                            } else
                                new PopUpController(getLifecycle(), this, R.drawable.popup_caution, R.string.deactivation_error, mDeactivationError, R.string.dismiss);
                        });
            });
        });
        PopUpButton cancelBtn = new PopUpButton(this, PopUpButton.ButtonStyle.TransparentRoundedEnabled, R.string.cancel, (popUpController, view) -> {
            // Cancelling only closes the dialog; the receiver has already cleared mLoggingIn and
            // restored the form.
            mDeactivating = false;
            popUpController.dismissPopUp();
        });
        PopUpButtonGroup btnGroup = new PopUpButtonGroup(this, PopUpButtonGroup.ButtonOrientation.Vertical, deactivateBtn, cancelBtn);
        PopUpController pop = new PopUpController(this, head, null, btnGroup, null);
        pop.createPopUp(true);
    }

    /**
     * Shows or hides the progress UI in place of the login form.
     */
    private void showProgress(final boolean inProgress) {
        mLoginButton.setEnabled(!inProgress);
        mTopToolbar.setVisibility(inProgress ? View.INVISIBLE : View.VISIBLE);
        IntroManager.showProgress(this, mLoginStatusView, mLoginFormView, inProgress);
    }

    private class ReceiveMessages extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            new Handler(Looper.getMainLooper())
                    .post(() -> {
                        // The forgot password screen, opened over this one, sends the same
                        // actions; only a login sent from here is answered.
                        if (!mLoggingIn) return;
                        switch (intent.getAction()){
                            case "KEY_NOTIF_SUCCESS":
                                ContentUpdateManager.startUpdate(getApplicationContext());
                                MainActivity.startActivity(getApplicationContext());
                                break;
                            case "KEY_NOTIF_DEACTIVATION":
                                // Saved with the instance state, so a recreated dialog shows the
                                // same text.
                                mDeactivationError = intent.getStringExtra("KEY_ERROR_MESSAGE");
                                showDeactivationDialog();
                                break;
                            case "KEY_NOTIF_ERROR":
                                String errorMsg = intent.getStringExtra("KEY_ERROR_MESSAGE");
                                IntroManager.showErrorDialog(LoginActivity.this, R.string.login_error, errorMsg, (popUpController, view) -> {
                                    popUpController.dismissPopUp();
                                    int LOGIN_ATTEMPTS_MAX = IntroAPIType.LOGIN.getMaxAttempts();
                                    // Only exactly two remaining triggers the toast: with a
                                    // maximum of 5 and a count of 3, 5 - 3 = 2 and the alert
                                    // shows, while a count of 4 shows nothing.
                                    int attemptsRemaining = LOGIN_ATTEMPTS_MAX - IntroAPIManager.getIntroAPIRetryCount(LoginActivity.this, IntroAPIType.LOGIN);
                                    if (attemptsRemaining == 2)
                                        Toast.makeText(LoginActivity.this, "Security Alert: 2 more login attempts. Please contact customer service if you need assistance.", Toast.LENGTH_LONG).show();
                                });
                                break;
                        }
                        // Runs after every action, so even after success or a deactivation dialog
                        // the flag clears and the form comes back.
                        mLoggingIn = false;
                        showProgress(false);
                    });
        }
    }
}
