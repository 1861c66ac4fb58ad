/*
 * Supplies a CheckIfCartIsAlreadyBoughtUseCase to the dependency graph by passing the cart trip
 * API, locale provider and logger to the checkout use-case module.
 */
package app.di.checkout;

import app.device.LocaleProvider;
import app.logging.Logger;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.CheckIfCartIsAlreadyBoughtUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class CheckIfCartBoughtUseCaseProvider implements Provider {
    public static CheckIfCartIsAlreadyBoughtUseCase provideCheckIfCartBoughtUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartTripApi cartTripApi, LocaleProvider localeProvider, Logger logger) {
        // A null from the module raises NullPointerException here instead of reaching the
        // injection site.
        return (CheckIfCartIsAlreadyBoughtUseCase) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideCheckIfCartIsAlreadyBoughtUseCase(cartTripApi, localeProvider, logger));
    }
}
