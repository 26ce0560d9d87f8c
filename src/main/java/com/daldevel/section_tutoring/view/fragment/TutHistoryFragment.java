/*
 * Shows the user's tutoring hour totals and their past sessions in a dialog anchored to the bottom
 * of the screen, reading everything from the UserTutoringInfo held by TutoringManager. Once the
 * view exists, initUI caches the views and wires the buttons, and then displayData fills in the
 * totals and rebuilds two session lists, one for unrated and one for previous sessions. Tapping a
 * session row or its rate button opens a child dialog, and that dialog's success callback calls
 * displayData again, so the lists are rebuilt in place. When a session ID is passed in, its row is
 * scrolled into view after layout. Each dismissal reports onHide(false) to the listener.
 */
package com.daldevel.section_tutoring.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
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
import java.util.Objects;

public class TutHistoryFragment extends DialogFragment
{
    /**
     * Receives add-hours clicks and hide events. It is null when the fragment is built with the
     * no-argument constructor, and then those events reach no one.
     */
    private final TutHistoryDialogListener mDialogListener;
    /**
     * ID of the row to scroll to after each rebuild. Only the three-argument constructor sets it;
     * while it is null, the equals check in displayData matches no session.
     */
    private Integer mScrollToSessionID;

    private View mAddButton;
    private NestedScrollView mScrollView;
    private View mNoPrevSessionsText;
    private View mPrevSessionsTitle;
    private View mUnratedTitle;
    private LinearLayout mUnratedLayout;
    private LinearLayout mPrevLayout;
    private AppCompatTextView mAvailableText;
    private AppCompatTextView mScheduledText;
    private AppCompatTextView mUsedText;

    public TutHistoryFragment()
    {
        mDialogListener = null;
    }

    public TutHistoryFragment(@NonNull TutHistoryDialogListener listener)
    {
        mDialogListener = listener;
    }

    public TutHistoryFragment(@NonNull TutHistoryDialogListener listener, int sessionID)
    {
        mDialogListener = listener;
        mScrollToSessionID = sessionID;
    }

    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.dialog_tut_history, container, false);
    }

    /**
     * Drops the title bar so that only the inflated layout is shown.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         return dialog;
    }

    @Override
    public void onViewCreated(
        @NonNull View view,
        Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The window is sized from the height of the whole physical display. For example, a
        // 2000px-high screen gives (int)(2000 * 0.95) = 1900px when isTablet is true, and 2000px
        // otherwise.
        boolean is7InchTablet = getResources().getBoolean(R.bool.isTablet);
        ViewGroup.LayoutParams windowParams = Objects.requireNonNull(getDialog().getWindow()).getAttributes();
        // The gravity field exists only on WindowManager.LayoutParams, so the cast is checked
        // first.
        if (windowParams instanceof WindowManager.LayoutParams)
        {
            ((WindowManager.LayoutParams)windowParams).gravity = Gravity.BOTTOM;
            windowParams.height = (int)(Resources.getSystem().getDisplayMetrics().heightPixels * (is7InchTablet ? 0.95 : 1.0));
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            // Apply the updated window parameters.
            getDialog().getWindow().setAttributes((WindowManager.LayoutParams)windowParams);
        }

        // initUI must run before displayData, because displayData writes into the view fields that
        // initUI assigns.
        initUI(view);
        displayData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // setStyle only takes effect before the dialog is created, which is why it runs here
        // rather than in onViewCreated.
        super.onCreate(savedInstanceState);

        // set style for the dialog e.g. full screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialog_Dim_NonFloating);
    }

    private void initUI(View view)
    {
        mAddButton = view.findViewById(R.id.addButton);
        mScheduledText = view.findViewById(R.id.scheduledText);
        mAvailableText = view.findViewById(R.id.availableText);
        mUsedText = view.findViewById(R.id.usedText);
        mNoPrevSessionsText = view.findViewById(R.id.noPrevSessionsText);
        mUnratedTitle = view.findViewById(R.id.unratedSessionsTitle);
        mUnratedLayout = view.findViewById(R.id.unratedSessionsLayout);
        mPrevLayout = view.findViewById(R.id.prevSessionsLayout);
        mPrevSessionsTitle = view.findViewById(R.id.prevSessionsTitle);
        mScrollView = view.findViewById(R.id.tutHistoryScrollView);

        view.findViewById(R.id.backButton).setOnClickListener(v -> dismiss());

        // The add button is an included layout, and its label is the child tut_button_title.
        AppCompatTextView addButtonTitle = mAddButton.findViewById(R.id.tut_button_title);
        addButtonTitle.setText(R.string.add);
        mAddButton.setContentDescription(getString(R.string.add_hrs_desc));
        mAddButton.setOnClickListener(v -> {
            // Disabling the button stops repeat taps before the dialog goes away. The listener is
            // told first, and then dismiss leads to onDismiss, which also calls onHide(false).
            mAddButton.setEnabled(false);
            if (mDialogListener != null)
            {
                mDialogListener.onAddHrsClick();
            }
            dismiss();
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog)
    {
        // Runs on every dismissal, whether from the back button, the add button or any other path,
        // and always passes false.
        super.onDismiss(dialog);
        if (mDialogListener != null)
        {
            mDialogListener.onHide(false);
        }
    }

    /**
     * Rebuilds all content from the current UserTutoringInfo and can be called repeatedly. Callers
     * are onViewCreated and the success callbacks of the child dialogs, all of which run after
     * initUI.
     */
    public void displayData()
    {
        TutoringManager manager = TutoringManager.getInstance(requireContext());
        UserTutoringInfo userTutoringInfo = manager.getUserTutoringInfo();
        mAvailableText.setText(TutoringViewHelper.formatDuration(userTutoringInfo.getAvailableHrs()));
        mScheduledText.setText(TutoringViewHelper.formatDuration(userTutoringInfo.getScheduledHrs()));
        mUsedText.setText(TutoringViewHelper.formatDuration(userTutoringInfo.getUsedHrs()));
        ArrayList<Integer> pastSessionIDs = userTutoringInfo.getPastSessionIDs();
        // Clearing both lists first keeps rows from being duplicated when a child dialog's success
        // triggers a rebuild.
        mUnratedLayout.removeAllViews();
        mPrevLayout.removeAllViews();
        // Made visible again on each pass, because the visibility rules below may have hidden it
        // on an earlier pass.
        mPrevSessionsTitle.setVisibility(View.VISIBLE);

        // A null list shows the empty state directly. An empty list that is not null reaches the
        // same empty state through the else branch further down.
        if (pastSessionIDs == null)
        {
            mUnratedTitle.setVisibility(View.GONE);
            mUnratedLayout.setVisibility(View.GONE);
            mNoPrevSessionsText.setVisibility(View.VISIBLE);
        }
        else
        {
            LayoutInflater tutSessionInflater = LayoutInflater.from(requireContext());
            RequestManager glideManager = Glide.with(requireContext());
            View scrollToSessionView = null;

            // Iterates in reverse list order, so the IDs [4, 7, 9] produce rows 9, 7 and 4 from
            // top to bottom.
            for (int i = pastSessionIDs.size() - 1; i >= 0; --i)
            {
                Integer sessionID = pastSessionIDs.get(i);
                TutoringSession session = userTutoringInfo.getSession(sessionID);

                // A session that cannot be found is logged with its ID and skipped, so the
                // remaining rows are still built.
                if (session == null)
                {
                    APILogManager.getManager().log(
                        getContext(),
                        APILogManager.Action.tutoringErrorLog,
                        new APILogManager.TutoringError(
                            APILogManager.TutErrorType.TutHistory,
                            "Session not found",
                            null,
                            sessionID,
                            null));
                    continue;
                }

                // Rated sessions go to the previous list and unrated ones to the unrated list.
                // Admin-canceled sessions are the exception: below, they are always added to the
                // previous list whatever their rating.
                LinearLayout layoutParent = session.isRated() ? mPrevLayout : mUnratedLayout;
                View tutSessionView = TutoringViewHelper.generatePrevTutSessionView(tutSessionInflater, layoutParent);

                // equals compares the values, and a null target never matches.
                if (sessionID.equals(mScrollToSessionID))
                {
                    scrollToSessionView = tutSessionView;
                }

                AppCompatImageView tutorIcon = tutSessionView.findViewById(R.id.tutorIcon);
                AppCompatTextView tutorName = tutSessionView.findViewById(R.id.tutorName);
                AppCompatTextView date = tutSessionView.findViewById(R.id.sessionDate);
                date.setText(session.getSessionDateDisplay());

                // When there is no tutor info, the name and icon keep whatever the row layout
                // defines.
                if (userTutoringInfo.hasTutorInfo(session))
                {
                    Tutor tutor = userTutoringInfo.getTutor(session.getTutorID());
                    tutorName.setText(String.format(Locale.getDefault(), "with %s", tutor.getFullName()));
                    glideManager.load(tutor.getPhotoURL()).
                        apply(RequestOptions.circleCropTransform()).
                        placeholder(R.drawable.icon_tutor_placeholder).
                        into(tutorIcon);
                }

                // Admin-canceled rows are dimmed and get no click listener or rate button.
                if (session.getStatus() == TutorSessionStatus.CANCELED_ADMIN)
                {
                    View canceledText = tutSessionView.findViewById(R.id.canceledText);
                    canceledText.setVisibility(View.VISIBLE);
                    tutorIcon.setAlpha(0.5f);
                    mPrevLayout.addView(tutSessionView);
                }
                else
                {
                    tutSessionView.setOnClickListener(v -> {
                        // Making the row unclickable blocks a second info dialog. It is restored
                        // only on failure, because on success displayData replaces the row
                        // entirely.
                        tutSessionView.setClickable(false);
                        TutSessionInfoFragment tutSessionFragment = TutSessionInfoFragment.newInstance(session, true, false, success -> {
                            if (success)
                            {
                                displayData();
                            }
                            else
                            {
                                tutSessionView.setClickable(true);
                            }
                        });
                        // Using the child fragment manager ties the info dialog to this dialog's
                        // lifecycle.
                        TutoringViewHelper.displayDialogFragment(getChildFragmentManager(),
                                                                 tutSessionFragment,
                                                                 this.getClass().getName());
                    });

                    if (session.isRated())
                    {
                        mPrevLayout.addView(tutSessionView);
                    }
                    else
                    {
                        View rateButton = tutSessionView.findViewById(R.id.rateButton);
                        rateButton.setVisibility(View.VISIBLE);
                        rateButton.setContentDescription(getString(R.string.rate_session_desc));
                        AppCompatTextView rateButtonTitle = rateButton.findViewById(R.id.tut_button_title);
                        rateButtonTitle.setText(R.string.rate);
                        rateButton.setOnClickListener(v -> {
                            // Follows the same pattern as the row click: the button is disabled
                            // while the rating dialog is open and re-enabled only if rating fails.
                            rateButton.setEnabled(false);
                            TutSessionRatingFragment ratingFragment = TutSessionRatingFragment.newInstance(session, success -> {
                                if (success)
                                {
                                    displayData();
                                }
                                else
                                {
                                    rateButton.setEnabled(true);
                                }
                            });
                            TutoringViewHelper.displayDialogFragment(getChildFragmentManager(),
                                                                     ratingFragment,
                                                                     this.getClass().getName());
                        });

                        mUnratedLayout.addView(tutSessionView);
                    }
                }
            }

            // Case example: with 2 unrated rows and 0 previous rows, only the unrated section
            // shows. With no rows in either list, the unrated section is hidden and the previous
            // title and empty text show.
            if (mUnratedLayout.getChildCount() > 0)
            {
                mUnratedTitle.setVisibility(View.VISIBLE);
                mUnratedLayout.setVisibility(View.VISIBLE);

                if (mPrevLayout.getChildCount() == 0)
                {
                    mPrevSessionsTitle.setVisibility(View.GONE);
                    mNoPrevSessionsText.setVisibility(View.GONE);
                }
            }
            else
            {
                mUnratedTitle.setVisibility(View.GONE);
                mUnratedLayout.setVisibility(View.GONE);

                if (mPrevLayout.getChildCount() == 0)
                {
                    mPrevSessionsTitle.setVisibility(View.VISIBLE);
                    mNoPrevSessionsText.setVisibility(View.VISIBLE);
                }
            }

            // Runs on every rebuild in which the target session still produced a row.
            if (scrollToSessionView != null)
            {
                scrollToSessionView(scrollToSessionView);
            }
        }
    }

    private void scrollToSessionView(@NonNull View view)
    {
        // Posting defers the scroll until after layout, since positions are still zero for views
        // just added in this pass.
        mScrollView.post(() -> {
            // Scrolls so the session's top edge sits at the top of the viewport, using its
            // position within the scroll content.
            Rect rect = new Rect();
            view.getDrawingRect(rect);
            mScrollView.offsetDescendantRectToMyCoords(view, rect);
            mScrollView.scrollTo(0, rect.top);
        });
    }

    // Listener interface used to notify listeners when certain actions occur
    public interface TutHistoryDialogListener extends DialogListener
    {
        /** Launch the flow for adding hours to the user's account. */
        void onAddHrsClick();

        /**
         * This fragment always passes false here.
         */
        @Override
        void onHide(boolean hasSession);
    }
}
