/*
 * Singleton payment UI host whose getPaymentUi returns a newly built ActionStatus on every call.
 */
package factory;

import app.payment5.PaymentUiHost;
import app.payment5.ViewFactory;

public final class SessionFactoryProvider implements PaymentUiHost {
    public static final SessionFactoryProvider INSTANCE = new SessionFactoryProvider();

    private SessionFactoryProvider() {
    }

    @Override
    public ViewFactory getPaymentUi() {
        return new ActionStatus();
    }
}
