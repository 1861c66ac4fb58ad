// Stand-in for Google Pay / Wallet (com.google.android.gms:play-services-wallet, not served):
// the card-recognition request (card recognition is never available here).
package com.google.android.gms.wallet;

public final class PaymentCardRecognitionIntentRequest {
    private PaymentCardRecognitionIntentRequest() {
    }

    public static PaymentCardRecognitionIntentRequest getDefaultInstance() {
        return new PaymentCardRecognitionIntentRequest();
    }
}
