/*
 * Supplies a SendAdditionalActionResultsUseCase composed from the cart state store, cart purchase
 * API and a PollPurchaseStatusUseCase that the graph must build first.
 */
package app.di.checkout;

import app.search.CartPurchaseApi;
import app.search.CartStateStore;
import com.raldevio.android.domain.usecase.checkout.PollPurchaseStatusUseCase;
import com.raldevio.android.domain.usecase.checkout.SendAdditionalActionResultsUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class SendAdditionalActionResultsUseCaseProvider implements Provider {
    public static SendAdditionalActionResultsUseCase provideSendAdditionalActionResultsUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartStateStore cartStateStore, CartPurchaseApi cartPurchaseApi, PollPurchaseStatusUseCase pollPurchaseStatusUseCase) {
        // The module method receives the three arguments in declared order. If it returns null,
        // the check throws NullPointerException.
        return (SendAdditionalActionResultsUseCase) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideSendAdditionalActionResultsUseCase(cartStateStore, cartPurchaseApi, pollPurchaseStatusUseCase));
    }
}
