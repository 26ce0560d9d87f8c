/*
 * Runs a two-step phone verification screen: the user enters a phone number, the server is asked
 * to send a code, and then the user types a four-digit code that the server checks. Mode 1 shows
 * the number field with the country picker, and mode 2 shows the code boxes. setView switches
 * between the modes and rebuilds the verify button's state watcher. Requests go out through
 * VerificationHelper, and their outcome comes back as broadcasts that ReceiveMessages handles on
 * the main thread, updating progress, error and mode state. An SMS consent intent from a broadcast
 * is launched through the result launcher from onAttach, and the returned message fills the code
 * boxes.
 */
package com.daldevel.section_intro.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.hbb20.CountryCodePicker;
import com.daldevel.BaseActivity;
import com.daldevel.MyApplication;
import com.daldevel.R;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.section_intro.helper.OTPReader;
import com.daldevel.section_intro.helper.VerificationHelper;
import com.daldevel.section_intro.view.RegistrationActivity;
import com.daldevel.testMaxAPI.API;
import com.daldevel.util.SalesForceUtils;
import com.daldevel.view.TMaxEditText;
import com.daldevel.view.popup.helper.PopUpHelper;

import java.util.Objects;

public class VerificationFragment extends Fragment {
    private CountryCodePicker mCountryCodePicker;
    private TMaxEditText mPhoneView;
    private View mCodeLayout;
    /**
     * The four single-character code boxes, in order; checkValidFields joins them left to right
     * into mCode.
     */
    private AppCompatEditText[] mCodeInputs;
    private AppCompatTextView mReenterNum;
    private AppCompatTextView mResendPin;
    private CardView mVerifyButton;
    private AppCompatTextView mVerifyText;

    private View mVerFormView;
    private View mReqStatusView;

    ActivityResultLauncher<Intent> mResultLauncher;

    /**
     * 1 means phone-number entry and 2 means code entry. setView treats any value other than 2
     * like 1.
     */
    private int mCurrentMode;

    /**
     * Replaced on every setView call, so it always carries the content descriptions of the current
     * mode.
     */
    private IntroManager.TextWatcher mVerifyButtonWatcher;

    /**
     * The joined code, set only when all four boxes are filled. In mode 2 it is sent in place of a
     * phone number.
     */
    private String mCode;
    /**
     * These three values survive recreation through onSaveInstanceState, so a pending request or
     * an open error dialog is shown again afterwards.
     */
    private boolean mRequesting;
    private boolean mErrorShowing;
    private String mErrorMessage;
    ReceiveMessages myReceiver = null;
    boolean myReceiverIsRegistered = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_verification, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run first, because restoring state writes into the views it looks up and calls
        // setView on them.
        init(view);
        getSavedInstanceData(savedInstanceState);
        // Only one of these runs: the restored error dialog first, then the spinner for a request
        // still in flight, and otherwise the keyboard for the phone field.
        if(mErrorShowing) {
            IntroManager.showErrorDialog(getActivity(), R.string.phone_ver_error, mErrorMessage, (popUpController, v) -> {
                popUpController.dismissPopUp();
                mErrorShowing= false;
            });
        } else {
            if(mRequesting) {
                showProgress(true);
            } else {
                mPhoneView.showKeyboad(getActivity());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered in onAttach so that it exists before the fragment starts, which the result
        // API requires. It receives the result of the consent intent launched from the
        // KEY_CONSENT_INTENT_FILTER broadcast.
        mResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        boolean success = result.getResultCode() == Activity.RESULT_OK & getActivity() != null;
                        if (success) {
                            // The parsed code is written only if the screen is still in mode 2
                            // (see writeOTPOnUI). A cancelled consent leaves the boxes untouched.
                            writeOTPOnUI(OTPReader.parseOTP(result.getData()));
                        }
                    });

                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag pairs each registration with exactly one unregister in onDestroyView, so
        // resuming twice never registers the same receiver twice, and a result sent while paused
        // is still received. The receiver is not exported, so only this app's broadcasts reach it.
        if(!myReceiverIsRegistered && getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("KEY_NOTIF_SUCCESS");
            intentFilter.addAction("KEY_NOTIF_ERROR");
            intentFilter.addAction("KEY_CONSENT_INTENT_FILTER");
            intentFilter.addAction("KEY_REQUESTING");
            getActivity().registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            myReceiverIsRegistered = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unregister our receiver
        if(myReceiverIsRegistered && getActivity() != null) {
            getActivity().unregisterReceiver(myReceiver);
            myReceiverIsRegistered = false;
        }
    }

    private class ReceiveMessages extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
        // Every action is handled on the main thread because each branch changes views. A
        // broadcast with no action makes requireNonNull throw.
        new Handler(Looper.getMainLooper()).post(() -> {
            switch ((Objects.requireNonNull(intent.getAction()))) {
                case "KEY_NOTIF_SUCCESS":
                    showProgress(false);
                    mRequesting = false;
                    mErrorShowing = false;
                    // The flow ends here either when the server says no code step is needed or
                    // when this success answers a code check (mode 2). A success in mode 1 only
                    // means the code was sent, so the screen moves to code entry.
                    if(intent.getBooleanExtra("KEY_SKIP_CODE_VER", false) || mCurrentMode != 1) {
                        IntroManager.setPhoneNumVerificationComplete(context, mPhoneView.getText());
                        Toast.makeText(context, "Successful", Toast.LENGTH_LONG).show();
                        IntroManager.triggerPostPhoneVerification(requireActivity());
                    } else {
                        setView(2);
                    }
                    break;

                case "KEY_NOTIF_ERROR":
                    showProgress(false);
                    mRequesting = false;
                    mErrorShowing = true;
                    // The message is kept so that a recreated view can show the same dialog again.
                    mErrorMessage = intent.getStringExtra("KEY_ERROR_MESSAGE");
                    IntroManager.showErrorDialog(getActivity(), R.string.phone_ver_error, mErrorMessage, (popUpController, v) -> {
                        popUpController.dismissPopUp();
                        mErrorShowing= false;
                    });
                    break;

                case "KEY_CONSENT_INTENT_FILTER":
                    if(mResultLauncher != null) {
                        // The extras must hold the consent intent under this key. Its result
                        // arrives in the launcher callback from onAttach.
                        Intent consentintent = intent.getExtras().getParcelable("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT");
                        mResultLauncher.launch(consentintent);
                    }

                    break;
                case "KEY_REQUESTING":
                    mRequesting = true;
                    showProgress(true);
                    mErrorShowing = false;
                    break;
            }
        });
        }
    }

    private void init(View view) {

        // Created here, before onResume, which registers it; onViewCreated always runs before
        // onResume.
        myReceiver = new ReceiveMessages();
        mPhoneView = view.findViewById(R.id.phoneNumberPrompt);
        mCodeLayout = view.findViewById(R.id.codeInputLayout);
        mReenterNum = view.findViewById(R.id.reenterNumber);
        mResendPin = view.findViewById(R.id.resendPin);
        mVerifyButton = view.findViewById(R.id.verifyButton);
        mVerifyText = view.findViewById(R.id.verifyText);
        mVerFormView = view.findViewById(R.id.verifyFormView);
        mReqStatusView = view.findViewById(R.id.requestStatusView);
        mCountryCodePicker = view.findViewById(R.id.ccPicker);
        mPhoneView.registerCCPicker(mCountryCodePicker);
        mCodeInputs = new AppCompatEditText[4];
        mCodeInputs[0] = view.findViewById(R.id.c1);
        mCodeInputs[1] = view.findViewById(R.id.c2);
        mCodeInputs[2] = view.findViewById(R.id.c3);
        mCodeInputs[3] = view.findViewById(R.id.c4);

        for(int i = 0; i < mCodeInputs.length; i++) {
            mCodeInputs[i].addTextChangedListener(
                    VerificationHelper.getTextWatcherForCodeInput(getContext(), i, mCodeInputs, () -> {
                        if(mCurrentMode == 2) {
                            checkValidFields();
                        }
            }));
        }

        mVerifyButton.setOnClickListener((v) -> {
            new Handler(Looper.getMainLooper()).post(() -> {
                // The button needs both flags to act. Activated tracks field validity through
                // mVerifyButtonWatcher, and enabled is cleared by showProgress while a request
                // runs, which blocks the click.
                if(mVerifyButton.isActivated()) {
                    processRequest();
                }
            });
        });

        mVerifyButton.setEnabled(true);

        mReenterNum.setOnClickListener((v) -> setView(1));

        // Switching to mode 1 first makes processRequest send the phone number again and restart
        // SMS listening. The next success broadcast then moves the screen back to mode 2.
        mResendPin.setOnClickListener(v -> {
            setView(1);
            processRequest();
        });

        AppCompatTextView contactSupport = view.findViewById(R.id.contactSupport);
        contactSupport.setOnClickListener(v -> SalesForceUtils.showChat(getContext(), (BaseActivity) getActivity()));

        // The enter key only hides the keyboard; it does not submit the request.
        mPhoneView.setEnterButtonListener(() -> {
            MyApplication.hideCurrentKeyboard(getActivity());
        });

        mCurrentMode = 1;
        setView(mCurrentMode);
    }

    private void processRequest() {
        if(getActivity() != null) {
            MyApplication.hideCurrentKeyboard(getActivity());
        }

        boolean fromVerPhone;
        String phoneNumber;
        // In mode 1 the full number with the plus and country code is sent, and SMS listening
        // starts before the request, so the code message can be caught. In mode 2 the joined code
        // is sent instead, with fromVerPhone set to false.
        if(mCurrentMode == 1) {
            fromVerPhone = true;
            phoneNumber = mCountryCodePicker.getFullNumberWithPlus();
            OTPReader.listenToIncomingSMS(getActivity());
        } else {
            fromVerPhone = false;
            phoneNumber = mCode;
        }

        VerificationHelper.verifyPhoneNumberOnServer(getActivity(), phoneNumber, fromVerPhone);
    }

    private void checkValidFields() {
        if(mCurrentMode == 2) {
            StringBuilder code = new StringBuilder();

            // The loop stops at the first empty box. For example, "1","2","","4" disables the
            // button and leaves mCode unchanged, while "1","2","3","4" sets mCode to "1234" and
            // activates the button.
            for (AppCompatEditText input : mCodeInputs) {
                Editable fieldText = input.getText();

                if (TextUtils.isEmpty(fieldText)) {
                    mVerifyButtonWatcher.changeState(false);
                    return;
                }

                code.append(fieldText);
            }

            mCode = code.toString();
            mVerifyButtonWatcher.changeState(true);
        }
    }

    private void getSavedInstanceData(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            mPhoneView.restoreInstanceState(savedInstanceState.getParcelable("KEY_PHONE_NUM"));
            for(int i = 0; i < mCodeInputs.length; i++) {
                mCodeInputs[i].setText(savedInstanceState.getString("KEY_CODE_P" + i));
            }
            mRequesting = savedInstanceState.getBoolean("KEY_REQUESTING", false);
            // Missing keys fall back to phone mode, no request and no error, and to the generic
            // error text.
            mCurrentMode = savedInstanceState.getInt("KEY_MODE", 1);
            mErrorShowing = savedInstanceState.getBoolean("KEY_ERROR_SHOWING", false);
            mErrorMessage = savedInstanceState.getString("KEY_ERROR", API.ErrorType.genericError.getErrorDescription());
            // setView is called again because init already set mode 1 before the saved mode was
            // read.
            setView(mCurrentMode);
        }
    }

    private void setView(int mode) {
        mCurrentMode = mode;

        int verContentDesc;
        int verContentDescDis;
        int otpInputVisibility;
        int phoneFieldVisibility;

        if(mode == 2) {
            verContentDesc = R.string.verify_pin_content_desc;
            verContentDescDis = R.string.verify_pin_content_desc_disabled;
            otpInputVisibility = View.VISIBLE;
            phoneFieldVisibility = View.GONE;

            mVerifyText.setText(R.string.verify_pin);
            if(getActivity() != null) {
                PopUpHelper.showKeyboard(getContext(), getActivity().getWindow(), mCodeInputs[0]);
            }
        } else {
            verContentDesc = R.string.verify_num_content_desc;
            verContentDescDis = R.string.verify_num_content_desc_disabled;
            otpInputVisibility = View.GONE;
            phoneFieldVisibility = View.VISIBLE;

            // Leaving code entry clears the boxes, so going back to mode 2 starts from empty
            // boxes.
            for(AppCompatEditText input : mCodeInputs) {
                input.setText("");
            }
            mVerifyText.setText(R.string.verify_num);
        }

        String verifyContentDesc = getString(verContentDesc);
        String verifyContentDescDisabled = getString(verContentDescDis);
        mVerifyButtonWatcher = isEnable -> {
            mVerifyButton.setActivated(isEnable);
            mVerifyButton.setContentDescription(isEnable ? verifyContentDesc : verifyContentDescDisabled);
        };
        // The button starts deactivated, and checkValidFields can re-activate it right away in
        // mode 2 if all four boxes already hold text, as after a restore.
        mVerifyButtonWatcher.changeState(false);
        checkValidFields();

        if(mode == 1) {
            // In mode 1 the country code picker's validity callback decides whether the button is
            // active.
            mCountryCodePicker.setPhoneNumberValidityChangeListener(isValid -> mVerifyButtonWatcher.changeState(isValid));
        }

        mPhoneView.setVisibility(phoneFieldVisibility);
        mCountryCodePicker.setVisibility(phoneFieldVisibility);

        mCodeLayout.setVisibility(otpInputVisibility);
        mReenterNum.setVisibility(otpInputVisibility);
        mResendPin.setVisibility(otpInputVisibility);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each box is saved under its own index key, which getSavedInstanceData reads back in the
        // same order.
        outState.putParcelable("KEY_PHONE_NUM", mPhoneView.saveInstanceState());
        for(int i = 0; i < mCodeInputs.length; i++) {
            outState.putString("KEY_CODE_P" + i, String.valueOf(mCodeInputs[i].getText()));
        }

        outState.putBoolean("KEY_REQUESTING", mRequesting);
        outState.putInt("KEY_MODE", mCurrentMode);
        outState.putBoolean("KEY_ERROR_SHOWING", mErrorShowing);
        outState.putString("KEY_ERROR", mErrorMessage);
    }

    private void writeOTPOnUI(String otp) {
        if (TextUtils.isEmpty(otp)) {
            return;
        }

        if(mCurrentMode == 2) {
            // Characters go into the boxes one per box, starting at the first, and only while code
            // entry is showing.
            for(int i = 0; i < otp.length(); i++) {
                mCodeInputs[i].setText(String.valueOf(otp.charAt(i)));
            }
        }
    }

    private void showProgress(final boolean show) {
        // While progress shows, the button is disabled and the toolbar is hidden; both come back
        // when progress ends.
        mVerifyButton.setEnabled(!show);
        showPhoneVerifTitle(!show);
        IntroManager.showProgress(getActivity(), mReqStatusView, mVerFormView, show);
    }

    private void showPhoneVerifTitle(boolean show) {
        // This assumes the host is a RegistrationActivity; any other host makes the cast throw a
        // ClassCastException.
        if(getActivity() != null) {
            ((RegistrationActivity) getActivity()).showToolbar(show);
        }
    }
}
