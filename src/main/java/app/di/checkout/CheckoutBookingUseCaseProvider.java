/*
 * Supplies a CancelPendingPaymentUseCase built by the module's providePurchaseCheckoutUseCase from
 * the cart state store, cart purchase API and logger.
 */
package app.di.checkout;

import app.logging.Logger;
import app.search.CartPurchaseApi;
import app.search.CartStateStore;
import com.raldevio.android.domain.usecase.checkout.CancelPendingPaymentUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class CheckoutBookingUseCaseProvider implements Provider {
    public static CancelPendingPaymentUseCase provideCheckoutBookingUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartStateStore cartStateStore, CartPurchaseApi cartPurchaseApi, Logger logger) {
        // The null check fails fast with NullPointerException if the module returns null.
        return (CancelPendingPaymentUseCase) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.providePurchaseCheckoutUseCase(cartStateStore, cartPurchaseApi, logger));
    }
}
