package app.di.checkout;

import app.device.LocaleProvider;
import app.prefs2.PreferencesStore;
import app.search.CartStateStore;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.RefreshCheckoutCartUseCase;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for RefreshCheckoutCartUseCase.
 */
public abstract class CheckoutSeatsUseCaseProvider implements d_2 {
    public static RefreshCheckoutCartUseCase provideCheckoutSeatsUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartTripApi cartTripApi, CartStateStore cartStateStore, LocaleProvider localeProvider, PreferencesStore preferencesStore) {
        // The result comes from provideCheckoutSummaryUseCase with the cart API, state store,
        // locale and preferences.
        return (RefreshCheckoutCartUseCase) c_2.c(checkoutUseCaseModule.provideCheckoutSummaryUseCase(cartTripApi, cartStateStore, localeProvider, preferencesStore));
    }
}
