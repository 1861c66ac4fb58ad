package app.payment5;

/**
 * updatePaymentResult takes a function that is applied to the current result.
 */
public interface PaymentController {
    s8.f_2 getPaymentController();
    void updatePaymentResult(ik.l_2 update);
    Nl.g_2 getPaymentResult();
}
