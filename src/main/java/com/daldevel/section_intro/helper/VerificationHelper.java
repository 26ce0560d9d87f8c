/*
 * Supports the phone verification screens. A TextWatcher and a key listener link a row of
 * single-character code boxes, so focus moves forward on input and back on delete.
 * verifyPhoneNumberOnServer sends either a phone number or a received code to the validation
 * endpoint. Progress and outcome are reported by broadcasts: a requesting broadcast before the
 * call, then IntroManager success or error afterwards. Only phone-number submissions are rate
 * limited through IntroAPIManager.
 */
package com.daldevel.section_intro.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.daldevel.R;
import com.daldevel.section_intro.helper.IntroAPIManager.IntroAPIType;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.view.popup.helper.PopUpHelper;

import java.util.Objects;

public class VerificationHelper {
    public static final String KEY_MODE = "KEY_MODE";
    public static final String KEY_CODE_P = "KEY_CODE_P";
    public static final String KEY_PHONE_NUM = "KEY_PHONE_NUM";
    public static final String KEY_REQUESTING = "KEY_REQUESTING";
    public static final String KEY_ERROR = "KEY_ERROR";
    public static final String KEY_ERROR_SHOWING = "KEY_ERROR_SHOWING";
    public static final int MODE_ENTER_PIN = 2;
    public static final int MODE_ENTER_PNUM = 1;

    /**
     * Built once per box, where index is the box's position in inputs. The returned watcher must
     * be attached to inputs[index], because it reads that box and moves focus relative to it.
     */
    public static TextWatcher getTextWatcherForCodeInput(final Context context, final int index,
                                                         final AppCompatEditText[] inputs,
                                                         final VerificationHelper.TextChangeListener listener) {
        AppCompatEditText prev;
        AppCompatEditText next;

        prev = index - 1 >= 0 ? inputs[index - 1] : null;
        final AppCompatEditText current = inputs[index];
        next = index + 1 < inputs.length ? inputs[index + 1] : null;

        // This replaces any key listener already set on the box.
        current.setOnKeyListener((view, keyCode, keyEvent) -> {
            // Went back using the backspace key
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_DEL && prev != null &&
                    (next == null || TextUtils.isEmpty(prev.getText()) || TextUtils.isEmpty(next.getText()))) {
                prev.requestFocus();
            }

            // Returning false leaves the key to default handling, so backspace still deletes text
            // in the focused box.
            return false;
        });

        final AppCompatEditText finalNext = next;
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int i2) {
                // Fires once the box holds one character. Focus then moves to the next box, or the
                // keyboard is hidden when this is the last box.
                if (Objects.requireNonNull(current.getText()).toString().length() == 1) {
                    if (finalNext != null) {
                        finalNext.requestFocus();
                    } else {
                        PopUpHelper.hideKeyboard(context, current);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing into a filled box leaves two characters, so the older first one is
                // dropped and the cursor moved to the end. For example, "3" followed by "7" leaves
                // "7". The delete triggers this watcher again, and the second pass sees one
                // character.
                if (editable.length() > 1) {
                    editable.delete(0, 1);
                    Selection.setSelection(editable, editable.length());
                }

                // Notify the listener of the change
                listener.onTextChanged();
            }
        };
    }

    public static void verifyPhoneNumberOnServer(final Activity context, String inputString,
                                                 final boolean isPhoneNumber) {

        // Check that our API limit has not been reached
        if (isPhoneNumber) {
            // When the attempt limit is used up, a dialog is shown; when a wait is required, only
            // a toast is shown. In both cases nothing is sent and no requesting broadcast goes
            // out.
            if (IntroAPIManager.isIntroAPIDisabled(context, IntroAPIType.PHONE_VER)) {
                IntroManager.showErrorDialog(context, R.string.phone_ver_error,
                        context.getString(R.string.phone_ver_max_attempts_error));
                return;
            } else if (IntroAPIManager.shouldIntroAPICallWait(context, IntroAPIType.PHONE_VER)) {
                Toast.makeText(context, IntroAPIType.PHONE_VER.getWaitMessage(), Toast.LENGTH_LONG).show();
                return;
            }

            // Log our attempt
            IntroAPIManager.logIntroAPIAttempt(context, IntroAPIType.PHONE_VER);
        }

        // Broadcast that a request is in progress
        sendRequesting(context);

        // The same ValidationPhone action carries either the number or the code, depending on
        // isPhoneNumber.
        Parameter param = new Parameter(isPhoneNumber ? Parameter.ID.number : Parameter.ID.code, inputString);
        APIRequest apiRequest = new APIRequest(context, API.Action.ValidationPhone, param);

        API.getManager().process(context, apiRequest, new ProcessAPIResponse() {
            /**
             * Called when the request to the server is successful.
             *
             * @param result  : APIResult, which will contain the data that was returned by the server.
             */
            @Override
            public void onSuccess(APIResult result) {
                try {
                    LinkedTreeMap map = result.decodeResult(LinkedTreeMap.class);
                    // skip_code stays false when the body is empty or lacks the key, and its value
                    // is passed along with the success broadcast.
                    boolean skipCode = false;
                    if (map != null) {
                        JsonObject mapObject = new Gson().toJsonTree(map).getAsJsonObject();
                        if (mapObject.has("skip_code")) {
                            skipCode = mapObject.get("skip_code").getAsBoolean();
                        }
                    }

                    // Success
                    IntroManager.sendSuccess(context, skipCode);
                } catch (API.TestMaxException te) {
                    // Decode failures are routed through onError so they produce the same messages
                    // as server errors.
                    onError(te.getErrorType());
                } catch (Exception e) {
                    onError(API.ErrorType.genericError);
                }
            }

            /**
             * Sends an error message matching the type of error.
             *
             * @param errorType : The server Error that was returned.
             */
            @Override
            public void onError(API.ErrorType errorType) {
                // Only generic errors get tailored text. A number starting with "+" gets the
                // incorrect-number text, a number without it, such as "5551234", gets the
                // country-code text, and a code gets the incorrect-code text. Other error types
                // use their own description.
                String errorMessage = errorType == API.ErrorType.genericError ? (isPhoneNumber ?
                        context.getString(inputString.startsWith("+") ?
                                R.string.phone_verification_incorrect_number :
                                R.string.phone_verification_incorrect_country_code) :
                        context.getString(R.string.phone_verification_incorrect_code))
                        : errorType.getErrorDescription();
                IntroManager.sendError(context, errorMessage);
            }
        });
    }

    public static void sendRequesting(Context context) {
        // The broadcast has action KEY_REQUESTING and no extras, which lets screens show a busy
        // state before the result arrives.
        context.sendBroadcast(new Intent(VerificationHelper.KEY_REQUESTING));
    }

    public interface TextChangeListener {
        void onTextChanged();
    }
}
