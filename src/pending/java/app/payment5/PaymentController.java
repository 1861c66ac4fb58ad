/*
 * Exposes a controller object, a payment-result Flow and an update method that takes a Function1.
 */
package app.payment5;

public interface PaymentController {
    s8.f_2 getPaymentController();
    void updatePaymentResult(kotlin.jvm.functions.Function1 update);
    kotlinx.coroutines.flow.Flow getPaymentResult();
}
