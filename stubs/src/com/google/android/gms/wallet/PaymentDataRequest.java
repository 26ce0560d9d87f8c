/*
 * Stand-in for Google Play services' wallet API (com.google.android.gms.wallet.PaymentDataRequest):
 * the JSON request passed to PaymentsClient.loadPaymentData.
 */
package com.google.android.gms.wallet;

/**
 * Keeps the JSON text; PaymentsClient here never reads it.
 */
public final class PaymentDataRequest {

    private final String mJson;

    private PaymentDataRequest(String json) {
        mJson = json;
    }

    public static PaymentDataRequest fromJson(String paymentDataRequestJson) {
        return new PaymentDataRequest(paymentDataRequestJson);
    }

    public String toJson() {
        return mJson;
    }
}
