/*
 * Stand-in for Google Play services' wallet API (com.google.android.gms.wallet.CardInfo): the
 * paying card as PaymentData describes it (description, network, last digits).
 */
package com.google.android.gms.wallet;

/**
 * Has no card class or billing address, unlike the real class.
 */
public final class CardInfo {

    private final String mCardDescription;
    private final String mCardNetwork;
    private final String mCardDetails;

    CardInfo(String cardDescription, String cardNetwork, String cardDetails) {
        mCardDescription = cardDescription;
        mCardNetwork = cardNetwork;
        mCardDetails = cardDetails;
    }

    public String getCardDescription() {
        return mCardDescription;
    }

    public String getCardNetwork() {
        return mCardNetwork;
    }

    public String getCardDetails() {
        return mCardDetails;
    }
}
