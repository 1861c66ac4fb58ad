/*
 * Singleton whose createService returns a new SupportedPaymentProviders on every call, typed as
 * the SupportedPaymentProviderSource interface.
 */
package app.di8;

import app.checkout.payment.SupportedPaymentProviderSource;
import app.checkout.payment.SupportedPaymentProviders;

public final class ServiceFactory {

    public static final ServiceFactory INSTANCE = new ServiceFactory();

    private ServiceFactory() {
    }

    public final SupportedPaymentProviderSource createService() {
        return new SupportedPaymentProviders();
    }
}
