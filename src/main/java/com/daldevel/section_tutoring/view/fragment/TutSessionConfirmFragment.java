/*
 * Shows a confirmation of one tutoring session in a dialog anchored to the bottom of the screen,
 * with the session date and, when the tutor is found, the tutor's name and photo. newInstance
 * stores only the session ID in the arguments. onCreate resolves that ID into mSession through
 * UserTutoringInfo, and the two container helpers called from initUI in onViewCreated then read
 * mSession, relying on the lifecycle running onCreate first. The back and footer buttons both
 * dismiss the dialog, and onDismiss reports onHide(true) to the listener.
 */
package com.daldevel.section_tutoring.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daldevel.R;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.section_tutoring.model.DialogListener;
import com.daldevel.section_tutoring.model.Tutor;
import com.daldevel.section_tutoring.model.TutoringSession;
import com.daldevel.section_tutoring.model.UserTutoringInfo;
import com.daldevel.util.APILogManager;

import java.util.Objects;

public class TutSessionConfirmFragment extends DialogFragment
{
    /**
     * Set only by newInstance. It is null when the fragment is built with the no-argument
     * constructor, and then no hide event is reported.
     */
    private final DialogListener mDialogListener;
    /**
     * Resolved from the session ID argument in onCreate, and read by both container helpers.
     */
    private TutoringSession mSession;
    /**
     * Bundle key under which newInstance stores the session ID.
     */
    private static final String KEY_TUT_SESSION_ID = "KEY_TUT_SESSION_ID";

    public TutSessionConfirmFragment()
    {
        mDialogListener = null;
    }

    private TutSessionConfirmFragment(@NonNull DialogListener listener)
    {
        mDialogListener = listener;
    }

    /**
     * The private listener constructor forces callers through this factory so the session ID
     * argument is always set.
     */
    public static TutSessionConfirmFragment newInstance(@NonNull TutoringSession session,
                                                        @NonNull DialogListener listener)
    {
        TutSessionConfirmFragment fragment = new TutSessionConfirmFragment(listener);
        Bundle args = new Bundle();
        // Only the ID is stored, so the session is looked up again from the manager in onCreate.
        args.putInt(KEY_TUT_SESSION_ID, session.getSessionID());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_tut_session_confirm, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        boolean is7InchTablet = getResources().getBoolean(R.bool.isTablet);
        // Uses the same bottom sizing as the history dialog: the full display height, or 95% of it
        // where isTablet is true.
        ViewGroup.LayoutParams windowParams = Objects.requireNonNull(getDialog().getWindow()).getAttributes();
        if (windowParams instanceof WindowManager.LayoutParams)
        {
            ((WindowManager.LayoutParams)windowParams).gravity = Gravity.BOTTOM;
            windowParams.height = (int)(Resources.getSystem().getDisplayMetrics().heightPixels * (is7InchTablet ? 0.95 : 1.0));
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            // Apply the updated window parameters.
            getDialog().getWindow().setAttributes((WindowManager.LayoutParams)windowParams);
        }

        initUI(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // set style for the dialog e.g. full screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialog_Dim_NonFloating);

        Bundle args = getArguments();
        // Reads the ID that newInstance put in the arguments; getInt returns 0 if the key is
        // absent.
        int sessionID = args.getInt(KEY_TUT_SESSION_ID);
        TutoringManager manager = TutoringManager.getInstance(requireContext());
        UserTutoringInfo userTutoringInfo = manager.getUserTutoringInfo();
        mSession = userTutoringInfo.getSession(sessionID);

        // A missing session is logged with its ID, and onCreate continues without returning early.
        if (mSession == null)
        {
            APILogManager.getManager().log(
                getContext(),
                APILogManager.Action.tutoringErrorLog,
                new APILogManager.TutoringError(
                    APILogManager.TutErrorType.TutSessionConfirm,
                    "Session not found",
                    null,
                    sessionID,
                    null));
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog)
    {
        super.onDismiss(dialog);
        if (mDialogListener != null)
        {
            mDialogListener.onHide(true);
        }
    }

    private void initUI(View view)
    {
        View footerButton = view.findViewById(R.id.footerButton);
        View backButton = view.findViewById(R.id.backButton);
        backButton.setOnClickListener(v -> dismiss());
        // The footer delegates to the back button's listener, so both buttons share the same
        // dismiss path.
        footerButton.setOnClickListener(v -> backButton.callOnClick());
        initializeSessionDateContainer(view);
        initializeTutorContainer(view);
    }

    private void initializeSessionDateContainer(View view)
    {
        // The date row uses a shared detail layout with a title, icon, subtitle and button; its
        // button is hidden here.
        View container = view.findViewById(R.id.sessionDateContainer);
        AppCompatTextView title = container.findViewById(R.id.detailTitle);
        AppCompatImageView iconImage = container.findViewById(R.id.detailIcon);
        AppCompatTextView subtitle = container.findViewById(R.id.detailSubTitle);
        View button = container.findViewById(R.id.button);

        title.setText(R.string.confirmed_session);
        iconImage.setImageResource(R.drawable.tut_session_cal);
        subtitle.setText(mSession.getSessionDateDisplay());
        button.setVisibility(View.GONE);
    }

    private void initializeTutorContainer(View view)
    {
        TutoringManager manager = TutoringManager.getInstance(requireContext());
        UserTutoringInfo userTutoringInfo = manager.getUserTutoringInfo();
        // The tutor is looked up by the session's tutor ID. If none is found, the tutor ID is
        // logged and the whole tutor row is hidden.
        Tutor tutor = userTutoringInfo.getTutor(mSession.getTutorID());
        View container = view.findViewById(R.id.tutorInfoContainer);

        if (tutor == null)
        {
            APILogManager.getManager().log(
                getContext(),
                APILogManager.Action.tutoringErrorLog,
                new APILogManager.TutoringError(
                    APILogManager.TutErrorType.TutSessionConfirm,
                    "Tutor not found",
                    null,
                    null,
                    mSession.getTutorID()));
            container.setVisibility(View.GONE);
        }
        else
        {
            AppCompatTextView title = container.findViewById(R.id.detailTitle);
            AppCompatTextView subtitle = container.findViewById(R.id.detailSubTitle);
            AppCompatImageView iconImage = container.findViewById(R.id.detailIcon);
            View button = container.findViewById(R.id.button);

            button.setVisibility(View.GONE);
            title.setText(R.string.tutor);
            subtitle.setText(tutor.getFullName());

            // 2dp converted to pixels
            int paddingPx = (int)(2f * getContext().getResources().getDisplayMetrics().density + 0.5f);
            // The padding insets the photo from the circular border set as the background. The
            // added 0.5 rounds to the nearest pixel, so a density of 2.75 gives 5.5 + 0.5 = 6px.
            iconImage.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            iconImage.setBackgroundDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.tut_theme_circular_border, null));
            // Glide circle-crops the tutor photo and shows the placeholder until the load
            // completes.
            Glide.with(getContext()).
                load(tutor.getPhotoURL()).
                apply(RequestOptions.circleCropTransform()).
                placeholder(R.drawable.icon_tutor_placeholder).
                into(iconImage);
        }
    }
}
