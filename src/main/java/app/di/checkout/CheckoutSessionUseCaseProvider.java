/*
 * Supplies a GetCartUseCase via the module's provideGetAvailableAncillariesUseCase. The
 * UpdateBillingCountryUseCase supplier in this package takes this use case as input.
 */
package app.di.checkout;

import app.device.LocaleProvider;
import app.prefs2.PreferencesStore;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.GetCartUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class CheckoutSessionUseCaseProvider implements Provider {
    public static GetCartUseCase provideCheckoutSessionUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartTripApi cartTripApi, LocaleProvider localeProvider, PreferencesStore preferencesStore) {
        // No cart state store is passed, only the trip API, locale provider and preferences store.
        // A null result throws NullPointerException.
        return (GetCartUseCase) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideGetAvailableAncillariesUseCase(cartTripApi, localeProvider, preferencesStore));
    }
}
