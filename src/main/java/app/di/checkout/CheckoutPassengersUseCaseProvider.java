/*
 * Supplies a PollPurchaseStatusUseCase from the module's providePollPurchaseStatusUseCase, which
 * needs only the cart purchase API and a logger.
 */
package app.di.checkout;

import app.logging.Logger;
import app.search.CartPurchaseApi;
import com.raldevio.android.domain.usecase.checkout.PollPurchaseStatusUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class CheckoutPassengersUseCaseProvider implements Provider {
    public static PollPurchaseStatusUseCase provideCheckoutPassengersUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartPurchaseApi cartPurchaseApi, Logger logger) {
        // Several suppliers in this package take the returned use case as an input, and a null
        // result throws NullPointerException here.
        return (PollPurchaseStatusUseCase) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.providePollPurchaseStatusUseCase(cartPurchaseApi, logger));
    }
}
