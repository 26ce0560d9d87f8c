/*
 * Stand-in for Google Play services' wallet API (com.google.android.gms.wallet.PaymentData): the
 * result of a payment, read from its JSON (the Google Pay API's PaymentData format:
 * paymentMethodData with description, info and tokenizationData, then shippingAddress), and
 * carried in a result Intent as that JSON.
 */
package com.google.android.gms.wallet;

import android.content.Intent;

import com.google.android.gms.identity.intents.model.UserAddress;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Travels in an intent as its JSON text, which getFromIntent parses again. The card info, token
 * and shipping address are read from that JSON in fromJson, and each is null when its object is
 * missing.
 */
public final class PaymentData {

    private static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String mJson;
    private final CardInfo mCardInfo;
    private final UserAddress mShippingAddress;
    private final PaymentMethodToken mPaymentMethodToken;

    private PaymentData(String json, CardInfo cardInfo, UserAddress shippingAddress, PaymentMethodToken paymentMethodToken) {
        mJson = json;
        mCardInfo = cardInfo;
        mShippingAddress = shippingAddress;
        mPaymentMethodToken = paymentMethodToken;
    }

    /**
     * @throws IllegalArgumentException when the text is not a JSON object
     */
    public static PaymentData fromJson(String paymentDataJson) {
        try {
            JSONObject json = new JSONObject(paymentDataJson);
            JSONObject methodData = json.optJSONObject("paymentMethodData");
            CardInfo cardInfo = null;
            PaymentMethodToken token = null;
            if (methodData != null) {
                JSONObject info = methodData.optJSONObject("info");
                cardInfo = new CardInfo(methodData.optString("description", null),
                        info == null ? null : info.optString("cardNetwork", null),
                        info == null ? null : info.optString("cardDetails", null));
                JSONObject tokenizationData = methodData.optJSONObject("tokenizationData");
                if (tokenizationData != null) {
                    token = new PaymentMethodToken(tokenizationData.optString("token", null));
                }
            }
            JSONObject address = json.optJSONObject("shippingAddress");
            UserAddress shippingAddress = address == null ? null : UserAddress.fromJson(address);
            return new PaymentData(paymentDataJson, cardInfo, shippingAddress, token);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid payment data JSON", e);
        }
    }

    /**
     * Null when the intent carries no payment data.
     */
    public static PaymentData getFromIntent(Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA_PAYMENT_DATA);
        return json == null ? null : fromJson(json);
    }

    public void putIntoIntent(Intent data) {
        data.putExtra(EXTRA_PAYMENT_DATA, mJson);
    }

    public String toJson() {
        return mJson;
    }

    public CardInfo getCardInfo() {
        return mCardInfo;
    }

    public UserAddress getShippingAddress() {
        return mShippingAddress;
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return mPaymentMethodToken;
    }
}
