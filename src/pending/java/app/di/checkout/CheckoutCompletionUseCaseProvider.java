package app.di.checkout;

import app.checkout.payment.SupportedPaymentProviderSource;
import app.device.LocaleProvider;
import app.prefs2.PreferencesStore;
import app.search.CartStateStore;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.GetCartUseCase;
import com.raldevio.android.domain.usecase.checkout.UpdateBillingCountryUseCase;
import pi.c_2;
import pi.d_2;

/**
 * Builds the billing-country update use case on top of GetCartUseCase and the supported payment
 * providers.
 */
public abstract class CheckoutCompletionUseCaseProvider implements d_2 {
    /**
     * GetCartUseCase is an input here, so CheckoutSessionUseCaseProvider must resolve first.
     */
    public static UpdateBillingCountryUseCase provideCheckoutCompletionUseCase(CheckoutUseCaseModule checkoutUseCaseModule, GetCartUseCase getCartUseCase, CartTripApi cartTripApi, CartStateStore cartStateStore, LocaleProvider localeProvider, PreferencesStore preferencesStore, SupportedPaymentProviderSource supportedPaymentProviderSource) {
        // The result comes from provideSelectAncillariesUseCase.
        return (UpdateBillingCountryUseCase) c_2.c(checkoutUseCaseModule.provideSelectAncillariesUseCase(getCartUseCase, cartTripApi, cartStateStore, localeProvider, preferencesStore, supportedPaymentProviderSource));
    }
}
