/*
 * Singleton PaymentMethodProvider whose values come from SearchViewFactory.INSTANCE and
 * PaymentMethodSpec.DEFAULT, both read once when the class is initialised.
 */
package app.ui.search;

import app.payment5.PayButtonFactory;
import app.payment5.PaymentMethodProvider;
import app.payment5.PaymentMethodSpec;
import app.payment5.ViewFactory;

/**
 * Search UI and page size, delegate factory to shared defaults
 */
public final class SearchScreenDefaults implements PaymentMethodProvider
{
    /**
     * INSTANCE is created before params and pageSize are assigned; this is harmless because the
     * constructor reads neither field and the getters read them at call time.
     */
    public static final SearchScreenDefaults INSTANCE = new SearchScreenDefaults();

    private static final ViewFactory params = SearchViewFactory.INSTANCE;
    private static final int pageSize = PaymentMethodSpec.DEFAULT.getMinLength();

    private SearchScreenDefaults()
    {
    }

    @Override public int getMinLength() { return pageSize; }

    @Override public ViewFactory getPaymentUi() { return params; }

    /**
     * DelegateFactory.create is called with this singleton on every call, so nothing is cached
     * here.
     */
    @Override public PayButtonFactory getFactory() { return PaymentMethodProvider.DelegateFactory.create(this); }
}
