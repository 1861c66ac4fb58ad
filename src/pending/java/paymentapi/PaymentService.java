package paymentapi;

import kotlin.coroutines.Continuation;

import paymentrequests.PaymentRequest;

/**
 * Suspend-style methods: each takes a continuation and returns either the result or a suspension
 * marker.
 */
public interface PaymentService {

    Object submitPayment(PaymentRequest request, Continuation cont);

    Object loadMethods(Continuation cont);

    Object fetchStatus(String orderId, Continuation cont);

}
