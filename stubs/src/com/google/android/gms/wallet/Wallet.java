/*
 * Stand-in for Google Play services' wallet API (com.google.android.gms.wallet.Wallet): hands out
 * the PaymentsClient stand-in for an activity and an environment.
 */
package com.google.android.gms.wallet;

import android.app.Activity;

/**
 * getPaymentsClient ignores its activity and options and returns a new client on each call.
 */
public final class Wallet {

    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient();
    }

    public static final class WalletOptions {

        public final int environment;

        private WalletOptions(Builder builder) {
            environment = builder.mEnvironment;
        }

        public static final class Builder {
            private int mEnvironment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public Builder setEnvironment(int environment) {
                mEnvironment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(this);
            }
        }
    }
}
