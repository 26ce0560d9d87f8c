/*
 * Stand-in for Google Play services' wallet API (com.google.android.gms.wallet.WalletConstants):
 * the environment constant the app passes to Wallet.WalletOptions.
 */
package com.google.android.gms.wallet;

/**
 * Only the production environment is defined.
 */
public final class WalletConstants {

    public static final int ENVIRONMENT_PRODUCTION = 1;

    private WalletConstants() {
    }
}
