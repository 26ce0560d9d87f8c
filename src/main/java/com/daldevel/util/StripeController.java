/*
 * Runs a store-package payment as a chain of asynchronous steps. isReadyToPay saves the package
 * and price, asks Google Pay whether it can pay, and opens either the Google Pay sheet or the card
 * dialog. On the card path the card becomes a token here and goes to chargeToken; a Google Pay
 * token comes back through the activity. chargeToken posts the token and then notifies
 * newAPIDelegate or starts the download, while createToken serves tutoring purchases separately
 * and stops at the token. The controller observes the lifecycle so the card dialog is closed when
 * the activity is destroyed.
 */
package com.daldevel.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.daldevel.R;
import com.daldevel.view.CustomDownloadView;
import com.daldevel.view.popup.PopUpController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Takes Stripe payments for one activity: a Google Pay sheet when the device is ready for it,
 * otherwise the card dialog (StripeDialog); both give a Stripe token. Store packages are charged
 * with that token through NetworkCall and then downloaded; tutoring purchases take the token to the
 * API themselves (TutoringPurchaseActivity).
 *
 * The Google Pay sheet answers in the activity's onActivityResult with
 * LOAD_PAYMENT_DATA_REQUEST_CODE; the activity hands the token back to chargeToken.
 */
public class StripeController implements DefaultLifecycleObserver {

    /**
     * In this class only createToken reports these, with INVALID_CARD and TOKEN_FAILED; the store
     * path shows its failures itself.
     */
    public enum StripeError {
        /* the card is missing or incomplete; the card widget marks the field */
        INVALID_CARD,
        /* Stripe did not turn the card into a token, so nothing was charged */
        TOKEN_FAILED,
        /* the charge or purchase request with the token was refused or could not be sent */
        CHARGE_FAILED
    }

    /**
     * The activity must match this request code in onActivityResult to find the Google Pay answer.
     */
    public static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 1;

    // Placeholder like the tree's other service keys: the publishable key is not part of this
    // code, so Stripe refuses every token request made with it.
    private static final String STRIPE_PUBLISHABLE_KEY = "YOUR_STRIPE_PUBLISHABLE_KEY";
    /**
     * Currency of the Google Pay transaction; the price given to loadGooglePaymentData is taken in
     * it.
     */
    private static final String CURRENCY_CODE = "USD";

    /**
     * When set, a successful store charge is reported here instead of downloading the package.
     */
    public StripeDelegate newAPIDelegate;

    private final Lifecycle mLifecycle;
    private final Context mAppContext;
    /**
     * Built once in production mode and reused for every readiness check and payment request.
     */
    private final PaymentsClient mPaymentsClient;
    /**
     * There is at most one card dialog at a time: showCardDialog closes the old one first, and
     * dismissDialog sets this back to null.
     */
    private StripeDialog mStripeDialog;

    /* store package being paid for, set by isReadyToPay */
    private int mPackageID;
    private double mPrice;

    public StripeController(Lifecycle lifecycle, Activity activity) {
        mLifecycle = lifecycle;
        mAppContext = activity.getApplicationContext();
        mPaymentsClient = Wallet.getPaymentsClient(activity,
                new Wallet.WalletOptions.Builder()
                        .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                        .build());

        // the card dialog must not outlive its activity
        lifecycle.addObserver(this);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // The dialog is dismissed before the observer is removed; after this the lifecycle no
        // longer calls into the controller.
        dismissDialog();
        mLifecycle.removeObserver(this);
    }

    /**
     * Starts paying for a store package: the Google Pay sheet when Google Pay is ready, the card
     * dialog otherwise. Either way the token ends in chargeToken.
     */
    public void isReadyToPay(Activity activity, int packageID, double price) {
        // These are saved for the later asynchronous steps: showCardDialog shows mPrice and
        // chargeToken charges and downloads mPackageID, so this must run before either.
        mPackageID = packageID;
        mPrice = price;

        // The answer arrives later on the task's completion listener, and only then is a payment
        // screen chosen.
        isGooglePayReady(isReady -> {
            if (isReady)
                loadGooglePaymentData(activity, price);
            else
                showCardDialog(activity);
        });
    }

    /**
     * Asks Google Pay whether this device can pay; any failure of the request counts as not ready.
     */
    public void isGooglePayReady(Consumer<Boolean> listener) {
        IsReadyToPayRequest request;
        try {
            JSONObject requestJson = getGooglePayBaseRequest();
            // The readiness check needs no tokenization, only the card methods.
            requestJson.put("allowedPaymentMethods", new JSONArray().put(getCardPaymentMethod(false)));
            request = IsReadyToPayRequest.fromJson(requestJson.toString());
        } catch (JSONException e) {
            listener.accept(false);
            return;
        }

        mPaymentsClient.isReadyToPay(request).addOnCompleteListener(task -> {
            boolean isReady;
            try {
                // getResult rethrows a failed task's error, and a null result fails
                // Boolean.TRUE.equals, so both count as not ready.
                isReady = Boolean.TRUE.equals(task.getResult(ApiException.class));
            } catch (Exception e) {
                isReady = false;
            }
            listener.accept(isReady);
        });
    }

    /**
     * Opens the Google Pay sheet for the amount (dollars), asking for a Stripe token; the answer
     * comes to the activity's onActivityResult with LOAD_PAYMENT_DATA_REQUEST_CODE.
     */
    public void loadGooglePaymentData(Activity activity, double price) {
        PaymentDataRequest request;
        try {
            JSONObject requestJson = getGooglePayBaseRequest();
            requestJson.put("allowedPaymentMethods", new JSONArray().put(getCardPaymentMethod(true)));
            // Two decimals in Locale.US keep the dot separator whatever the device locale; a price
            // of 49.999 would round to 50.00.
            requestJson.put("transactionInfo", new JSONObject()
                    .put("totalPriceStatus", "FINAL")
                    // e.g. 49.0 gives "49.00"
                    .put("totalPrice", String.format(Locale.US, "%.2f", price))
                    .put("currencyCode", CURRENCY_CODE));
            request = PaymentDataRequest.fromJson(requestJson.toString());
        } catch (JSONException e) {
            showChargeFailure(activity, "The Google Pay request could not be built, so nothing was charged.");
            return;
        }

        // resolveTask starts the sheet for a result; the chosen card's token is not seen here,
        // only in the activity's onActivityResult.
        AutoResolveHelper.resolveTask(mPaymentsClient.loadPaymentData(request), activity, LOAD_PAYMENT_DATA_REQUEST_CODE);
    }

    /**
     * Google Pay API version 2, on which every request is built.
     */
    private static JSONObject getGooglePayBaseRequest() throws JSONException {
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0);
    }

    /**
     * Cards of the usual networks; with tokenization, Google Pay asks Stripe for the token that
     * PaymentData.getPaymentMethodToken then carries.
     */
    private static JSONObject getCardPaymentMethod(boolean withTokenization) throws JSONException {
        JSONObject cardPaymentMethod = new JSONObject()
                .put("type", "CARD")
                .put("parameters", new JSONObject()
                        .put("allowedAuthMethods", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                        .put("allowedCardNetworks", new JSONArray().put("AMEX").put("DISCOVER").put("MASTERCARD").put("VISA")));

        // Only payment requests ask for a token; the readiness check passes false.
        if (withTokenization) {
            cardPaymentMethod.put("tokenizationSpecification", new JSONObject()
                    .put("type", "PAYMENT_GATEWAY")
                    .put("parameters", new JSONObject()
                            .put("gateway", "stripe")
                            .put("stripe:version", Stripe.API_VERSION)
                            .put("stripe:publishableKey", STRIPE_PUBLISHABLE_KEY)));
        }
        return cardPaymentMethod;
    }

    /**
     * Turns a card into a Stripe token for a tutoring purchase. An incomplete card ends with
     * INVALID_CARD before any request; otherwise showProgress runs, and a failed request ends with
     * TOKEN_FAILED. Only a created token reaches onTokenCreated.
     */
    public void createToken(@Nullable Card card, TutoringStripeListener listener, Consumer<Token> onTokenCreated) {
        // The card is checked on the device, so a bad card ends before any network call.
        if (card == null || !card.validateCard()) {
            listener.onError(StripeError.INVALID_CARD, "Please check the card details.");
            return;
        }

        listener.showProgress();
        // Stripe's callbacks arrive later. On success this class tells the listener nothing more,
        // so the owner of onTokenCreated must end the attempt with onSuccess or onError.
        new Stripe(mAppContext, STRIPE_PUBLISHABLE_KEY).createToken(card, new ApiResultCallback<Token>() {
            @Override
            public void onSuccess(@NonNull Token token) {
                onTokenCreated.accept(token);
            }

            @Override
            public void onError(@NonNull Exception e) {
                listener.onError(StripeError.TOKEN_FAILED, getTokenErrorMessage(e));
            }
        });
    }

    /**
     * Charges the store package chosen in isReadyToPay with the token (NetworkCall posts token,
     * email, package id and user id). On success newAPIDelegate is told, or, when none is set, the
     * package is downloaded; a refusal is shown to the user.
     */
    public void chargeToken(Activity activity, Token token) {
        // An empty email is sent when none is stored.
        String email = SharedPreferenceUtility.getUserEmail(activity, "");
        String userID = String.valueOf(SharedPreferenceUtility.getUserId(activity));

        // After the listener come the token id, email, package id and user id, in this order; the
        // package id is the one saved by isReadyToPay.
        new NetworkCall(activity).makeNetworkCall(NetworkCall.TYPE_DOWNLOAD, new NetworkCallCompleteListener() {
            @Override
            public void onResponse(String response) {
                // the download shows its own progress
                dismissDialog();

                // A set delegate replaces the download entirely and handles whatever follows the
                // charge.
                if (newAPIDelegate != null) {
                    newAPIDelegate.stripeSuccessful();
                } else {
                    CustomDownloadView.downloadPackage(activity, mPackageID, mPrice, false);
                }
            }

            @Override
            public void onError(String error) {
                // The dialog stays open on a refusal so the message can be shown inside it.
                showChargeFailure(activity, "The payment was not completed. " + error);
            }
        }, token.getId(), email, String.valueOf(mPackageID), userID);
    }

    /**
     * Card entry for a store package when Google Pay is not ready.
     */
    private void showCardDialog(Activity activity) {
        // Any earlier dialog is closed first, so two dialogs never stack and mStripeDialog always
        // points at the visible one.
        dismissDialog();

        mStripeDialog = new StripeDialog(activity, StripeDialog.GOOGLE_PAY_UNAVAILABLE, mPrice, (result, card) -> {
            // Any result other than the pay button, such as a dismiss, closes the dialog without
            // paying.
            if (result == StripeDialog.TYPE_PAY_BUTTON) {
                payWithCard(activity, card);
            } else {
                dismissDialog();
            }
        });
        mStripeDialog.show();
    }

    private void payWithCard(Activity activity, @Nullable Card card) {
        // the card widget marks an incomplete field; let the user correct it and pay again
        if (card == null || !card.validateCard()) {
            // Nothing is sent; the pay button is made clickable again so the user can correct the
            // card and retry.
            mStripeDialog.setPayClickable(true);
            return;
        }

        mStripeDialog.showProgress();
        // A token created here goes straight to chargeToken, so the card path charges without the
        // activity's help.
        new Stripe(mAppContext, STRIPE_PUBLISHABLE_KEY).createToken(card, new ApiResultCallback<Token>() {
            @Override
            public void onSuccess(@NonNull Token token) {
                chargeToken(activity, token);
            }

            @Override
            public void onError(@NonNull Exception e) {
                showChargeFailure(activity, getTokenErrorMessage(e));
            }
        });
    }

    /**
     * In the card dialog when it is open (its dismiss button then closes it), in a pop-up otherwise
     * (Google Pay path).
     */
    private void showChargeFailure(Activity activity, String message) {
        // The dialog shows CHARGE_FAIL and the message when it is on screen; the Google Pay path
        // has no dialog and falls through to the pop-up.
        if (mStripeDialog != null && mStripeDialog.isShowing()) {
            mStripeDialog.publishProgress(StripeDialog.CHARGE_FAIL);
            mStripeDialog.setProcessingText(message);
        } else if (!activity.isFinishing()) {
            new PopUpController(mLifecycle, activity, R.drawable.popup_caution, R.string.payment_failed, message, R.string.dismiss);
        }
    }

    private void dismissDialog() {
        // With no dialog, or one already closed, this only clears the field, so it may be called
        // repeatedly.
        if (mStripeDialog != null && mStripeDialog.isShowing())
            mStripeDialog.dismiss();
        mStripeDialog = null;
    }

    private static String getTokenErrorMessage(Exception e) {
        // The exception's message is appended in parentheses, so the user sees the reason Stripe
        // gave.
        return "The card could not be verified with the payment service, so nothing was charged. ("
                + e.getMessage() + ")";
    }
}
