/*
 * Runs a two-page pop-up that verifies a phone number: the first page takes the number, the second
 * a four-digit code. Each page's input listener writes into a StringBuilder that its button reads,
 * and both buttons call verifyPhoneNumberOnServer. That method rate-limits number submissions,
 * sends a ValidationPhone request, and on success either moves to the code page or records the
 * number and closes the pop-up. The number is kept in a field between the two steps, so the same
 * instance must handle both pages.
 */
package com.daldevel.view;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.daldevel.R;
import com.daldevel.section_intro.helper.IntroAPIManager;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.PopUpDisplayAttributes;
import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButton.ButtonStyle;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;
import com.daldevel.view.popup.views.PopUpInput;
import com.daldevel.view.popup.views.PopUpView;

import java.util.ArrayList;

public class VerificationPhoneView {

    /**
     * Set when the number is submitted and read again after the code is accepted, so completion
     * records the number typed on the first page.
     */
    private String mInputtedPhoneNumber;

    public void showVerificationPhone(Activity activity) {

        // These are mutable holders because lambdas may only capture effectively final locals; the
        // input listeners write them and the button listeners read them.
        final StringBuilder finalPhoneValue = new StringBuilder();
        final StringBuilder finalPinValue = new StringBuilder();

        PopUpHeader phoneHeader = new PopUpHeader(activity, R.drawable.popup_verification, R.string.verify_you_are_human, R.string.pnum_pholder);
        PopUpInput phoneInput = new PopUpInput(PopUpInput.InputType.CustomPhone, null, (pc, s) -> {
            // Any non-empty text stores the number and enables the button at position 1; clearing
            // the field disables it but leaves the last stored value in place.
            if (s.length() > 0) {
                finalPhoneValue.setLength(0);
                finalPhoneValue.append(s);

                pc.getButtonAtPosition(1).setButtonStyle(ButtonStyle.ColoredRoundedEnabled);
            } else {
                pc.getButtonAtPosition(1).setButtonStyle(ButtonStyle.TransparentRoundedDisabled);
            }
        });

        PopUpButton phoneButton = new PopUpButton(activity, ButtonStyle.TransparentRoundedDisabled, R.string.verify_number, (pc, v) -> {
            // Whitespace is trimmed before the number is both sent and kept for the completion
            // step.
            mInputtedPhoneNumber = finalPhoneValue.toString().trim();
            verifyPhoneNumberOnServer(activity, pc, v, true, mInputtedPhoneNumber);
        });
        PopUpButtonGroup phoneBtnGroup = new PopUpButtonGroup(activity, phoneButton);

        // Cancelling this first page calls the activity's back handling instead of only closing
        // the dialog.
        PopUpDisplayAttributes phonePopUpDisplayAttributes = new PopUpDisplayAttributes(false, true, true).setCancelListener(dialog -> activity.onBackPressed());

        PopUpView phoneView = new PopUpView(phoneHeader, phoneInput, phoneBtnGroup, phonePopUpDisplayAttributes);


        PopUpHeader pinHeader = new PopUpHeader(activity, R.drawable.popup_verification, R.string.verify_you_are_human, R.string.next_enter_verification_code);
        PopUpInput pinInput = new PopUpInput(PopUpInput.InputType.FourDigitCode, null, (pc, s) -> {
            // Only exactly four characters are stored and enable submit; "123" disables the
            // button, and the previously stored four-digit value stays in the builder.
            if (s.length() == 4) {
                finalPinValue.setLength(0);
                finalPinValue.append(s);
                pc.getButtonAtPosition(1).setButtonStyle(ButtonStyle.ColoredRoundedEnabled);
            } else {
                pc.getButtonAtPosition(1).setButtonStyle(ButtonStyle.TransparentRoundedDisabled);
            }
        });

        PopUpButton pinButton = new PopUpButton(activity, ButtonStyle.TransparentRoundedDisabled, R.string.submit_code, (pc, v) -> verifyPhoneNumberOnServer(activity, pc, v, false, finalPinValue.toString()));
        PopUpButtonGroup pinBtnGroup = new PopUpButtonGroup(activity, pinButton);

        PopUpView pinView = new PopUpView(pinHeader, pinInput, pinBtnGroup, null);

        // The phone page must come first, because the success handler calls switchToNextView to
        // move from it to the code page.
        ArrayList<PopUpView> popUpViews = new ArrayList<>();
        popUpViews.add(phoneView);
        popUpViews.add(pinView);

        PopUpController controller = new PopUpController(activity, popUpViews);
        controller.createPopUp(true);
    }

    private void verifyPhoneNumberOnServer(Activity activity, PopUpController popUpController, View v, boolean isNumber, String input) {
        // The button stays unclickable while a request is pending. Every failure path makes it
        // clickable again, but a successful switch or dismiss does not.
        v.setClickable(false);

        // Only number submissions go through the attempt checks. A disabled API shows an error
        // dialog, a required wait shows a toast, and otherwise the attempt is logged before
        // sending.
        if (isNumber) {
            if (IntroAPIManager.isIntroAPIDisabled(activity, IntroAPIManager.IntroAPIType.PHONE_VER)) {
                IntroManager.showErrorDialog(activity, R.string.phone_ver_error, activity.getString(R.string.phone_ver_max_attempts_error));
                v.setClickable(true);
                return;

            } else if (IntroAPIManager.shouldIntroAPICallWait(activity, IntroAPIManager.IntroAPIType.PHONE_VER)) {
                Toast.makeText(activity, IntroAPIManager.IntroAPIType.PHONE_VER.getWaitMessage(), Toast.LENGTH_LONG).show();
                v.setClickable(true);
                return;

            } else {
                IntroAPIManager.logIntroAPIAttempt(activity, IntroAPIManager.IntroAPIType.PHONE_VER);
            }
        }

        ArrayList<Parameter> parameters = new ArrayList<>();
        parameters.add(new Parameter(isNumber ? Parameter.ID.number : Parameter.ID.code, input));

        APIRequest request = new APIRequest(activity, API.Action.ValidationPhone, parameters);
        API.getManager().process(activity, request, new ProcessAPIResponse() {

            @Override
            public void onSuccess(APIResult result) {
                try {
                    boolean skipCode = false;
                    // The result is decoded as a generic map and converted to a Gson tree to read
                    // "skip_code". A null result or a missing key leaves skipCode false.
                    LinkedTreeMap<String, Object> obj = result.decodeResult(LinkedTreeMap.class);

                    if (obj != null) {
                        JsonObject jsonMap = new Gson().toJsonTree(obj).getAsJsonObject();
                        if (jsonMap.has("skip_code"))
                            skipCode = jsonMap.get("skip_code").getAsBoolean();
                    }

                    // Verification completes when the server skips the code for a number, or when
                    // a code submission succeeds. A number without skip_code goes on to the code
                    // page.
                    if (skipCode || !isNumber) {
                        IntroManager.setPhoneNumVerificationComplete(activity, mInputtedPhoneNumber);

                        Toast.makeText(activity, "Successful", Toast.LENGTH_LONG).show();
                        popUpController.dismissPopUp();
                    } else {
                        popUpController.switchToNextView();
                    }

                } catch (API.TestMaxException e) {
                    // Routing through onError shows a message and re-enables the button. Any other
                    // exception, such as a non-boolean "skip_code", is reported as genericError.
                    onError(e.getErrorType());
                    return;
                } catch (Exception e) {
                    onError(API.ErrorType.genericError);
                    return;
                }
            }

            @Override
            public void onError(API.ErrorType errorType) {
                String errorMsg;
                // For genericError the message depends on the step. A number starting with "+"
                // gets the incorrect-number text, while one like "5551234" gets the
                // incorrect-country-code text, and the code step gets the incorrect-code text.
                if (errorType == API.ErrorType.genericError)
                    errorMsg = isNumber ? activity.getString(input.startsWith("+") ? R.string.phone_verification_incorrect_number : R.string.phone_verification_incorrect_country_code) : activity.getString(R.string.phone_verification_incorrect_code);
                else
                    errorMsg = errorType.getErrorDescription();

                Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
                v.setClickable(true);
            }
        });
    }
}
