package app.di.checkout;

import app.device.LocaleProvider;
import app.prefs2.PreferencesStore;
import app.search.CartStateStore;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.AncillaryCartReplacement;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for AncillaryCartReplacement.
 */
public abstract class CheckoutConfirmationUseCaseProvider implements d_2 {
    public static AncillaryCartReplacement provideCheckoutConfirmationUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartTripApi cartTripApi, CartStateStore cartStateStore, LocaleProvider localeProvider, PreferencesStore preferencesStore) {
        // The result comes from provideCheckoutPaymentUseCase, and the four inputs are passed in
        // order.
        return (AncillaryCartReplacement) c_2.c(checkoutUseCaseModule.provideCheckoutPaymentUseCase(cartTripApi, cartStateStore, localeProvider, preferencesStore));
    }
}
