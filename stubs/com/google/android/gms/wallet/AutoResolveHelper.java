// Stand-in for Google Pay / Wallet (com.google.android.gms:play-services-wallet, not served):
// the activity result code for a failed resolution.
package com.google.android.gms.wallet;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {
    }
}
