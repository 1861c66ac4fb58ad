package app.di.checkout;

import app.device.LocaleProvider;
import app.search.CartStateStore;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.InstallmentPlanSelection;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for InstallmentPlanSelection.
 */
public abstract class CheckoutReviewUseCaseProvider implements d_2 {
    public static InstallmentPlanSelection provideCheckoutReviewUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartTripApi cartTripApi, CartStateStore cartStateStore, LocaleProvider localeProvider) {
        // The result comes from provideCheckoutProgressUseCase with cart API, state and locale.
        return (InstallmentPlanSelection) c_2.c(checkoutUseCaseModule.provideCheckoutProgressUseCase(cartTripApi, cartStateStore, localeProvider));
    }
}
