/*
 * Supplies a RefreshCheckoutCartUseCase built by the module's provideCheckoutSummaryUseCase from
 * the cart trip API, cart state store, locale provider and preferences store.
 */
package app.di.checkout;

import app.device.LocaleProvider;
import app.prefs2.PreferencesStore;
import app.search.CartStateStore;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.RefreshCheckoutCartUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class CheckoutSeatsUseCaseProvider implements Provider {
    public static RefreshCheckoutCartUseCase provideCheckoutSeatsUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartTripApi cartTripApi, CartStateStore cartStateStore, LocaleProvider localeProvider, PreferencesStore preferencesStore) {
        // The module result is null-checked, throwing NullPointerException on null, and then cast
        // to RefreshCheckoutCartUseCase.
        return (RefreshCheckoutCartUseCase) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideCheckoutSummaryUseCase(cartTripApi, cartStateStore, localeProvider, preferencesStore));
    }
}
