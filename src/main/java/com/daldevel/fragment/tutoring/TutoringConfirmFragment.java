/*
 * Final booking step: the confirm button asks the server to log the pending tutoring session, then
 * records it locally and opens the confirmation screen. Tapping the content text instead sends the
 * user back to buying hours through the host activity, which must be a
 * TutoringSessionLogicActivity for that cast. Any failure in the request or its handling ends in
 * an error popup.
 */
package com.daldevel.fragment.tutoring;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.daldevel.R;
import com.daldevel.TutoringConfirmationActivity;
import com.daldevel.TutoringSessionLogicActivity;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.APILogManager;
import com.daldevel.util.TutoringManager;
import com.daldevel.view.popup.PopUpController;

import java.util.Objects;

public class TutoringConfirmFragment extends Fragment {

    private CardView confirmButton;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstance)
    { return inflater.inflate(R.layout.fragment_tutoring_confirm, container, false); }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppCompatTextView contentTextView = view.findViewById(R.id.content_textview);
        // The listener is attached only when the fragment already has an activity.
        if (getActivity() != null)
            contentTextView.setOnClickListener(v ->
                    ((TutoringSessionLogicActivity)getActivity()).clickedPurchaseHours());

        // Button Click Listener
        confirmButton = view.findViewById(R.id.tutoring_confirm_button);
        confirmButton.setOnClickListener(btnView -> onConfirmClick());
    }

    private void onConfirmClick() {
        // The request carries the tutoringSession parameter, and the server's reply arrives
        // through the callbacks below.
        API.getManager().process(getActivity(),
                new APIRequest(getActivity(), API.Action.TutorLogHours,
                        new Parameter(Parameter.ID.tutoringSession)),
                new ProcessAPIResponse() {
                    @Override
                    public void onSuccess(APIResult result) {
                        try {
                            // The decoded integer is the server's session id; it is used only for
                            // the last-active log event.
                            Integer sessionId = result.decodeResult(Integer.class);

                            // Local bookkeeping happens only after the server has accepted the
                            // session.
                            TutoringManager.addUpcomingSession(getActivity(),
                                    TutoringSessionLogicActivity.pendingSession);
                            APILogManager.getManager().log(getActivity(),
                                    APILogManager.Action.lastActiveEvent, new APILogManager.LastActiveEventObj(
                                            APILogManager.LastActiveEvent.TUTORING,
                                            sessionId
                                    ));

                            Intent intent = new Intent(getActivity(),
                                    TutoringConfirmationActivity.class);
                            intent.putExtra("confirmation",
                                    getResources().getString(R.string.booking_confirmation));
                            // Request code 3 sends the confirmation's result to the activity's
                            // onActivityResult. If the fragment has detached, requireNonNull
                            // throws, the generic catch turns that into genericError, and onError
                            // returns without a popup because there is no activity.
                            Objects.requireNonNull(getActivity()).startActivityForResult(intent, 3);
                        }
                        catch (API.TestMaxException e) { onError(e.getErrorType()); }
                        catch (Exception e) { onError(API.ErrorType.genericError); }
                    }

                    @Override
                    public void onError(API.ErrorType errorType) {
                        // No popup is shown once the fragment has lost its activity.
                        if (getActivity() == null)
                            return;

                        new PopUpController(getLifecycle(), getActivity(),
                                R.drawable.popup_caution, R.string.error,
                                errorType.getErrorDescription(), R.string.dismiss);
                    }
                });
    }
}
