package com.daldevel.section_tutoring.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.daldevel.R;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.section_tutoring.helper.TutoringViewHelper;
import com.daldevel.section_tutoring.model.DialogListener;
import com.daldevel.section_tutoring.model.Tutor;
import com.daldevel.section_tutoring.model.TutorSessionStatus;
import com.daldevel.section_tutoring.model.TutoringSession;
import com.daldevel.section_tutoring.model.UserTutoringInfo;
import com.daldevel.util.APILogManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * This fragment displays information about a tutor
 */

public class TutorInfoFragment extends DialogFragment {

    // All keys to values
    private static final String KEY_TUTOR_ID = "KEY_TUTOR_ID";

    // Constants
    private static final int COLLAPSED_MAX_LINES = 5;

    /**
     * This interface allows for communication
     * with the parent activity
     */
    public interface TutorInfoDialogListener extends DialogListener {
        void onChangeTutorClick();  // Click change button for tutor

        @Override
        void onHide(boolean dataChanged);
    }

    // Listener
    private final TutorInfoDialogListener mDialogListener;

    // State variables
    private Tutor mTutor;
    private boolean mDataChanged;

    // Top tutor views
    private AppCompatImageView mTutorIcon;
    private AppCompatTextView mTutorName;
    private AppCompatTextView mTutorScore;

    // Bio views
    private AppCompatTextView mBgText;
    private AppCompatTextView mBgTitle;
    private View mMoreButton;

    // Tutor button views
    private View mChangeButton;
    private View mCurrentTutorText;

    // Past session views
    private View mNoPrevSessionsText;
    private LinearLayout mPastLayout;
    private AppCompatTextView mPastSessionsTitle;

    /**
     * Create new instance of this fragment and
     * pass in arguments.
     * @param listener A reference to the current activity
     *                 so this fragment can communicate with
     *                 it through an interface.
     * @param tutorID The tutor ID for this tutor to display info for
     * @return New instance of this fragment.
     */
    public static TutorInfoFragment newInstance(int tutorID, TutorInfoDialogListener listener) {
        // The listener is kept in a field rather than in the arguments, so a fragment the system
        // recreates with the empty constructor would have no listener; only this factory supplies
        // one.
        TutorInfoFragment infoFragment = new TutorInfoFragment(listener);

        // Set arguments and fragment
        Bundle args = new Bundle();
        args.putInt(KEY_TUTOR_ID, tutorID);
        infoFragment.setArguments(args);

        return infoFragment;
    }


    /**
     * Private with listener as parameter
     * so activities only create fragments
     * using the newInstance function that
     * immediately set the listener.
     * @param dialogListener Activity listener.
     */
    private TutorInfoFragment(TutorInfoDialogListener dialogListener) {
        // Set listener
        mDialogListener = dialogListener;
    }


    /**
     * Empty constructor used by the system when it recreates
     * this fragment; no listener is available in that case.
     */
    public TutorInfoFragment() {
        this(null);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_tutor_info, container, false);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set dialog styling
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;

        if (isTablet) {
            // Tablets get a dialog 95% of the screen height, anchored to the bottom so a strip
            // stays visible above it; phones get the full height. The real display size is used,
            // not the window size.
            params.height = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.95);
        } else {
            params.height = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 1.0);
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);

        // Initialize UI and display data
        initUI(view);
        displayData();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set style for dialog
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialog_Dim_NonFloating);

        // Get arguments
        int tutorID = getArguments().getInt(KEY_TUTOR_ID);
        UserTutoringInfo tutoringInfo = TutoringManager.getInstance(requireContext()).getUserTutoringInfo();

        // Set tutor
        mTutor = tutoringInfo.getTutor(tutorID);
        // Shouldn't happen
        if (mTutor == null) {
            // mTutor stays null after this log, and displayData then reads it without a check, so
            // the caller must pass an ID that getTutor can find.
            APILogManager.getManager().log(getContext(), APILogManager.Action.tutoringErrorLog, new APILogManager.TutoringError(APILogManager.TutErrorType.TutorInfo, "Tutor not found", null, null, tutorID));
        }
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Let the activity know the dialog is closing, and if its previous data changed.
        if (mDialogListener != null) {
            mDialogListener.onHide(mDataChanged);
        }
    }


    /**
     * Initialize the activities views.
     * @param v The parent view for this activity
     */
    private void initUI(View v) {
        // Find views
        // Top views
        mTutorIcon = v.findViewById(R.id.tutorIcon);
        mTutorName = v.findViewById(R.id.tutorName);
        mTutorScore = v.findViewById(R.id.lsatScore);

        // Bio views
        mBgText = v.findViewById(R.id.backgroundText);
        mBgTitle = v.findViewById(R.id.backgroundTitle);
        mMoreButton = v.findViewById(R.id.bgTextButton);

        // Past sessions views
        mNoPrevSessionsText = v.findViewById(R.id.noPrevSessionsText);
        mPastLayout = v.findViewById(R.id.pastSessionsLayout);
        mPastSessionsTitle = v.findViewById(R.id.pastSessionsTitle);

        // Change button views
        mChangeButton = v.findViewById(R.id.changeButton);
        mCurrentTutorText = v.findViewById(R.id.currTutorStatic);

        // Set listeners
        //BACKGROUND BUTTON
        AppCompatTextView bgButtonText = mMoreButton.findViewById(R.id.tut_button_title);
        bgButtonText.setText(R.string.more);
        mMoreButton.setOnClickListener(v1 -> {
            // The click handler tells the states apart by the max-lines value alone, so
            // COLLAPSED_MAX_LINES must match what the layout starts with; a different XML maxLines
            // would make the first tap collapse rather than expand.
            if (mBgText.getMaxLines() == COLLAPSED_MAX_LINES) {
                bgButtonText.setText(R.string.less);
                mMoreButton.setContentDescription(getString(R.string.less_bg_desc));
                mBgText.setMaxLines(Integer.MAX_VALUE);
            } else {
                bgButtonText.setText(R.string.more);
                mMoreButton.setContentDescription(getString(R.string.more_bg_desc));
                mBgText.setMaxLines(COLLAPSED_MAX_LINES);
            }
        });

        //FOOTER BUTTONS
        v.findViewById(R.id.backButton).setOnClickListener(v1 -> dismiss());
        mChangeButton.setOnClickListener(v1 -> {
            // The disabled state is coded only in the alpha set by displayUserData, and it
            // compares exactly against 0.50f; the button stays enabled so a tap can explain why it
            // cannot be used, and changing either alpha value breaks this check.
            if (mChangeButton.getAlpha() == 0.50f) {
                Toast.makeText(requireContext(), getString(R.string.change_tutor_disabled_msg), Toast.LENGTH_LONG).show();
            } else {
                // Disabling before the callback keeps a quick second tap from calling
                // onChangeTutorClick twice before the dismiss takes effect.
                mChangeButton.setEnabled(false);
                if (mDialogListener != null) {
                    mDialogListener.onChangeTutorClick();
                }
                dismiss();
            }
        });
    }


    /**
     * Display data on the activity
     */
    public void displayData() {
        // Display tutor icon
        Glide.with(getContext()).load(mTutor.getPhotoURL()).apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.icon_tutor_placeholder).into(mTutorIcon);

        // Display tutor title, name, and bio
        mTutorName.setText(mTutor.getFullName());
        if (!TextUtils.isEmpty(mTutor.getFirstName())) {
            // append adds to the title text from the layout, so each call to displayData adds
            // another " with <name>"; it depends on this running once per inflated view.
            mPastSessionsTitle.append(" with " + mTutor.getFirstName());
        }
        if (!TextUtils.isEmpty(mTutor.getScoreStr())) {
            mTutorScore.setVisibility(View.VISIBLE);
            mTutorScore.setText(String.format(Locale.getDefault(), getString(R.string.lsat_score), mTutor.getScoreStr()));
        }

        if (TextUtils.isEmpty(mTutor.getBio())) {
            mBgTitle.setVisibility(View.GONE);
            mBgText.setVisibility(View.GONE);
            mMoreButton.setVisibility(View.GONE);
        } else {
            mBgTitle.setVisibility(View.VISIBLE);
            mBgText.setVisibility(View.VISIBLE);
            mBgText.setText(Html.fromHtml(mTutor.getBio(), Html.FROM_HTML_MODE_COMPACT));

            // Wait for layout to finish so we know if "Read More" button should be shown
            mBgText.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                // The listener stays registered and runs on every layout pass, so once the button
                // is hidden, or the bio is hidden because it is empty, each later pass stops here.
                if (mMoreButton.getVisibility() == View.GONE) {
                    return;
                }

                Layout lytBg = mBgText.getLayout();

                // If there is no layout, do not continue
                if (lytBg == null) {
                    return;
                }

                // If more lines are already being shown, nothing else to do
                if (mBgText.getMaxLines() != COLLAPSED_MAX_LINES) {
                    return;
                }

                // If there is no text to be ellipsized cut off, then we know we're showing all text and can hide the button
                int numLines = lytBg.getLineCount();
                // The ellipsis count is read on the last visible line. For example, an 8-line bio
                // cut to 5 lines has a nonzero count on line index 4, so the button stays; a
                // 3-line bio has a count of 0, so the button is hidden.
                if (numLines > 0 && lytBg.getEllipsisCount(numLines - 1) <= 0) {
                    mMoreButton.setVisibility(View.GONE);
                }
            });
        }

        displayUserData();
    }


    /**
     * Display user specific data, like past sessions.
     */
    public void displayUserData() {
        // Get user data
        UserTutoringInfo tutoringInfo = TutoringManager.getInstance(requireContext()).getUserTutoringInfo();

        // Set change button
        if (mTutor.getTutorID() == tutoringInfo.getCurrentTutorID()) {
            mChangeButton.setVisibility(View.VISIBLE);
            mCurrentTutorText.setVisibility(View.VISIBLE);
            AppCompatTextView buttonText = mChangeButton.findViewById(R.id.tut_button_title);
            buttonText.setText(R.string.change);
            // Disable if can't change tutor
            if (tutoringInfo.canChangeTutor()) {
                mChangeButton.setContentDescription(getString(R.string.change_tutor_desc));
                mChangeButton.setAlpha(1.0f);
            } else {
                mChangeButton.setContentDescription(getString(R.string.change_tutor_desc_disabled));
                mChangeButton.setAlpha(0.5f);
            }
        } else {
            mChangeButton.setVisibility(View.GONE);
            mCurrentTutorText.setVisibility(View.GONE);
        }

        // Set past sessions
        final ArrayList<Integer> sessionsIDs = tutoringInfo.getPastSessionIDs();
        // Old rows are cleared first so that calling this again, for example after a rating, does
        // not list the same sessions twice.
        mPastLayout.removeAllViews();

        if (sessionsIDs == null || sessionsIDs.size() == 0) {
            mNoPrevSessionsText.setVisibility(View.VISIBLE);
            mPastLayout.setVisibility(View.GONE);
            return;
        }

        // First get inflater to use to inflate new views
        final LayoutInflater inflater = LayoutInflater.from(requireContext());
        final RequestManager glideManager = Glide.with(requireContext());

        // Now loop backwards to display newest sessions first
        for (int i = sessionsIDs.size() - 1; i >= 0; i--) {
            final TutoringSession session = tutoringInfo.getSession(sessionsIDs.get(i));

            // If doesn't belong to this tutor, or is canceled, keep going
            if (session == null || session.getTutorID() != mTutor.getTutorID() || session.getStatus() == TutorSessionStatus.CANCELED_ADMIN) {
                continue;
            }

            // Otherwise the session is valid for this tutor so create a view for it
            final View sessionView = TutoringViewHelper.generatePrevTutSessionView(inflater, mPastLayout);

            final AppCompatImageView itemTutorIcon = sessionView.findViewById(R.id.tutorIcon);
            final AppCompatTextView sessionDate = sessionView.findViewById(R.id.sessionDate);
            final View tutorName = sessionView.findViewById(R.id.tutorName);
            tutorName.setVisibility(View.GONE);

            // Set date and icon
            sessionDate.setText(session.getSessionDateDisplay());
            glideManager.load(mTutor.getPhotoURL()).apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.icon_tutor_placeholder).into(itemTutorIcon);

            // Add the rate button if needed
            if (!session.isRated()) {
                final View rateButton = sessionView.findViewById(R.id.rateButton);
                rateButton.setVisibility(View.VISIBLE);
                rateButton.setContentDescription(getString(R.string.rate_session_desc));
                ((AppCompatTextView) rateButton.findViewById(R.id.tut_button_title)).setText(R.string.rate);

                // Set listener
                rateButton.setOnClickListener(v -> {

                    // Disabled until the rating dialog reports back; if it fails or is dropped the
                    // button is enabled again so the user can retry.
                    rateButton.setEnabled(false);

                    final TutSessionRatingFragment fragment = TutSessionRatingFragment.newInstance(session, rated -> {
                        // If successfully rated
                        if (rated) {
                            // Recorded so that onDismiss tells the listener the data changed and
                            // it can reload.
                            mDataChanged = true;
                            rateButton.setVisibility(View.GONE);
                        } else {
                            rateButton.setEnabled(true);
                        }
                    });

                    // Display dialog
                    TutoringViewHelper.displayDialogFragment(getChildFragmentManager(), fragment, TutorInfoFragment.this.getClass().getName());
                });
            }

            // Add layout to linear layout
            mPastLayout.addView(sessionView);
        }

        // Display no past sessions if applicable
        if (mPastLayout.getChildCount() == 0) {
            mNoPrevSessionsText.setVisibility(View.VISIBLE);
            mPastLayout.setVisibility(View.GONE);
        } else {
            mNoPrevSessionsText.setVisibility(View.GONE);
            mPastLayout.setVisibility(View.VISIBLE);
        }

    }
}
