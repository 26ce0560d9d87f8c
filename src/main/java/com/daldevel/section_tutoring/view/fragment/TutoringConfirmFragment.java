package com.daldevel.section_tutoring.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daldevel.BaseActivity;
import com.daldevel.R;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.section_tutoring.model.Tutor;
import com.daldevel.section_tutoring.model.TutoringPayPacket;
import com.daldevel.section_tutoring.model.TutoringSession;
import com.daldevel.section_tutoring.model.UserTutoringInfo;
import com.daldevel.section_tutoring.view.TutoringPurchaseActivity;
import com.daldevel.util.APILogManager;
import com.daldevel.util.SalesForceUtils;

import java.util.Locale;

/**
 * This fragment is responsible for displaying a
 * summary of a tutoring package and activating/deactivating
 * the option to start the tutoring session.
 */

public class TutoringConfirmFragment extends Fragment {

    // View references
    private CardView mFooterButton;
    private AppCompatTextView mFooterButtonText;
    private View mSupportButton;
    private View mPackageDetailContainer;
    private AppCompatTextView mPackageTitleView;
    private View mSessionDateContainer;
    private AppCompatTextView mSessionDescView;
    private View mTutInfoView;


    // Required public empty constructor
    public TutoringConfirmFragment() {}


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutoring_confirm, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initialize(view);
    }


    /**
     * Initialize the view.
     */
    private void initialize(View v) {
        // Find views
        mFooterButton = v.findViewById(R.id.footerButton);
        mFooterButtonText = v.findViewById(R.id.footerButtonText);
        mSupportButton = v.findViewById(R.id.contactSupport);

        // Set package data container icon
        mPackageDetailContainer = v.findViewById(R.id.packageContainer);
        mPackageTitleView = mPackageDetailContainer.findViewById(R.id.detailSubTitle);
        mPackageDetailContainer.findViewById(R.id.detailTitle).setVisibility(View.GONE);
        (mPackageDetailContainer.findViewById(R.id.button)).setVisibility(View.GONE);
        ((AppCompatImageView) mPackageDetailContainer.findViewById(R.id.detailIcon)).setImageResource(R.drawable.icon_tut_package);

        // Find session date container, title and icon
        mSessionDateContainer = v.findViewById(R.id.sessionDateContainer);
        mSessionDescView = mSessionDateContainer.findViewById(R.id.detailSubTitle);
        mSessionDateContainer.findViewById(R.id.button).setVisibility(View.GONE);
        ((AppCompatTextView) mSessionDateContainer.findViewById(R.id.detailTitle)).setText(R.string.confirmed_session);
        ((AppCompatImageView) mSessionDateContainer.findViewById(R.id.detailIcon)).setImageResource(R.drawable.tut_session_cal);

        // Initialize tutor container
        initializeTutorContainer(v);
    }


    /**
     * Need to keep updating based on lifecycle because
     * resume is the only method called on both first creation
     * and when returning to fragment from activity sub-fragment.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Display data based on package
        displayPayPacketDets();
    }


    /**
     * Helper to initialize the tutor container.
     */
    private void initializeTutorContainer(View v) {
        mTutInfoView = v.findViewById(R.id.tutorInfoContainer);

        // Set container to be hidden initially.
        // Data display method will show if applicable.
        mTutInfoView.setVisibility(View.GONE);

        // Set title icon and button
        final AppCompatTextView tutorTitle = mTutInfoView.findViewById(R.id.detailTitle);
        final AppCompatImageView tutorIcon = mTutInfoView.findViewById(R.id.detailIcon);
        (mTutInfoView.findViewById(R.id.button)).setVisibility(View.GONE);
        tutorTitle.setText(R.string.tutor);

        // Make sure tutor icon has an inner border and is circular
        final int padding = (int) (2 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        tutorIcon.setPadding(padding, padding, padding, padding); // To make room for inner border
        tutorIcon.setBackgroundDrawable(ResourcesCompat.getDrawable(getContext().getResources(),
                R.drawable.tut_theme_circular_border, null));
    }


    /**
     * Display payment packet data for when fragment view has already
     * been created.
     */
    private void displayPayPacketDets() {
        // Get pay packet and display data
        TutoringManager tutorManager = TutoringManager.getInstance(requireContext());
        final TutoringPayPacket payPacket = tutorManager.getCurrPayPacket();

        // Set package data
        mPackageDetailContainer.setVisibility(View.VISIBLE);
        // Only exactly 1 gives the singular form, so 0 hours reads as "0 Hours".
        String hourPlural = payPacket.getNumHrs() == 1 ? "Hour" : "Hours";
        mPackageTitleView.setText(String.format(Locale.getDefault(), "%s Tutoring (%d %s)", payPacket.getPackage().getTitle(), payPacket.getNumHrs(), hourPlural));

        // If scheduling a session failed, display message saying to book manually
        if (payPacket.errorSchedulingSession()) {
            // On a scheduling failure the footer marks the failure before dismissing, so the
            // activity can send the user to book by hand; support chat is offered as well.
            mFooterButtonText.setText(getString(R.string.book_session));
            mFooterButton.setContentDescription(getString(R.string.book_session_desc));
            mFooterButton.setOnClickListener(v -> {
                ((TutoringPurchaseActivity) requireActivity()).markSessionScheduleFailure();
                ((TutoringPurchaseActivity) requireActivity()).clickedDismiss();
            });
            mSupportButton.setVisibility(View.VISIBLE);
            mSupportButton.setOnClickListener(v -> {
                ((TutoringPurchaseActivity) requireActivity()).clickedDismiss();
                SalesForceUtils.showChat(requireContext(), (BaseActivity) getActivity());
            });
        } else {
            mFooterButton.setOnClickListener(v -> ((TutoringPurchaseActivity) requireActivity()).clickedDismiss());

            // If package was confirmed for a session, display the pending session
            if (TutoringManager.hasValidPendingSession(requireContext())) {
                mSessionDateContainer.setVisibility(View.VISIBLE);
                // Set session description
                TutoringSession session = tutorManager.getPendingSession();
                mSessionDescView.setText(session.getSessionDateDisplay());

                // Find tutor
                UserTutoringInfo tutoringInfo = tutorManager.getUserTutoringInfo();
                Tutor tutor = tutoringInfo.getTutor(session.getTutorID());

                // Shouldn't happen, but if tutor was not found cant continue
                if (tutor == null) {
                    mTutInfoView.setVisibility(View.GONE);
                    APILogManager.getManager().log(getContext(), APILogManager.Action.tutoringErrorLog, new APILogManager.TutoringError(APILogManager.TutErrorType.TutPurchase, "Purchase confirm tutor not found", null, null, session.getTutorID()));
                    return;
                }

                // Make tutor container visible
                mTutInfoView.setVisibility(View.VISIBLE);

                // Set title icon and button
                final AppCompatTextView title = mTutInfoView.findViewById(R.id.detailSubTitle);
                final AppCompatImageView icon = mTutInfoView.findViewById(R.id.detailIcon);

                // Load tutor name and photo
                title.setText(tutor.getFullName());
                Glide.with(getContext()).load(tutor.getPhotoURL()).apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.icon_tutor_placeholder).into(icon);
            }
        }
    }
}
