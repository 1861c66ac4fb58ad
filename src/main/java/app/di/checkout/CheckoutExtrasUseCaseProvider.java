/*
 * Supplies a RefreshCartAncillariesUseCase from the module's provideCheckoutStepUseCase, given the
 * cart trip API, cart state store and locale provider.
 */
package app.di.checkout;

import app.device.LocaleProvider;
import app.search.CartStateStore;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.RefreshCartAncillariesUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class CheckoutExtrasUseCaseProvider implements Provider {
    public static RefreshCartAncillariesUseCase provideCheckoutExtrasUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartTripApi cartTripApi, CartStateStore cartStateStore, LocaleProvider localeProvider) {
        // If the module returns null, the check throws NullPointerException instead of passing it
        // on.
        return (RefreshCartAncillariesUseCase) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideCheckoutStepUseCase(cartTripApi, cartStateStore, localeProvider));
    }
}
