/*
 * Exposes a ViewFactory through a single getPaymentUi getter.
 */
package app.payment5;

public interface PaymentUiHost {
    ViewFactory getPaymentUi();
}
