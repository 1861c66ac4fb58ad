/*
 * Supplies a ConfirmPriceChangeUseCase from the cart state store and cart purchase API. The
 * PurchaseCartPaymentUseCase supplier in this package consumes it.
 */
package app.di.checkout;

import app.search.CartPurchaseApi;
import app.search.CartStateStore;
import com.raldevio.android.domain.usecase.checkout.ConfirmPriceChangeUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class ConfirmPriceChangeUseCaseProvider implements Provider {
    public static ConfirmPriceChangeUseCase provideConfirmPriceChangeUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartStateStore cartStateStore, CartPurchaseApi cartPurchaseApi) {
        // The module's result is null-checked, throwing NullPointerException on null.
        return (ConfirmPriceChangeUseCase) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideConfirmPriceChangeUseCase(cartStateStore, cartPurchaseApi));
    }
}
