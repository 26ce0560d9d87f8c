/*
 * Composes and posts one message board message. The launch extras id, type and cat_id are read in
 * init and sent as they are, together with the typed subject and message, in a MessageBoardPost
 * request. Submit first requires a stored username, then checks the input and shows a popup if it
 * fails. Otherwise it disables the button until the response arrives. Either result finishes the
 * activity with RESULT_OK or RESULT_CANCELED, so the caller can react.
 */
package com.daldevel.section_message_board.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.BaseActivity;
import com.daldevel.R;
import com.daldevel.UserProfileActivity;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;

import java.util.ArrayList;

public class NewMessageActivity extends BaseActivity {

    private AppCompatEditText message, subject;
    private String id;
    private String type;
    AppCompatTextView submit;
    private String catId;

    /**
     * Returns the Intent instead of starting it, so the caller chooses how to launch it, for
     * example for a result.
     */
    public static Intent getActivity(Context context, String title, String id, String type, String catId) {
        Intent intent = new Intent(context, NewMessageActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("cat_id", catId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is the value of Window.FEATURE_NO_TITLE; the call has to come before setContentView.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.activity_new_message);
        this.message = this.findViewById(R.id.message);
        this.subject = this.findViewById(R.id.subject);
        this.submit = this.findViewById(R.id.submit);
        this.submit.setOnClickListener(this::onClickSubmit);
        this.init();
    }

    private void init() {
        // Any missing extra leaves its field null, and that null is still sent as a parameter when
        // posting.
        if (this.getIntent() != null) {
            this.id = this.getIntent().getStringExtra("id");
            this.type = this.getIntent().getStringExtra("type");
            this.catId = this.getIntent().getStringExtra("cat_id");
        } else {
            // Without an intent the screen closes instead of offering a post with no context.
            this.finish();
        }

    }

    public void onClickBack(View view) {
        this.finish();
    }

    public void onClickSubmit(View view) {
        // Check if Username has been retrieved
        if (TextUtils.isEmpty(SharedPreferenceUtility.getUserName(this))) {
            // No post is attempted without a username. The okay button dismisses the popup and
            // opens UserProfileActivity, leaving this screen underneath.
            PopUpHeader header = new PopUpHeader(this, R.drawable.popup_caution, R.string.username_required, R.string.cannot_retrieve_username);
            PopUpButton buttonPop = new PopUpButton(this, PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.okay, (controller, view1) -> {
                controller.dismissPopUp();

                startActivity(new Intent(this, UserProfileActivity.class));
            });
            PopUpButtonGroup buttons = new PopUpButtonGroup(this, buttonPop);
            PopUpController PopUpController = new PopUpController(this, header, null, buttons, null);
            PopUpController.createPopUp(true);
            return;
        }

        // Check message
        String mes = this.message.getText().toString();
        // Rejects text that is blank after trimming and any text of 5 characters or fewer, with
        // spaces counted. "hello" (5) fails, while " hello" (6) passes because its trimmed form is
        // not empty. An empty subject also fails.
        if (TextUtils.isEmpty(mes.trim()) || mes.length() <= 5 || TextUtils.isEmpty(this.subject.getText())) {
            // Pick the error description
            int message = R.string.invalid_message_desc;
            // When both fields are invalid, the subject error is shown instead of the message
            // error.
            if (TextUtils.isEmpty(this.subject.getText())) {
                message = R.string.invalid_subject_desc;
            }

            // Display PopUp
            PopUpHeader header = new PopUpHeader(this, R.drawable.popup_caution, R.string.invalid_message, message);
            PopUpButton button = new PopUpButton(this, PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.dismiss, PopUpButton.DISMISS_BUTTON_ACTION);
            PopUpButtonGroup buttons = new PopUpButtonGroup(this, button);
            PopUpController PopUpController = new PopUpController(this, header, null, buttons, null);
            PopUpController.createPopUp(true);
        } else {
            // Disabled so repeated taps cannot send duplicate posts while the request is running.
            this.submit.setEnabled(false);
            ArrayList<Parameter> parameters = new ArrayList<>();
            parameters.add(new Parameter(Parameter.ID.mb_type, this.type));
            parameters.add(new Parameter(Parameter.ID.mb_message, mes));
            parameters.add(new Parameter(Parameter.ID.mb_subject, this.subject.getText().toString()));
            parameters.add(new Parameter(Parameter.ID.mb_cat_id, this.catId));
            parameters.add(new Parameter(Parameter.ID.mb_item_id, this.id));
            APIRequest apiRequest = new APIRequest(this.getApplicationContext(), API.Action.MessageBoardPost, parameters);
            API.getManager().process(this.getApplicationContext(), apiRequest, new ProcessAPIResponse() {
                public void onSuccess(APIResult apiResult) {
                    try {
                        // The decoded Double is thrown away; decoding only confirms the reply. If
                        // it throws, the flow goes to onError and ends cancelled.
                        apiResult.decodeResult(Double.class);
                        NewMessageActivity.this.submit.setEnabled(true);
                        setResult(RESULT_OK);
                        finish();
                    } catch (API.TestMaxException e) {
                        this.onError(e.getErrorType());
                    } catch (Exception e) {
                        this.onError(API.ErrorType.genericError);
                    }

                }

                // On failure the activity re-enables submit, returns RESULT_CANCELED and closes,
                // so the typed text is lost.
                public void onError(API.ErrorType errorType) {
                    NewMessageActivity.this.submit.setEnabled(true);
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
        }
    }
}
