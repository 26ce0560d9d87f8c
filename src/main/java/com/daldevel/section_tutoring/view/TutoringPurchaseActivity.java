/*
 * Runs a three-page purchase flow for tutoring hours inside a ViewPager2 whose swiping is turned
 * off, so only openCheckoutPage, onPaymentSuccess and the back and header handlers move between
 * pages. The card path gets a token from StripeController.createToken, and the Google Pay path
 * receives one in onActivityResult. Both then meet in purchaseTutoring, which reads the package
 * and hours that TutoringManager holds as the current pay packet, so that packet must be stored
 * before either payment starts. The API answer marks the purchase in TutoringManager and drives a
 * TutoringStripeListener, whose onSuccess ends on the confirm page with RESULT_OK.
 */
package com.daldevel.section_tutoring.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.daldevel.BaseActivity;
import com.daldevel.R;
import com.daldevel.databinding.ActivityTutoringPurchaseBinding;
import com.daldevel.section_tutoring.helper.TutoringFlowPagerAdapter;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.section_tutoring.model.Package;
import com.daldevel.section_tutoring.model.PackageOption;
import com.daldevel.section_tutoring.model.Tutor;
import com.daldevel.section_tutoring.model.TutoringPayPacket;
import com.daldevel.section_tutoring.model.TutoringSession;
import com.daldevel.section_tutoring.view.fragment.TutScheduleFragment;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.APILogManager;
import com.daldevel.util.StripeController;
import com.daldevel.util.TutoringStripeListener;
import com.daldevel.view.CustomDownloadView;
import com.daldevel.view.popup.PopUpController;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Buys tutoring hours in three pages (TutoringFlowPagerAdapter): pick a package, pay by card,
 * confirm. Google Pay, when the device is ready for it, pays from the first page. The purchase
 * goes to the API as TutorPurchase with the Stripe token; when a session is pending (the schedule
 * screen ran short of time) it is booked by the same request.
 *
 * Extras: KEY_PURCHASE_WITHOUT_SESSION (hours only) and KEY_DISPLAY_PROMO_TUT_PKG (straight to
 * checkout with the promo package). Result: RESULT_OK once paid; KEY_SESSION_SCHEDULE_FAILURE when
 * the user leaves to book the session by hand after it could not be booked.
 */
public class TutoringPurchaseActivity extends BaseActivity {

    // pager positions, as TutoringFlowPagerAdapter creates them
    private static final int PURCHASE_PAGE = 0;
    private static final int CHECKOUT_PAGE = 1;
    private static final int CONFIRM_PAGE = 2;

    private ActivityTutoringPurchaseBinding mBinding;
    /**
     * Built in onCreate with the activity's lifecycle; card tokens, the Google Pay readiness check
     * and the Google Pay sheet all go through this one controller.
     */
    private StripeController mStripeController;

    private boolean mPurchaseWithoutSession;
    private boolean mDisplayPromoPackage;
    /**
     * Set only by onPaymentSuccess; markSessionScheduleFailure and clickedDismiss read it to pick
     * RESULT_OK or RESULT_CANCELED, so a failure marked before payment is returned as cancelled.
     */
    private boolean mPurchaseSuccessful = false;
    /**
     * One intent shared by every setResult call, so an extra put into it earlier is still carried
     * by whichever result is set last.
     */
    private final Intent mResultIntent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityTutoringPurchaseBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mStripeController = new StripeController(getLifecycle(), this);

        // Both extras default to false, which gives the full flow that pays for hours and books
        // the pending session together.
        mPurchaseWithoutSession = getIntent().getBooleanExtra(TutoringManager.KEY_PURCHASE_WITHOUT_SESSION, false);
        mDisplayPromoPackage = getIntent().getBooleanExtra(TutoringManager.KEY_DISPLAY_PROMO_TUT_PKG, false);
        // Buying hours on their own books nothing, so a session left pending is dropped.
        if (mPurchaseWithoutSession || mDisplayPromoPackage) {
            TutoringManager.setPendingSession(this, null);
        }

        // The arguments must be set before the purchase fragment is attached.
        TutoringFlowPagerAdapter pagerAdapter = new TutoringFlowPagerAdapter(getSupportFragmentManager(), getLifecycle());
        pagerAdapter.passPurchaseDetails(mPurchaseWithoutSession);

        // With user input disabled, pages change only through setCurrentItem calls in this class.
        mBinding.tutoringLogicPager.setUserInputEnabled(false);
        mBinding.tutoringLogicPager.setAdapter(pagerAdapter);
        mBinding.tutoringLogicPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateHeader(position);
            }
        });

        // Runs after the pending session may have been cleared above, so in the hours-only and
        // promo modes the date header is hidden.
        displayPendingSession();
        mBinding.confirmMessage.setText(R.string.purchase_confirmation);
        // The header of the first page is set here directly, so it does not rest on the page
        // callback having fired.
        updateHeader(PURCHASE_PAGE);

        // The promo package has a single hour, so there is nothing to pick.
        if (mDisplayPromoPackage) {
            // The first entry of the list that getTutorPackages returns for true is used as the
            // promo package.
            Package promoPackage = TutoringManager.getTutorPackages(this, true).get(0);
            // Because mDisplayPromoPackage is true, openCheckoutPage jumps to checkout without
            // animation and the package page is never shown.
            openCheckoutPage(promoPackage, PackageOption.PROMO_HR.getPackageHours());
        }
    }

    @Override
    protected void onDestroy() {
        // The packet and the pending session belong to this purchase only.
        if (isFinishing()) {
            // A recreation such as a rotation is not finishing, so the packet and the pending
            // session are kept for the new instance.
            TutoringManager.setCurrPayPacketToNull(this);
            TutoringManager.setPendingSession(this, null);
        }
        super.onDestroy();
    }

    /**
     * Checkout goes back to the packages (or leaves, for the promo package); leaving the confirm
     * page is the same as its dismiss button.
     */
    @Override
    public void onBackPressed() {
        int currentPage = mBinding.tutoringLogicPager.getCurrentItem();

        if (currentPage == CONFIRM_PAGE) {
            clickedDismiss();
        } else if (currentPage == CHECKOUT_PAGE && !mDisplayPromoPackage) {
            // Back from checkout in the normal flow returns to the package list with animation and
            // keeps the result unchanged.
            mBinding.tutoringLogicPager.setCurrentItem(PURCHASE_PAGE, true);
        } else {
            // On the package page, or on checkout reached through the promo package, back closes
            // the activity with the last result set, which is RESULT_CANCELED if none was set.
            super.onBackPressed();
        }
    }

    /*---------------------- pages ----------------------*/

    /**
     * Keeps the chosen package and hours as the payment packet and shows the card page, which
     * reads the packet when it resumes.
     */
    public void openCheckoutPage(Package aPackage, int hours) {
        // purchaseTutoring reads this packet again when the charge is sent, so it must stay in
        // place until payment ends.
        TutoringManager.setCurrPayPacket(this, new TutoringPayPacket(aPackage, hours));
        // Animated only in the normal flow; the promo jump made from onCreate is instant.
        mBinding.tutoringLogicPager.setCurrentItem(CHECKOUT_PAGE, !mDisplayPromoPackage);
    }

    /**
     * Shows the confirm page; from here on the caller gets RESULT_OK.
     */
    public void onPaymentSuccess() {
        mPurchaseSuccessful = true;
        setResult(Activity.RESULT_OK, mResultIntent);
        // Not animated, and the header switches to the confirm title and close button through the
        // page callback.
        mBinding.tutoringLogicPager.setCurrentItem(CONFIRM_PAGE, false);
    }

    /**
     * The purchase went through but its session was not booked: the caller reopens scheduling.
     */
    public void markSessionScheduleFailure() {
        mResultIntent.putExtra(TutScheduleFragment.KEY_SESSION_SCHEDULE_FAILURE, true);
        // May run before or after payment; the extra stays in mResultIntent, so a later
        // onPaymentSuccess or clickedDismiss still returns it.
        setResult(mPurchaseSuccessful ? Activity.RESULT_OK : Activity.RESULT_CANCELED, mResultIntent);
    }

    public void clickedDismiss() {
        setResult(mPurchaseSuccessful ? Activity.RESULT_OK : Activity.RESULT_CANCELED, mResultIntent);
        finish();
    }

    /**
     * Each page gets its own title, icon and click target; the checkout button goes through
     * onBackPressed so it follows the same rules, and the first page's button finishes without
     * calling setResult.
     */
    private void updateHeader(int position) {
        switch (position) {
            case CHECKOUT_PAGE:
                mBinding.tutoringHeaderTitle.setText(R.string.checkout_heading);
                mBinding.tutoringHeaderButton.setImageResource(R.drawable.swipearrow);
                mBinding.tutoringHeaderButton.setOnClickListener(v -> onBackPressed());
                break;
            case CONFIRM_PAGE:
                mBinding.tutoringHeaderTitle.setText(R.string.confirm_tut_heading);
                mBinding.tutoringHeaderButton.setImageResource(R.drawable.close_dark);
                mBinding.tutoringHeaderButton.setOnClickListener(v -> clickedDismiss());
                break;
            default:
                mBinding.tutoringHeaderTitle.setText(R.string.menu_tutoring);
                mBinding.tutoringHeaderButton.setImageResource(R.drawable.close_dark);
                mBinding.tutoringHeaderButton.setOnClickListener(v -> finish());
                break;
        }

        // the thank-you note only once paid
        mBinding.thankYouLayout.setVisibility(position == CONFIRM_PAGE ? View.VISIBLE : View.GONE);
    }

    /**
     * The date of the session being paid for, above the pages; hidden when buying hours only.
     */
    private void displayPendingSession() {
        // Only a session that TutoringManager reports as valid is shown; anything else takes the
        // hidden branch.
        if (TutoringManager.hasValidPendingSession(this)) {
            TutoringSession session = TutoringManager.getInstance(this).getPendingSession();
            mBinding.timeSelectHeader.setVisibility(View.VISIBLE);
            mBinding.sessionDateContainer.setVisibility(View.VISIBLE);
            mBinding.sessionDateStatic.setText(R.string.session_date);
            mBinding.sessionDate.setText(session.getSessionDateDisplay());
        } else {
            // Each part of the session header, the calendar icon included, is hidden on its own.
            mBinding.timeSelectHeader.setVisibility(View.GONE);
            mBinding.sessionDateContainer.setVisibility(View.GONE);
            mBinding.sessionDateStatic.setVisibility(View.GONE);
            mBinding.sessionDate.setVisibility(View.GONE);
            mBinding.calender.setVisibility(View.GONE);
        }
    }

    /*---------------------- card payment ----------------------*/

    /**
     * Pays the current packet with the card: Stripe makes a token of it, then TutorPurchase charges
     * it. The listener hears every step (see TutoringStripeListener).
     */
    public void chargeCreditCard(@Nullable Card card, TutoringStripeListener listener) {
        // The card is stored in TutoringManager before tokenizing starts.
        TutoringManager.setCardInstance(this, card);
        // The lambda hands the token to purchaseTutoring with the same listener, so one listener
        // hears both the token step and the charge.
        mStripeController.createToken(card, listener, token -> purchaseTutoring(token, listener));
    }

    /*---------------------- Google Pay ----------------------*/

    /**
     * Answers whether Google Pay can pay on this device (false on any failure of the request).
     */
    public void isGPayAvailable(Consumer<Boolean> listener) {
        mStripeController.isGooglePayReady(listener);
    }

    /**
     * Opens the Google Pay sheet for the package; its token comes back in onActivityResult.
     */
    public void payWithGPay(Package aPackage, int hours) {
        // Builds the same kind of packet that openCheckoutPage stores, so purchaseTutoring reads
        // the package and hours the same way for both payment paths.
        TutoringPayPacket payPacket = new TutoringPayPacket(aPackage, hours);
        TutoringManager.setCurrPayPacket(this, payPacket);
        // The sheet is given the total in dollars, while purchaseTutoring later sends the amount
        // in cents from this same packet.
        mStripeController.loadGooglePaymentData(this, payPacket.getTotalPriceInDollars());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results of other requests are left to super and ignored here.
        if (requestCode != StripeController.LOAD_PAYMENT_DATA_REQUEST_CODE)
            return;

        switch (resultCode) {
            case Activity.RESULT_OK:
                PaymentData paymentData = PaymentData.getFromIntent(data);
                Token token = null;
                if (paymentData != null && paymentData.getPaymentMethodToken() != null) {
                    // Token.fromString gives null when the token JSON can't be parsed
                    token = Token.fromString(paymentData.getPaymentMethodToken().getToken());
                }

                // A missing payment token is treated like a failed sheet: the popup is shown and
                // no API request is sent.
                if (token == null) {
                    showGPayFailure("Google Pay returned no card token, so nothing was charged.");
                    return;
                }

                // The progress view is created only once a token exists, so a failed or cancelled
                // sheet never shows it.
                TutoringStripeListener listener = getGPayPurchaseListener();
                listener.showProgress();
                purchaseTutoring(token, listener);
                break;
            case AutoResolveHelper.RESULT_ERROR:
                Status status = AutoResolveHelper.getStatusFromIntent(data);
                // The status message is added in parentheses only when one exists, e.g.
                // "...nothing was charged. (reason)".
                showGPayFailure("Google Pay could not complete the payment, so nothing was charged."
                        + (status == null || status.getStatusMessage() == null ? "" : " (" + status.getStatusMessage() + ")"));
                break;
            default:
                // RESULT_CANCELED: the user closed the sheet.
                break;
        }
    }

    private void showGPayFailure(String message) {
        // A popup with one dismiss button; nothing is retried, so the user has to open the Google
        // Pay sheet again.
        new PopUpController(getLifecycle(), this, R.drawable.popup_caution, R.string.payment_failed, message, R.string.dismiss);
    }

    /**
     * Progress of a Google Pay purchase, in the same view the card page uses.
     */
    private TutoringStripeListener getGPayPurchaseListener() {
        // The view is created, reset and titled here but stays hidden until showProgress is
        // called.
        final CustomDownloadView processingView = new CustomDownloadView(this);
        processingView.create();
        processingView.restartDownload();
        processingView.updateTitle(R.string.processing_payment);

        return new TutoringStripeListener() {
            @Override
            public void showProgress() {
                processingView.show();
            }

            @Override
            public void onSuccess() {
                processingView.onSuccess();
                // The bar is filled to 100 with an empty label so the success state shows a full
                // bar.
                processingView.inProgress(100, "");
                processingView.updateTitle(getString(R.string.success));

                // Same 1.5 s as the card page before the confirm page.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    processingView.dismiss();
                    // onPaymentSuccess runs on the main looper after the delay, once the progress
                    // view is gone.
                    onPaymentSuccess();
                }, 1500);
            }

            @Override
            public void onError(StripeController.StripeError error, String message) {
                // the error state can be closed with back
                processingView.onError(getString(R.string.payment_failed), message);
            }
        };
    }

    /*---------------------- purchase ----------------------*/

    /**
     * Sends TutorPurchase for the current packet with the token, and the pending session when there
     * is one. A paid purchase credits the hours (TutoringManager.setPurchaseSuccess) and adds the
     * booked session; tutScheduleError (paid, session not booked) still counts as paid and the
     * confirm page asks to book by hand.
     */
    private void purchaseTutoring(Token token, TutoringStripeListener listener) {
        // The packet was stored by openCheckoutPage or payWithGPay; the price, duration and
        // product id all come from it.
        final TutoringPayPacket payPacket = TutoringManager.getInstance(this).getCurrPayPacket();
        // Only a valid pending session is sent; otherwise the request buys hours alone.
        final TutoringSession pendingSession = TutoringManager.hasValidPendingSession(this)
                ? TutoringManager.getInstance(this).getPendingSession()
                : null;

        ArrayList<Parameter> parameters = new ArrayList<>();
        parameters.add(new Parameter(Parameter.ID.stripeToken, token.getId()));
        // whole cents, e.g. 49.99 dollars gives 4999
        parameters.add(new Parameter(Parameter.ID.amount, Math.round(payPacket.getTotalPriceInCents())));
        // The duration comes from the packet in minutes, and isPromoHr is true only for a package
        // whose option is PROMO_HR.
        parameters.add(new Parameter(Parameter.ID.purchasedDuration, payPacket.getDurationInMins()));
        parameters.add(new Parameter(Parameter.ID.isPromoHr, payPacket.getPackage().getPackageOption() == PackageOption.PROMO_HR));
        parameters.add(new Parameter(Parameter.ID.productID, payPacket.getPackageID()));
        if (pendingSession != null) {
            parameters.add(new Parameter(Parameter.ID.tutoringSession, pendingSession.getAPISerializedStr()));
            // The device time zone ID, such as "America/New_York", goes along so the session time
            // can be read in the user's zone.
            parameters.add(new Parameter(Parameter.ID.tz, TimeZone.getDefault().getID()));
        }

        API.getManager().process(this, new APIRequest(this, API.Action.TutorPurchase, parameters), new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult result) {
                LinkedTreeMap<?, ?> response;
                try {
                    // A failed decode throws, and both catch branches below hand the error to this
                    // callback's own onError.
                    response = result.decodeResult(LinkedTreeMap.class);
                } catch (API.TestMaxException e) {
                    // Routing the typed error through onError means a tutScheduleError thrown
                    // while decoding still counts as paid.
                    onError(e.getErrorType());
                    return;
                } catch (Exception e) {
                    // Any other parse failure is logged with the request id and then reported as a
                    // generic error, which becomes a charge failure.
                    APILogManager.getManager().log(TutoringPurchaseActivity.this, APILogManager.Action.tutoringErrorLog,
                            new APILogManager.TutoringError(APILogManager.TutErrorType.TutPurchase, e.toString(), result.getRequestID()));
                    onError(API.ErrorType.genericError);
                    return;
                }

                // Paid from here on.
                TutoringManager.setPurchaseSuccess(TutoringPurchaseActivity.this);
                // A booking that addPurchasedSession cannot store leaves the purchase paid and
                // records tutScheduleError for the confirm page.
                if (pendingSession != null && !addPurchasedSession(pendingSession, response, result.getRequestID())) {
                    TutoringManager.setPostPurchaseError(TutoringPurchaseActivity.this, API.ErrorType.tutScheduleError);
                }
                listener.onSuccess();
            }

            @Override
            public void onError(API.ErrorType errorType) {
                // tutScheduleError means the charge went through but the session was not booked,
                // so hours are credited and the listener hears success.
                if (errorType == API.ErrorType.tutScheduleError) {
                    TutoringManager.setPurchaseSuccess(TutoringPurchaseActivity.this);
                    TutoringManager.setPostPurchaseError(TutoringPurchaseActivity.this, errorType);
                    listener.onSuccess();
                    return;
                }

                APILogManager.getManager().log(TutoringPurchaseActivity.this, APILogManager.Action.tutoringErrorLog,
                        new APILogManager.TutoringError(APILogManager.TutErrorType.TutPurchase, "Purchase failed: " + errorType));
                // Every other error type reaches the listener as CHARGE_FAILED with the error's
                // own description.
                listener.onError(StripeController.StripeError.CHARGE_FAILED, errorType.getErrorDescription());
            }
        });
    }

    /**
     * Adds the session booked with the purchase, as the schedule screen does with its answer:
     * {session_id, zoom_link, tutor?}. False when the answer lacks them.
     */
    private boolean addPurchasedSession(TutoringSession pendingSession, @Nullable LinkedTreeMap<?, ?> response, Integer requestID) {
        try {
            Gson gson = new Gson();
            // A null response becomes a JSON null, so getAsJsonObject throws and the catch below
            // returns false.
            JsonObject jsonResponse = gson.toJsonTree(response).getAsJsonObject();

            // A missing id or link key makes get return null, so the call throws and the session
            // is not added.
            pendingSession.setSessionID(jsonResponse.get(TutoringSession.KEY_SESSION_ID).getAsInt());
            pendingSession.setSessionURL(jsonResponse.get(TutoringSession.KEY_LINK).getAsString());

            // With a tutor object the session is stored together with that tutor; without one it
            // is only added as an upcoming session.
            if (jsonResponse.has(Tutor.KEY_TUTOR_OBJ_RETURN)) {
                Tutor scheduledWith = gson.fromJson(jsonResponse.get(Tutor.KEY_TUTOR_OBJ_RETURN), Tutor.class);
                TutoringManager.getInstance(this).getUserTutoringInfo().addSessionWithTutor(this, pendingSession, scheduledWith);
            } else {
                TutoringManager.getInstance(this).getUserTutoringInfo().addUpcomingSession(this, pendingSession);
            }
            return true;
        } catch (Exception e) {
            APILogManager.getManager().log(this, APILogManager.Action.tutoringErrorLog,
                    new APILogManager.TutoringError(APILogManager.TutErrorType.TutPurchase, "Purchased session not booked " + e, requestID));
            return false;
        }
    }
}
