package com.daldevel.section_tutoring.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.stripe.android.view.CardInputWidget;
import com.daldevel.R;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.section_tutoring.model.TutoringPayPacket;
import com.daldevel.section_tutoring.view.TutoringPurchaseActivity;
import com.daldevel.util.StripeController;
import com.daldevel.util.TutoringStripeListener;
import com.daldevel.view.CustomDownloadView;

/**
 * This fragment allows user to enter their card information and complete the purchase
 */

public class TutoringCheckoutFragment extends Fragment {

    // State variables
    private String mTotalHrs;
    private String mCheckoutTotal;

    // Views
    private CustomDownloadView mPaymentProcessingView;
    private AppCompatTextView mTotalHrsTextView;
    private AppCompatTextView mCheckoutTotalTextView;
    private CardInputWidget mCardInputWidget;
    private AppCompatTextView mConfirmText;
    private View mConfirmButton;


    // Required public empty constructor
    public TutoringCheckoutFragment() {}


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutoring_checkout, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTotalHrsTextView = view.findViewById(R.id.totalHrsText);
        mCheckoutTotalTextView = view.findViewById(R.id.checkoutTotalText);
        mCardInputWidget = view.findViewById(R.id.cardInputWidget);
        mConfirmButton = view.findViewById(R.id.confirmButton);
        mConfirmText = view.findViewById(R.id.confirmText);
        mConfirmButton.setOnClickListener(v -> startCheckout());

        // Styling for tablets
        if (getResources().getBoolean(R.bool.isTablet)) {
            // Get layout and child
            final ConstraintLayout baseLayout = view.findViewById(R.id.ccConstraintView);
            final View ccInfoChild = view.findViewById(R.id.ccInfo);
            // Pin the card info end to the end of the layout
            ConstraintSet set = new ConstraintSet();
            set.clone(baseLayout);
            set.connect(ccInfoChild.getId(), ConstraintSet.END, baseLayout.getId(), ConstraintSet.END);
            // Apply changes
            set.applyTo(baseLayout);
        }

        // Display any data that is set
        if (!TextUtils.isEmpty(mTotalHrs) && !TextUtils.isEmpty(mCheckoutTotal)) {
            displayPayPacketDets();
        }

        initializeConfirmText();

        // Initialize the download view
        mPaymentProcessingView = new CustomDownloadView(requireActivity());
        mPaymentProcessingView.create();
    }


    @Override
    public void onResume() {
        super.onResume();

        displayData();
    }


    /**
     * Display data for this fragment.
     */
    public void displayData() {
        // Get pay packet and set data
        final TutoringPayPacket payPacket = TutoringManager.getInstance(requireContext()).getCurrPayPacket();
        // The values are stored as strings so that displayData can run before the view exists;
        // onViewCreated then shows them if both are set.
        mTotalHrs = String.valueOf(payPacket.getNumHrs());
        mCheckoutTotal = String.valueOf(payPacket.getTotalPriceInDollars());

        // If this fragment already has a view, display the data
        if (getView() != null) {
            displayPayPacketDets();
        }
    }


    /**
     * Helper to initialize the confirm button's
     * displayed text (without charging card)
     */
    private void initializeConfirmText() {
        // If has pending session, update confirm text
        if (TutoringManager.hasValidPendingSession(requireContext())) {
            mConfirmText.setText(R.string.confirm_session);
            mConfirmButton.setContentDescription(getString(R.string.confirm_pkg_session_desc));
        } else {
            mConfirmText.setText(R.string.confirm);
            mConfirmButton.setContentDescription(getString(R.string.confirm_tut_pkg_desc));
        }
    }


    /**
     * Display payment packet data for when fragment view has already
     * been created.
     */
    private void displayPayPacketDets() {
        mTotalHrsTextView.setText(mTotalHrs);
        mCheckoutTotalTextView.setText(mCheckoutTotal);
        initializeConfirmText();
    }


    /**
     * Helper to handle payment
     */
    private void startCheckout() {
        // Make sure confirm not clickable till success or failure
        mConfirmButton.setClickable(false);
        // Start download view
        mPaymentProcessingView.restartDownload();
        mPaymentProcessingView.updateTitle(R.string.processing_payment);

        // Begin payment process
        ((TutoringPurchaseActivity) requireActivity()).chargeCreditCard(mCardInputWidget.getCard(), new TutoringStripeListener() {
            @Override
            public void showProgress() {
                mPaymentProcessingView.show();
            }


            @Override
            public void onSuccess() {
                // Show progress as successful
                mPaymentProcessingView.onSuccess();
                // Update progress view
                mPaymentProcessingView.inProgress(100, "");
                mPaymentProcessingView.updateTitle(getString(R.string.success));

                // Keep view visible for 1.5 seconds before showing next fragment
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // Dismiss the view
                    mPaymentProcessingView.dismiss();

                    // Continue on success
                    ((TutoringPurchaseActivity) requireActivity()).onPaymentSuccess();
                }, 1500);
            }


            @Override
            public void onError(StripeController.StripeError error, String message) {
                // An invalid-card error shows no failure dialog, since the card widget itself is
                // taken to flag the bad field; the button is made clickable again either way.
                if (error != StripeController.StripeError.INVALID_CARD) {
                    mPaymentProcessingView.onError(getString(R.string.payment_failed), message);
                }
                mConfirmButton.setClickable(true);
            }
        });
    }
}
