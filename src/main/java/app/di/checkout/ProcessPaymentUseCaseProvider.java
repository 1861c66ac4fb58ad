/*
 * Supplies a ProcessPaymentUseCase composed from the cart state store, cart purchase API, the
 * PollPurchaseStatusUseCase from this package's supplier, the user data manager and the locale
 * provider.
 */
package app.di.checkout;

import app.device.LocaleProvider;
import app.search.CartPurchaseApi;
import app.search.CartStateStore;
import app.session.UserDataManager;
import com.raldevio.android.domain.usecase.checkout.PollPurchaseStatusUseCase;
import com.raldevio.android.domain.usecase.checkout.ProcessPaymentUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class ProcessPaymentUseCaseProvider implements Provider {
    public static ProcessPaymentUseCase provideProcessPaymentUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartStateStore cartStateStore, CartPurchaseApi cartPurchaseApi, PollPurchaseStatusUseCase pollPurchaseStatusUseCase, UserDataManager userDataManager, LocaleProvider localeProvider) {
        // Each argument goes unchanged to provideProcessPaymentUseCase, and a null result throws
        // NullPointerException here.
        return (ProcessPaymentUseCase) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideProcessPaymentUseCase(cartStateStore, cartPurchaseApi, pollPurchaseStatusUseCase, userDataManager, localeProvider));
    }
}
