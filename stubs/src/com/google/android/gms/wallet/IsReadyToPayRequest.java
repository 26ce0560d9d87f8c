/*
 * Stand-in for Google Play services' wallet API (com.google.android.gms.wallet.IsReadyToPayRequest):
 * the JSON request passed to PaymentsClient.isReadyToPay.
 */
package com.google.android.gms.wallet;

/**
 * Keeps the JSON text; PaymentsClient here never reads it.
 */
public final class IsReadyToPayRequest {

    private final String mJson;

    private IsReadyToPayRequest(String json) {
        mJson = json;
    }

    public static IsReadyToPayRequest fromJson(String isReadyToPayRequestJson) {
        return new IsReadyToPayRequest(isReadyToPayRequestJson);
    }

    public String toJson() {
        return mJson;
    }
}
