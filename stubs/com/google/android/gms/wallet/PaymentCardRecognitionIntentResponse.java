// Stand-in for Google Pay / Wallet (com.google.android.gms:play-services-wallet, not served):
// the card-recognition response (never produced here, as recognition is not available).
package com.google.android.gms.wallet;

import android.app.PendingIntent;

public final class PaymentCardRecognitionIntentResponse {
    private final PendingIntent intent;

    private PaymentCardRecognitionIntentResponse(PendingIntent intent) {
        this.intent = intent;
    }

    public PendingIntent getPaymentCardRecognitionPendingIntent() {
        return intent;
    }
}
