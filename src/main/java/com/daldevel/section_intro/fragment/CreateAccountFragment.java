/*
 * Runs the account-creation step of registration: three input fields activate the register button
 * only when name, email and password all pass validation, and a press starts an asynchronous
 * registration. Results arrive as broadcasts caught by an inner receiver, which reports success to
 * the host activity, shows an error dialog, or opens a device-deactivation dialog that can
 * deactivate the other account and retry the same registration. The in-progress flags and field
 * states survive recreation so a pending request's progress view or dialog reappears. The host
 * activity must be a RegistrationActivity.
 */
package com.daldevel.section_intro.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.daldevel.MyApplication;
import com.daldevel.R;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.section_intro.helper.RegistrationManager;
import com.daldevel.section_intro.view.RegistrationActivity;
import com.daldevel.util.CommonUtils;
import com.daldevel.view.TMaxEditText;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;

public class CreateAccountFragment extends Fragment
{
    /**
     * Bundle keys for the three field states, the two in-progress flags and the deactivation
     * message.
     */
    private static final String KEY_NAME = "KEY_NAME";
    private static final String KEY_EMAIL = "KEY_EMAIL";
    private static final String KEY_PASSWORD = "KEY_PASSWORD";
    private static final String KEY_DEACTIVATING = "KEY_DEACTIVATING";
    private static final String KEY_REGISTERING = "KEY_REGISTERING";
    private static final String KEY_DEACTIVATION_ERROR = "KEY_DEACTIVATION_ERROR";

    private TMaxEditText mNameView, mEmailView, mPassView;
    private CardView mRegisterButton;
    private IntroManager mIntroManager;

    private String mFullName, mEmail, mPassword;

    private View mRegFormView, mRegStatusView;
    private IntroManager.TextWatcher mRegisterButtonWatcher;
    /**
     * True from the moment a registration request is sent until a result broadcast is handled; it
     * blocks a second request.
     */
    private boolean mRegistering;
    /**
     * True while the deactivation dialog is open or its request is running; cleared by cancel or
     * when the deactivation callback returns.
     */
    private boolean mDeactivating;
    /**
     * Default message for the deactivation dialog, replaced by the text carried in a deactivation
     * broadcast.
     */
    private String mDeactivationError = "This device has already been associated with another account.  Please contact help@studyhelp.example for assistance.";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View fragmentLayout, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(fragmentLayout, savedInstanceState);

        // Views must be bound before saved state is restored, because restoring writes into the
        // field views.
        init(fragmentLayout);
        getSavedInstanceData(savedInstanceState);

        // Reopens whichever in-flight state was saved; the dialog takes priority over the progress
        // view.
        if(mDeactivating) showDeactivationDialog();
        else if(mRegistering) showProgress(true);
    }

    ReceiveMessages myReceiver = null;
    /**
     * Guards against registering twice, since onResume runs again after each pause while the view
     * still exists.
     */
    boolean myReceiverIsRegistered = false;
    @Override
    public void onResume()
    {
        super.onResume();

        // The receiver lives from resume until the view is destroyed, so results broadcast while
        // paused are still received.
        if(!myReceiverIsRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("KEY_NOTIF_DEACTIVATION");
            intentFilter.addAction("KEY_NOTIF_ERROR");
            intentFilter.addAction("KEY_NOTIF_SUCCESS");

            if(getActivity() != null) {
                getActivity().registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                myReceiverIsRegistered = true;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(myReceiverIsRegistered && getActivity() != null) {
            getActivity().unregisterReceiver(myReceiver);
            myReceiverIsRegistered = false;
        }
    }

    private class ReceiveMessages extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Work is posted to the main looper so the dialog and view changes run on the UI
            // thread.
            new Handler(Looper.getMainLooper()).post(()->
            {
                // After whichever case runs, the progress view is hidden and the registering flag
                // cleared.
                switch(intent.getAction())
                {
                    case "KEY_NOTIF_SUCCESS":
                        if(getActivity() != null) ((RegistrationActivity)getActivity()).accountCreatedSuccessfully();
                        break;

                    case "KEY_NOTIF_DEACTIVATION":
                        // The broadcast's message replaces the default text and is kept in saved
                        // state for a recreated dialog.
                        mDeactivationError = intent.getStringExtra("KEY_ERROR_MESSAGE");
                        showDeactivationDialog();
                        // Back navigation is blocked while a request runs and released once it
                        // ends with an error or deactivation prompt.
                        RegistrationActivity.backPressedAllowed = true;
                        break;

                    case "KEY_NOTIF_ERROR":
                        String error = intent.getStringExtra("KEY_ERROR_MESSAGE");
                        IntroManager.showErrorDialog(getActivity(), R.string.registration_error, error);
                        RegistrationActivity.backPressedAllowed = true;
                        break;
                }
                showProgress(false);
                mRegistering = false;
            });
        }
    }

    private void init(View fragmentLayout)
    {
        myReceiver = new ReceiveMessages();

        mNameView = fragmentLayout.findViewById(R.id.namePrompt);
        mEmailView = fragmentLayout.findViewById(R.id.emailPrompt);
        mPassView = fragmentLayout.findViewById(R.id.passwordPrompt);
        mRegisterButton = fragmentLayout.findViewById(R.id.registerButton);
        mRegisterButton.setOnClickListener(view ->
        {
            // The button stays enabled but is activated only when all fields are valid, so taps on
            // an inactive button reach the listener and are ignored.
            if(view.isActivated()) attemptRegistration();
        });
        mRegisterButton.setActivated(false);
        mRegisterButton.setEnabled(true);

        mRegFormView = fragmentLayout.findViewById(R.id.reg_form);
        mRegStatusView = fragmentLayout.findViewById(R.id.reg_status);

        AppCompatTextView termsAndPolicy = fragmentLayout.findViewById(R.id.terms_and_policy);
        CommonUtils.deleteUnderline(termsAndPolicy);
        termsAndPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        String enabledContentDesc = getString(R.string.register_content_desc);
        String disabledContentDesc = getString(R.string.register_content_desc_disabled);
        // Flips the activated look and the spoken description together, so accessibility services
        // report whether registering is possible.
        mRegisterButtonWatcher = enabled ->
        {
            mRegisterButton.setActivated(enabled);
            mRegisterButton.setContentDescription((enabled) ? enabledContentDesc : disabledContentDesc);
        };

        // Any edit in any of the three fields re-runs the full validation.
        mEmailView.setTextChangedCallBack(this::checkValidFields);
        mPassView.setTextChangedCallBack(this::checkValidFields);
        mNameView.setTextChangedCallBack(this::checkValidFields);

        // Enter moves focus from name to email to password, and on the password field hides the
        // keyboard instead.
        mNameView.setEnterButtonListener(() -> mEmailView.requestFocus());
        mEmailView.setEnterButtonListener(() -> mPassView.requestFocus());

        mPassView.setEnterButtonListener(()-> MyApplication.hideCurrentKeyboard(getActivity()));

        mIntroManager = new IntroManager();
    }

    private void checkValidFields() {
        // All three checks must pass; one failing field leaves the button inactive.
        mRegisterButtonWatcher.changeState(IntroManager.doesPasswordMeetReq(mPassView.getText()) && mIntroManager.isEmailValid(mEmailView.getText()) && IntroManager.isNameValid(mNameView.getText()));
    }

    private void getSavedInstanceData(Bundle savedInstanceState)
    {
        if(savedInstanceState != null)
        {
            mNameView.restoreInstanceState(savedInstanceState.getParcelable(KEY_NAME));
            mEmailView.restoreInstanceState(savedInstanceState.getParcelable(KEY_EMAIL));
            mPassView.restoreInstanceState(savedInstanceState.getParcelable(KEY_PASSWORD));

            mDeactivating = savedInstanceState.getBoolean(KEY_DEACTIVATING, false);
            mRegistering = savedInstanceState.getBoolean(KEY_REGISTERING, false);
            // Back stays blocked after recreation if a request was still pending when state was
            // saved.
            RegistrationActivity.backPressedAllowed = !mRegistering;
            mDeactivationError = savedInstanceState.getString(KEY_DEACTIVATION_ERROR, "This device has already been associated with another account.  Please contact help@studyhelp.example for assistance.");

            // Refills the cached name, email and password so a dialog reopened after recreation
            // can retry registration with them.
            getText();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putParcelable(KEY_NAME, mNameView.saveInstanceState());
        outState.putParcelable(KEY_EMAIL, mEmailView.saveInstanceState());
        outState.putParcelable(KEY_PASSWORD, mPassView.saveInstanceState());

        outState.putBoolean(KEY_DEACTIVATING, mDeactivating);
        outState.putBoolean(KEY_REGISTERING, mRegistering);
        outState.putString(KEY_DEACTIVATION_ERROR, mDeactivationError);
    }

    private void getText()
    {
        // Name and email are trimmed, but the password is kept as typed so spaces in it count.
        mFullName = mNameView.getText().trim();
        mEmail = mEmailView.getText().trim();
        mPassword = mPassView.getText();
    }

    private void attemptRegistration()
    {
        showProgress(true);
        //Hide soft keyboards
        MyApplication.hideCurrentKeyboard(getActivity());

        if(mRegistering || mDeactivating) return;

        // Values are captured now, so later edits do not change the request, and the same values
        // feed the retry after deactivation.
        getText();
        mRegistering = true;
        // Back navigation stays disabled until a result broadcast re-enables it.
        RegistrationActivity.backPressedAllowed = false;
        RegistrationManager.registerAccount(getActivity().getApplicationContext(), mEmail, mFullName, mPassword);
    }

    private void showDeactivationDialog()
    {
        // Set before the activity check so the flag is saved and the dialog can be reopened even
        // if it cannot be shown now.
        mDeactivating = true;

        if(getActivity() == null) return;

        PopUpHeader popUpHeader = new PopUpHeader(getActivity(), R.drawable.popup_caution, R.string.deactivate_device, mDeactivationError);

        PopUpButton okButton = new PopUpButton(getActivity(), PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.deactivate_now, (controller, v)->
        {
            controller.dismissPopUp();
            RegistrationManager.deactivateUserAccount(mEmail, getActivity().getApplicationContext(), (success, error)->
            {
                mDeactivating = false;
                // UI work is posted to the main looper and skipped if the fragment has lost its
                // activity.
                new Handler(Looper.getMainLooper()).post(()->
                {
                    if(getActivity() == null) return;
                    // On success the progress view stays up while the same details are registered
                    // again, with the outcome arriving through the receiver; on failure an error
                    // popup shows.
                    showProgress(success);
                    if(success) {
                        RegistrationManager.registerAccount(getActivity().getApplicationContext(), mEmail, mFullName, mPassword);
                    } else {
                        new PopUpController(getLifecycle(), getActivity(), R.drawable.popup_caution, R.string.deactivation_error, mDeactivationError, R.string.dismiss);
                    }
                });
            });
        });

        PopUpButton cancelButton = new PopUpButton(getActivity(), PopUpButton.ButtonStyle.TransparentRoundedEnabled, R.string.cancel, (controller, v)->
        {
            mDeactivating = false;
            controller.dismissPopUp();
        });

        PopUpButtonGroup buttonGroup = new PopUpButtonGroup(getActivity(), PopUpButtonGroup.ButtonOrientation.Vertical, okButton, cancelButton);
        PopUpController controller = new PopUpController(getActivity(),popUpHeader, null, buttonGroup, null);
        controller.createPopUp(true);
    }

    private void showCreateAccountTitle(boolean showTitle) {
        if(getActivity() != null) ((RegistrationActivity)getActivity()).showToolbar(showTitle);
    }

    /**
     * Disables the button and hides the toolbar title while the status view is shown, and reverses
     * both when hiding it.
     */
    private void showProgress(boolean show)
    {
        mRegisterButton.setEnabled(!show);
        showCreateAccountTitle(!show);
        IntroManager.showProgress(getActivity(), mRegStatusView, mRegFormView, show);
    }
}
