/*
 * Supplies an AncillaryCartReplacement by handing the cart trip API, cart state store, locale
 * provider and preferences store to the module's provideCheckoutPaymentUseCase.
 */
package app.di.checkout;

import app.device.LocaleProvider;
import app.prefs2.PreferencesStore;
import app.search.CartStateStore;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.AncillaryCartReplacement;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class CheckoutConfirmationUseCaseProvider implements Provider {
    public static AncillaryCartReplacement provideCheckoutConfirmationUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartTripApi cartTripApi, CartStateStore cartStateStore, LocaleProvider localeProvider, PreferencesStore preferencesStore) {
        // Preconditions.checkNotNullFromProvides turns a null module result into a
        // NullPointerException, so consumers never receive null.
        return (AncillaryCartReplacement) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideCheckoutPaymentUseCase(cartTripApi, cartStateStore, localeProvider, preferencesStore));
    }
}
