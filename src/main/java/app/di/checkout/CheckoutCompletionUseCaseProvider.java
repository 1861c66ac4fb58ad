/*
 * Supplies an UpdateBillingCountryUseCase that the module's provideSelectAncillariesUseCase
 * assembles from six dependencies. One of them is an already-built GetCartUseCase, so the graph
 * must resolve that use case before this one.
 */
package app.di.checkout;

import app.checkout.payment.SupportedPaymentProviderSource;
import app.device.LocaleProvider;
import app.prefs2.PreferencesStore;
import app.search.CartStateStore;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.GetCartUseCase;
import com.raldevio.android.domain.usecase.checkout.UpdateBillingCountryUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class CheckoutCompletionUseCaseProvider implements Provider {
    /**
     * Arguments are forwarded in the order they are declared, and a null result throws
     * NullPointerException rather than being injected.
     */
    public static UpdateBillingCountryUseCase provideCheckoutCompletionUseCase(CheckoutUseCaseModule checkoutUseCaseModule, GetCartUseCase getCartUseCase, CartTripApi cartTripApi, CartStateStore cartStateStore, LocaleProvider localeProvider, PreferencesStore preferencesStore, SupportedPaymentProviderSource supportedPaymentProviderSource) {
        return (UpdateBillingCountryUseCase) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideSelectAncillariesUseCase(getCartUseCase, cartTripApi, cartStateStore, localeProvider, preferencesStore, supportedPaymentProviderSource));
    }
}
