/*
 * Singleton payment method spec: the minimum length is copied once from PaymentMethodSpec.DEFAULTS
 * at class load, create builds a new ActionStatus on each call, and the factory comes from the
 * interface's default implementation.
 */
package factory;

import app.payment5.PaymentMethodSpec;
import app.payment5.SpecFactory;
import app.payment5.ViewFactory;

public final class DefaultSessionFactory implements PaymentMethodSpec {
    public static final DefaultSessionFactory INSTANCE = new DefaultSessionFactory();
    private static final int defaultMinLength = PaymentMethodSpec.DEFAULTS.getMinLength();

    private DefaultSessionFactory() {
    }

    @Override
    public int getMinLength() {
        return defaultMinLength;
    }

    @Override
    public ViewFactory create() {
        return new ActionStatus();
    }

    @Override
    public SpecFactory getFactory() {
        return PaymentMethodSpec.DefaultImpls.getFactory(this);
    }
}
