/*
 * Supplies a singleton PaymentMethodProvider whose flags, view factory and defaults come from
 * fixed sources.
 */
package app.settings3;

import app.payment5.PayButtonFactory;
import app.payment5.PaymentMethodProvider;
import app.payment5.PaymentMethodSpec;
import app.payment5.ViewFactory;

public final class DefaultOptions implements PaymentMethodProvider {
    public static final DefaultOptions INSTANCE = new DefaultOptions();
    private DefaultOptions() {
    }

    private static final ViewFactory transformation = DefaultViewFactory.INSTANCE;

    /**
     * Read once when the class initialises, so getFlags returns the DEFAULT spec's minimum length
     * as it was at that moment.
     */
    private static final int flags = PaymentMethodSpec.DEFAULT.getMinLength();

    @Override
    public int getFlags() {
        return flags;
    }

    @Override
    public ViewFactory getTransformation() {
        return transformation;
    }

    @Override
    public PayButtonFactory getDefaults() {
        return PaymentMethodProvider.DelegateFactory.create(this);
    }
}
