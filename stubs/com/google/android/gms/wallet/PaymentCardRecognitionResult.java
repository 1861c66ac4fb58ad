// Stand-in for Google Pay / Wallet (com.google.android.gms:play-services-wallet, not served):
// a recognised card. No card is recognised here, so getFromIntent gives null.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentCardRecognitionResult {
    private final String pan;
    private final CreditCardExpirationDate expirationDate;

    private PaymentCardRecognitionResult(String pan, CreditCardExpirationDate expirationDate) {
        this.pan = pan;
        this.expirationDate = expirationDate;
    }

    public static PaymentCardRecognitionResult getFromIntent(Intent intent) {
        return null;
    }

    public String getPan() {
        return pan;
    }

    public CreditCardExpirationDate getCreditCardExpirationDate() {
        return expirationDate;
    }
}
