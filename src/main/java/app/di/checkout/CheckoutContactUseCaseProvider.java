/*
 * Supplies an AncillaryCartUpdate through the module's provideCheckoutSettingsUseCase. It uses the
 * same four dependencies as the AncillaryCartReplacement supplier in this package.
 */
package app.di.checkout;

import app.device.LocaleProvider;
import app.prefs2.PreferencesStore;
import app.search.CartStateStore;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.AncillaryCartUpdate;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class CheckoutContactUseCaseProvider implements Provider {
    public static AncillaryCartUpdate provideCheckoutContactUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartTripApi cartTripApi, CartStateStore cartStateStore, LocaleProvider localeProvider, PreferencesStore preferencesStore) {
        // A null from the module is rejected with NullPointerException before the value is
        // returned.
        return (AncillaryCartUpdate) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideCheckoutSettingsUseCase(cartTripApi, cartStateStore, localeProvider, preferencesStore));
    }
}
