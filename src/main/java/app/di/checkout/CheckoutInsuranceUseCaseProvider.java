/*
 * Supplies an ApplyDiscountCodeUseCase2 built by the module's provideCheckoutValidationUseCase
 * from the cart trip API, cart state store and locale provider.
 */
package app.di.checkout;

import app.device.LocaleProvider;
import app.search.CartStateStore;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.ApplyDiscountCodeUseCase2;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class CheckoutInsuranceUseCaseProvider implements Provider {
    public static ApplyDiscountCodeUseCase2 provideCheckoutInsuranceUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartTripApi cartTripApi, CartStateStore cartStateStore, LocaleProvider localeProvider) {
        // The result is checked for null, which throws NullPointerException, and is then cast to
        // the declared type.
        return (ApplyDiscountCodeUseCase2) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideCheckoutValidationUseCase(cartTripApi, cartStateStore, localeProvider));
    }
}
