package app.di.checkout;

import app.search.CartPurchaseApi;
import app.search.CartStateStore;
import com.raldevio.android.domain.usecase.checkout.ConfirmPriceChangeUseCase;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for ConfirmPriceChangeUseCase, which ConfirmPriceChangeProvider consumes.
 */
public abstract class ConfirmPriceChangeUseCaseProvider implements d_2 {
    public static ConfirmPriceChangeUseCase provideConfirmPriceChangeUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartStateStore cartStateStore, CartPurchaseApi cartPurchaseApi) {
        // Uses the cart state store and the purchase API only.
        return (ConfirmPriceChangeUseCase) c_2.c(checkoutUseCaseModule.provideConfirmPriceChangeUseCase(cartStateStore, cartPurchaseApi));
    }
}
