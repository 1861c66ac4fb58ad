// Stand-in for Google Pay / Wallet (com.google.android.gms:play-services-wallet, not served):
// the environment constants.
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
