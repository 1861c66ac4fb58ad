package app.di.checkout;

import app.device.LocaleProvider;
import app.search.CartStateStore;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.RefreshCartAncillariesUseCase;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for RefreshCartAncillariesUseCase.
 */
public abstract class CheckoutExtrasUseCaseProvider implements d_2 {
    public static RefreshCartAncillariesUseCase provideCheckoutExtrasUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartTripApi cartTripApi, CartStateStore cartStateStore, LocaleProvider localeProvider) {
        // The result comes from provideCheckoutStepUseCase; it takes no preferences, unlike the
        // seat provider.
        return (RefreshCartAncillariesUseCase) c_2.c(checkoutUseCaseModule.provideCheckoutStepUseCase(cartTripApi, cartStateStore, localeProvider));
    }
}
