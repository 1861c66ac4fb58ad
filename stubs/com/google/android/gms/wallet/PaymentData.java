// Stand-in for Google Pay / Wallet (com.google.android.gms:play-services-wallet, not served):
// the result of a payment sheet. Nothing is paid here: getFromIntent gives null unless the intent
// carries payment data JSON under EXTRA_KEY (which only a test's own intent does).
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    public static final String EXTRA_KEY = "com.google.android.gms.wallet.PaymentData";
    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData getFromIntent(Intent intent) {
        String json = intent.getStringExtra(EXTRA_KEY);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
