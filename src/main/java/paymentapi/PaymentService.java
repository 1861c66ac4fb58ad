/*
 * Payment operations written as suspend-style calls: each method takes a Continuation and returns
 * an Object result.
 */
package paymentapi;

import kotlin.coroutines.Continuation;

import com.raldevio.android.domain.usecase.checkout.ProcessPaymentUseCase.PaymentRequest;

public interface PaymentService {

    Object submitPayment(PaymentRequest request, Continuation cont);

    Object loadMethods(Continuation cont);

    Object fetchStatus(String orderId, Continuation cont);

}
