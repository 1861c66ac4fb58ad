/*
 * Supplies a CheckoutCartReset built by the module's provideCheckoutCartUseCase from the cart trip
 * API, cart state store and locale provider.
 */
package app.di.checkout;

import app.device.LocaleProvider;
import app.search.CartStateStore;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.CheckoutCartReset;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class CheckoutValidationUseCaseProvider implements Provider {
    public static CheckoutCartReset provideCheckoutValidationUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartTripApi cartTripApi, CartStateStore cartStateStore, LocaleProvider localeProvider) {
        // Null from the module throws NullPointerException here rather than surfacing later at a
        // consumer.
        return (CheckoutCartReset) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideCheckoutCartUseCase(cartTripApi, cartStateStore, localeProvider));
    }
}
