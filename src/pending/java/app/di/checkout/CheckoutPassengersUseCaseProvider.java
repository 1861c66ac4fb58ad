package app.di.checkout;

import app.logging.Logger;
import app.search.CartPurchaseApi;
import com.raldevio.android.domain.usecase.checkout.PollPurchaseStatusUseCase;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for PollPurchaseStatusUseCase, which other checkout providers take as an
 * input.
 */
public abstract class CheckoutPassengersUseCaseProvider implements d_2 {
    public static PollPurchaseStatusUseCase provideCheckoutPassengersUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartPurchaseApi cartPurchaseApi, Logger logger) {
        // The result comes from providePollPurchaseStatusUseCase.
        return (PollPurchaseStatusUseCase) c_2.c(checkoutUseCaseModule.providePollPurchaseStatusUseCase(cartPurchaseApi, logger));
    }
}
