/*
 * A two-step phone verification dialog. The user enters a phone number (mode 1), and
 * VerificationHelper sends it to a server. If the server does not skip the code step, the dialog
 * switches to four single-character code fields (mode 2), and their joined text is sent back the
 * same way. Server progress, success and error come back as broadcasts to ReceiveMessages, which
 * toggles the progress view, shows error pop-ups, moves to mode 2, or records completion and
 * dismisses. A consent-intent broadcast is launched through an activity result launcher, and the
 * returned data is parsed for a code that fills the fields. mCurrentMode, mRequesting,
 * mErrorShowing and mErrorMessage are shared by these paths and survive recreation through the
 * saved instance state.
 */
package com.daldevel.section_intro.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hbb20.CountryCodePicker;
import com.daldevel.BaseActivity;
import com.daldevel.MyApplication;
import com.daldevel.R;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.section_intro.helper.OTPReader;
import com.daldevel.section_intro.helper.VerificationHelper;
import com.daldevel.testMaxAPI.API;
import com.daldevel.util.KeyboardUtils;
import com.daldevel.util.SalesForceUtils;
import com.daldevel.view.TMaxEditText;
import com.daldevel.view.popup.helper.PopUpHelper;

public class VerificationDialogFragment extends DialogFragment {

    private AppCompatTextView mReenterNum, mResendPin, mVerifyText;
    private TMaxEditText mPhoneView;
    /**
     * Four code fields in order, filled by init; index i holds the i-th character of the code, and
     * every loop over the code uses this array's length.
     */
    private AppCompatEditText[] mCodeInputs;
    private CardView mVerifyButton;
    private View mCodeLayout, mReqStatusView, mVerFormView, mPNumLayout;
    private CountryCodePicker mCountryCodePicker;
    /**
     * Rebuilt on every setView call so it carries the content descriptions of the current mode;
     * checkValidFields and the country picker's validity listener both drive the verify button
     * through it.
     */
    private IntroManager.TextWatcher mVerifyButtonWatcher;
    /**
     * mCode is set only when all four code fields are non-empty in mode 2, and processRequest
     * sends it as the value in that mode.
     */
    private String mErrorMessage, mCode;
    private boolean mErrorShowing, mRequesting;
    /**
     * 1 is phone entry and 2 is code entry; setView treats any value other than 2 like mode 1.
     */
    private int mCurrentMode;

    /**
     * Created in init, so it exists before onResume first registers it.
     */
    ReceiveMessages myReceiver = null;
    boolean myReceiverIsRegistered = false;

    /**
     * Registered in onAttach because activity result registration has to happen before the
     * fragment is created, not in a later callback.
     */
    ActivityResultLauncher<Intent> mResultLauncher;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_verification, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel disabled, back presses and outside touches leave the dialog open, so it
        // closes only through dismiss after a successful verification.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog window exists by now; centring it and matching the parent's width makes the
        // dialog span the screen horizontally.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);
        init(view);
        // Restoring has to follow init, because it writes into the views init finds and then calls
        // setView with the saved mode.
        getSavedInstanceData(savedInstanceState);
        // An error pop-up that was open before recreation is shown again; its button clears the
        // flag so it is not saved and restored once more.
        if(mErrorShowing){
            IntroManager.showErrorDialog(getActivity(),
                    R.string.phone_ver_error, mErrorMessage,
                    (controller,btnView)->{
                        controller.dismissPopUp();
                        mErrorShowing = false;
                    });
        } else if(mRequesting) {
            // A request that was still running before recreation keeps its progress view; the
            // outcome arrives later as a broadcast.
            showProgress(true);
        }
        else mPhoneView.showKeyboad(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because the style has to be in place before onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.VerificationDialog_Default);
    }

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        //register activity result launcher
        mResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> new Handler(Looper.getMainLooper()).post(()->{
                    // The code result is used only when the consent screen returned OK and the
                    // fragment is still attached to an activity.
                    boolean resultOk = result.getResultCode() == Activity.RESULT_OK
                            & getActivity() != null;
                    if(resultOk){
                        writeOTPOnUI(OTPReader.parseOTP(result.getData()));
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag keeps register and unregister paired across resume and view destruction, since
        // unregistering a receiver that was never registered throws. A result sent while paused
        // is still received.
        if(!myReceiverIsRegistered && getActivity() != null){
            // These action strings have to match the ones ReceiveMessages switches on and the ones
            // the senders use.
            IntentFilter filter = new IntentFilter();
            filter.addAction("KEY_NOTIF_SUCCESS");
            filter.addAction("KEY_NOTIF_ERROR");
            filter.addAction("KEY_CONSENT_INTENT_FILTER");
            filter.addAction("KEY_REQUESTING");
            // Not exported, so only broadcasts sent from inside this app reach the receiver.
            getActivity().registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            myReceiverIsRegistered = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering is tied to the view's lifetime because onReceive works on views that are
        // created in onViewCreated.
        if(myReceiverIsRegistered && getActivity() != null){
            getActivity().unregisterReceiver(myReceiver);
            myReceiverIsRegistered = false;
        }
    }

    private void init(View view){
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
        mPNumLayout = view.findViewById(R.id.pnumLayout);
        mPhoneView.registerCCPicker(mCountryCodePicker);
        mCodeInputs = new AppCompatEditText[4];
        mCodeInputs[0] = view.findViewById(R.id.c1);
        mCodeInputs[1] = view.findViewById(R.id.c2);
        mCodeInputs[2] = view.findViewById(R.id.c3);
        mCodeInputs[3] = view.findViewById(R.id.c4);
        //Deal with code input
        for (int i = 0; i < mCodeInputs.length; i++) {
            // The helper's watcher gets the index and the whole array; its callback re-checks the
            // fields only in mode 2, because in mode 1 the button follows the phone number's
            // validity.
            mCodeInputs[i].addTextChangedListener(VerificationHelper
                    .getTextWatcherForCodeInput(getContext(),i,mCodeInputs,()->{
                        if(mCurrentMode == 2){
                            checkValidFields();
                        }
                    }));
        }
        // Clicks are only delivered while the button is enabled, which showProgress turns off
        // during a request; activated separately records whether the current input is valid.
        mVerifyButton.setOnClickListener(v->new Handler(Looper.getMainLooper()).post(()-> {
            if (mVerifyButton.isActivated()) {
                KeyboardUtils.hideSoftInput(requireActivity());
                processRequest();
            }
        }));
        mVerifyButton.setEnabled(true);
        // Returning to mode 1 also clears the code fields inside setView.
        mReenterNum.setOnClickListener(v->{
            setView(1);
        });
        // Switching to mode 1 first makes processRequest take its mode 1 branch, so the phone
        // number is sent again instead of the partial code.
        mResendPin.setOnClickListener(v->{
            setView(1);
            processRequest();
        });
        AppCompatTextView contactSupport = view.findViewById(R.id.contactSupport);
        contactSupport.setOnClickListener(v->SalesForceUtils
                .showChat(getContext(),(BaseActivity) getActivity()));
        mPhoneView.setEnterButtonListener(()->{
            MyApplication.hideCurrentKeyboard(getActivity());
        });
        mCurrentMode = 1;
        setView(1);
    }

    /**
     * In mode 1 it sends the picker's full number with its plus prefix and a true flag, and starts
     * listening for an incoming SMS before the request goes out. In mode 2 it sends mCode with a
     * false flag. The result returns only as broadcasts.
     */
    private void processRequest(){
        if(getActivity() != null) MyApplication.hideCurrentKeyboard(getActivity());
        String phoneNum;
        boolean phoneCall;
        if(mCurrentMode == 1) {
            phoneCall = true;
            phoneNum =  mCountryCodePicker.getFullNumberWithPlus();
            OTPReader.listenToIncomingSMS(getActivity());
        }
        else {
            phoneCall = false;
            phoneNum = mCode;
        }
        VerificationHelper.verifyPhoneNumberOnServer(getActivity(),phoneNum, phoneCall);
    }

    /**
     * In mode 2 it walks the fields in order and stops at the first empty one. Fields
     * "1","2","","4" stop at the third with the button inactive, while "1","2","3","4" set mCode
     * to "1234" and activate it. In mode 1 it does nothing.
     */
    private void checkValidFields(){
        boolean state;
        if(mCurrentMode == 2){
            StringBuilder builder = new StringBuilder();
            for(AppCompatEditText codeInput: mCodeInputs){
                Editable text = codeInput.getText();
                if(TextUtils.isEmpty(text)){
                    state = false;
                    mVerifyButtonWatcher.changeState(state);
                    return;
                } else {
                    builder.append(text);
                }
            }
            //successfully appended all codes;
            state = true;
            mCode = builder.toString();
            mVerifyButtonWatcher.changeState(state);
        }
    }

    /**
     * When there is no saved state, init's mode 1 stays in place. A missing or null saved error
     * message falls back to the generic error description.
     */
    private void getSavedInstanceData(Bundle savedInstanceState){
        if(savedInstanceState != null){
            mPhoneView.restoreInstanceState
                    (savedInstanceState.getParcelable("KEY_PHONE_NUM"));
            for (int i = 0; i < mCodeInputs.length; i++) {
                String code = savedInstanceState.getString("KEY_CODE_P"+i);
                // At this point mCurrentMode is still 1 from init, so these writes do not trigger
                // validation. The setView call below clears them again in mode 1, or activates the
                // button in mode 2 when all four are present.
                mCodeInputs[i].setText(code);
            }
            mRequesting = savedInstanceState.getBoolean("KEY_REQUESTING", false);
            int mode = savedInstanceState.getInt("KEY_MODE", 1);
            mErrorShowing = savedInstanceState.getBoolean("KEY_ERROR_SHOWING", false);
            mErrorMessage = savedInstanceState.getString("KEY_ERROR",
                    API.ErrorType.genericError.getErrorDescription());
            setView(mode);
        }
    }

    /**
     * Applies a mode: it sets the button text, swaps which layout is visible, rebuilds the button
     * watcher and re-checks validity. Each call resets the button to inactive before checking.
     */
    private void setView(int mode){
        mCurrentMode = mode;
        String contentDesc;
        String disabledContentDesc;
        int phoneNumViewVisibility = View.VISIBLE;
        int codeViewVisibility = View.GONE;
        if(mode == 2) {
            mVerifyText.setText(R.string.verify_pin);
            codeViewVisibility =  View.VISIBLE;
            phoneNumViewVisibility = View.GONE;
            contentDesc = getString(R.string.verify_pin_content_desc);
            disabledContentDesc = getString(R.string.verify_pin_content_desc_disabled);
            // Opens the keyboard on the first code field so typing can start straight away.
            if(getActivity() != null) PopUpHelper.showKeyboard(getContext(),
                    getActivity().getWindow(), mCodeInputs[0]);
        }
        else {
            // Leaving code entry empties every code field, so an old code is not shown when the
            // dialog returns to mode 2.
            for (AppCompatEditText mCodeInput : mCodeInputs) {
                mCodeInput.setText("");
            }
            mVerifyText.setText(R.string.verify_num);
            contentDesc = getString(R.string.verify_num_content_desc);
            disabledContentDesc = getString(R.string.verify_num_content_desc_disabled);
        }
        // The lambda captures this call's two descriptions, so screen readers announce the action
        // of the current mode along with its enabled or disabled state.
        mVerifyButtonWatcher = activated -> {
            mVerifyButton.setActivated(activated);
            mVerifyButton.setContentDescription(activated ? contentDesc : disabledContentDesc);
        };
        mVerifyButtonWatcher.changeState(false);
        checkValidFields();
        if(mode == 1){
            // In mode 1 the picker's phone number validity is what activates the button.
            mCountryCodePicker.setPhoneNumberValidityChangeListener(valid->{
                mVerifyButtonWatcher.changeState(valid);
            });
        }
        // Mode 2 shows the code fields with the re-enter and resend links, and hides the number
        // entry; mode 1 does the reverse.
        mPNumLayout.setVisibility(phoneNumViewVisibility);
        mCodeLayout.setVisibility(codeViewVisibility);
        mReenterNum.setVisibility(codeViewVisibility);
        mResendPin.setVisibility(codeViewVisibility);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys have to match the ones getSavedInstanceData reads back.
        outState.putParcelable("KEY_PHONE_NUM", mPhoneView.saveInstanceState());
        for (int i = 0; i < mCodeInputs.length; i++) {
            outState.putString("KEY_CODE_P"+i, String.valueOf(mCodeInputs[i].getText()));
        }
        outState.putBoolean("KEY_REQUESTING", mRequesting);
        outState.putInt("KEY_MODE", mCurrentMode);
        outState.putBoolean("KEY_ERROR_SHOWING", mErrorShowing);
        outState.putString("KEY_ERROR", mErrorMessage);
    }

    private class ReceiveMessages extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent ) {
            // Handled on the main looper after onReceive returns, because the work touches views
            // and dialog state.
            new Handler(Looper.getMainLooper()).post(()-> {
                String action = intent.getAction();
                switch (action) {
                    case "KEY_NOTIF_SUCCESS":
                        showProgress(false);
                        mRequesting = false;
                        mErrorShowing = false;
                        boolean skipCodeVer = intent.getBooleanExtra("KEY_SKIP_CODE_VER", false);
                        // A success in mode 1 without the skip flag means a code was sent, so the
                        // dialog moves to mode 2. A success with the skip flag, or any success in
                        // mode 2, completes verification.
                        if (skipCodeVer || mCurrentMode != 1) {
                            // The picker still holds the number entered in mode 1, because
                            // setView(2) only hides its layout.
                            IntroManager.setPhoneNumVerificationComplete
                                    (getContext(), mCountryCodePicker.getFullNumberWithPlus());
                            Toast.makeText(getActivity(), "Successful", Toast.LENGTH_LONG).show();
                            dismiss();
                        } else {
                            setView(2);
                        }
                        break;
                    case "KEY_NOTIF_ERROR":
                        showProgress(false);
                        mRequesting = false;
                        mErrorShowing = true;
                        // The message is kept so it can be saved and the pop-up shown again after
                        // recreation.
                        mErrorMessage = intent.getStringExtra("KEY_ERROR_MESSAGE");
                        IntroManager.showErrorDialog(getActivity(),
                                R.string.phone_ver_error, mErrorMessage,
                                (controller, btnView) -> {
                                    controller.dismissPopUp();
                                    mErrorShowing = false;
                                });
                        break;
                    case "KEY_REQUESTING":
                        // Marks a request in flight so that a recreated dialog brings the progress
                        // view back.
                        mRequesting = true;
                        mErrorShowing = false;
                        showProgress(true);
                        break;
                    case "KEY_CONSENT_INTENT_FILTER":
                        if(mResultLauncher != null){
                            String extra = "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT";
                            // The nested consent intent from the extras is launched, and its
                            // result goes to the callback registered in onAttach.
                            Intent consentInt = (Intent) intent.getExtras()
                                    .getParcelable(extra);
                            mResultLauncher.launch(consentInt);
                        }
                        break;
                }
            });
        }
    }

    /**
     * Writes character i of the code into field i, only in mode 2, and ignores null or empty
     * input. It fills the fields but does not send anything; sending still needs the verify
     * button.
     */
    private void writeOTPOnUI(String otp){
        if(TextUtils.isEmpty(otp)) return;
        if(mCurrentMode == 2){
            //write to input fields
            for (int i = 0; i < otp.length(); i++) {
                mCodeInputs[i].setText(String.valueOf(otp.charAt(i)));
            }
        }
    }

    private void showProgress(final boolean show) {
        // Disabling the button blocks extra clicks while the request runs, and IntroManager swaps
        // the status view and the form view.
        mVerifyButton.setEnabled(!show);
        IntroManager.showProgress(getActivity(), mReqStatusView, mVerFormView, show);
    }

    //util fragment method
    public static void openVerifDialog(FragmentManager fragmentManager){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        VerificationDialogFragment fragment = new VerificationDialogFragment();
        // Any existing dialog under the same class-name tag is removed in the same transaction
        // that shows the new one, so repeated calls replace the dialog instead of stacking
        // another.
        Fragment old = fragmentManager.findFragmentByTag(fragment.getClass().getName());
        if (old != null) {
            transaction.remove(old);
        }
        // add the transaction to the back stack
        transaction.addToBackStack(null);
        // show the fragment
        fragment.show(transaction, fragment.getClass().getName());
    }
}
