/*
 * Offers a single shared PaymentUiHost whose getPaymentUi hands out view factories. The private
 * constructor leaves INSTANCE as the only instance.
 */
package app.checkout.factory;

import app.payment5.ViewFactory;
import app.payment5.PaymentUiHost;

public final class DefaultFactory implements PaymentUiHost {
    public static final DefaultFactory INSTANCE = new DefaultFactory();

    private DefaultFactory() {}

    @Override
    public ViewFactory getPaymentUi() {
        // A new PaymentViewFactory is created on every call, so callers do not share factory
        // state.
        return new PaymentViewFactory();
    }
}
