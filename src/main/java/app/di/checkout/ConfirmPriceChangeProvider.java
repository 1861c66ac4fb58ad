/*
 * Supplies a PurchaseCartPaymentUseCase composed by the module's
 * provideConfirmPriceChangeFlowUseCase from the cart state store and two ready use cases,
 * ConfirmPriceChangeUseCase and PollPurchaseStatusUseCase. The graph must first build those two
 * through their own suppliers in this package.
 */
package app.di.checkout;

import app.search.CartStateStore;
import com.raldevio.android.domain.usecase.checkout.ConfirmPriceChangeUseCase;
import com.raldevio.android.domain.usecase.checkout.PollPurchaseStatusUseCase;
import com.raldevio.android.domain.usecase.checkout.PurchaseCartPaymentUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class ConfirmPriceChangeProvider implements Provider {
    public static PurchaseCartPaymentUseCase provideConfirmPriceChange(CheckoutUseCaseModule checkoutUseCaseModule, CartStateStore cartStateStore, ConfirmPriceChangeUseCase confirmPriceChangeUseCase, PollPurchaseStatusUseCase pollPurchaseStatusUseCase) {
        // A null result throws NullPointerException.
        return (PurchaseCartPaymentUseCase) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideConfirmPriceChangeFlowUseCase(cartStateStore, confirmPriceChangeUseCase, pollPurchaseStatusUseCase));
    }
}
