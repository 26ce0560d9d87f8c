/*
 * Stand-in for Google Play services' wallet API (com.google.android.gms.wallet.PaymentMethodToken):
 * the token the payment gateway issued for a payment (for a card gateway, its token JSON).
 */
package com.google.android.gms.wallet;

/**
 * Lacks the real class's tokenization type.
 */
public final class PaymentMethodToken {

    private final String mToken;

    PaymentMethodToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
