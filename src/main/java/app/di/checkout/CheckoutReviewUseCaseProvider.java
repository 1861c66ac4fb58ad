/*
 * Supplies an InstallmentPlanSelection from the module's provideCheckoutProgressUseCase, given the
 * cart trip API, cart state store and locale provider.
 */
package app.di.checkout;

import app.device.LocaleProvider;
import app.search.CartStateStore;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.InstallmentPlanSelection;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class CheckoutReviewUseCaseProvider implements Provider {
    public static InstallmentPlanSelection provideCheckoutReviewUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartTripApi cartTripApi, CartStateStore cartStateStore, LocaleProvider localeProvider) {
        // The null check raises NullPointerException if the module returns null, so injection
        // never receives one.
        return (InstallmentPlanSelection) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideCheckoutProgressUseCase(cartTripApi, cartStateStore, localeProvider));
    }
}
