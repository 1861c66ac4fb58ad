// Stand-in for Google Pay / Wallet (com.google.android.gms:play-services-wallet, not served):
// a readiness request, kept as the JSON it was made from.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {
    final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }
}
