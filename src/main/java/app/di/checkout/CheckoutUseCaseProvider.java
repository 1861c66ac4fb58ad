/*
 * Supplies an ApplyDiscountCodeUseCase from the module's provideCheckoutUseCase, given the cart
 * trip API, cart state store and locale provider.
 */
package app.di.checkout;

import app.device.LocaleProvider;
import app.search.CartStateStore;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.ApplyDiscountCodeUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class CheckoutUseCaseProvider implements Provider {
    public static ApplyDiscountCodeUseCase provideCheckoutUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartTripApi cartTripApi, CartStateStore cartStateStore, LocaleProvider localeProvider) {
        // A null module result is turned into NullPointerException before the cast.
        return (ApplyDiscountCodeUseCase) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideCheckoutUseCase(cartTripApi, cartStateStore, localeProvider));
    }
}
