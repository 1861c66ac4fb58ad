// Stand-in for Google Pay / Wallet (com.google.android.gms:play-services-wallet, not served):
// a payment service. It answers "not ready to pay" and every payment sheet ends unpaid (cancelled),
// unless a test sets readyToPay itself; card recognition is not available.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    /** What isReadyToPay answers; false unless a test sets it. */
    public static boolean readyToPay = false;
    final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        // The request is ignored; the real client shows the payment sheet from it.
        return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
    }

    public Task<PaymentCardRecognitionIntentResponse> getPaymentCardRecognitionIntent(
            PaymentCardRecognitionIntentRequest request) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }
}
