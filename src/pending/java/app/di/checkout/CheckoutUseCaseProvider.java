package app.di.checkout;

import app.device.LocaleProvider;
import app.search.CartStateStore;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.ApplyDiscountCodeUseCase;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for the discount-code use case.
 */
public abstract class CheckoutUseCaseProvider implements d_2 {
    public static ApplyDiscountCodeUseCase provideCheckoutUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartTripApi cartTripApi, CartStateStore cartStateStore, LocaleProvider localeProvider) {
        // Arguments are passed in the same order the module method declares them.
        return (ApplyDiscountCodeUseCase) c_2.c(checkoutUseCaseModule.provideCheckoutUseCase(cartTripApi, cartStateStore, localeProvider));
    }
}
