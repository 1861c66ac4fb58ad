package app.di.checkout;

import app.device.LocaleProvider;
import app.search.CartStateStore;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.CheckoutCartReset;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for CheckoutCartReset.
 */
public abstract class CheckoutValidationUseCaseProvider implements d_2 {
    public static CheckoutCartReset provideCheckoutValidationUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartTripApi cartTripApi, CartStateStore cartStateStore, LocaleProvider localeProvider) {
        // The result comes from provideCheckoutCartUseCase with the cart API, state store and
        // locale.
        return (CheckoutCartReset) c_2.c(checkoutUseCaseModule.provideCheckoutCartUseCase(cartTripApi, cartStateStore, localeProvider));
    }
}
