package app.di.checkout;

import app.device.LocaleProvider;
import app.prefs2.PreferencesStore;
import app.search.CartStateStore;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.AncillaryCartUpdate;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for AncillaryCartUpdate.
 */
public abstract class CheckoutContactUseCaseProvider implements d_2 {
    public static AncillaryCartUpdate provideCheckoutContactUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartTripApi cartTripApi, CartStateStore cartStateStore, LocaleProvider localeProvider, PreferencesStore preferencesStore) {
        // The result comes from provideCheckoutSettingsUseCase; preferences are passed last.
        return (AncillaryCartUpdate) c_2.c(checkoutUseCaseModule.provideCheckoutSettingsUseCase(cartTripApi, cartStateStore, localeProvider, preferencesStore));
    }
}
