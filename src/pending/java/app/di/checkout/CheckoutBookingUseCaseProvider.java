package app.di.checkout;

import app.logging.Logger;
import app.search.CartPurchaseApi;
import app.search.CartStateStore;
import com.raldevio.android.domain.usecase.checkout.CancelPendingPaymentUseCase;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for cancelling a pending payment.
 */
public abstract class CheckoutBookingUseCaseProvider implements d_2 {
    public static CancelPendingPaymentUseCase provideCheckoutBookingUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartStateStore cartStateStore, CartPurchaseApi cartPurchaseApi, Logger logger) {
        // This delegates to providePurchaseCheckoutUseCase, so changing that module method changes
        // what this returns.
        return (CancelPendingPaymentUseCase) c_2.c(checkoutUseCaseModule.providePurchaseCheckoutUseCase(cartStateStore, cartPurchaseApi, logger));
    }
}
