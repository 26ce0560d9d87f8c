/*
 * Receives the steps of one tutoring card payment, both from StripeController.createToken and from
 * the code that completes the purchase with the token.
 */
package com.daldevel.util;

/**
 * Callbacks of one tutoring card payment, from the card check to the purchase answer. Exactly one
 * of onSuccess and onError ends each attempt; showProgress comes first when the card passes the
 * check.
 */
public interface TutoringStripeListener {
    void showProgress();

    void onSuccess();

    /**
     * @param message text to show the user; INVALID_CARD comes while the card widget flags the
     *                field itself
     */
    void onError(StripeController.StripeError error, String message);
}
