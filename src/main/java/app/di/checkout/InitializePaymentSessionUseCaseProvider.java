/*
 * Supplies an InitializePaymentSessionUseCase built by the module from the cart state store,
 * preferences store, cart trip API, locale provider, a ResultsHolder and a BaseDateFormatter.
 */
package app.di.checkout;

import app.device.LocaleProvider;
import app.prefs2.PreferencesStore;
import app.search.CartStateStore;
import app.search.CartTripApi;
import app.search.ResultsHolder;
import app.time.BaseDateFormatter;
import com.raldevio.android.domain.usecase.checkout.InitializePaymentSessionUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class InitializePaymentSessionUseCaseProvider implements Provider {
    public static InitializePaymentSessionUseCase provideInitializePaymentSessionUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartStateStore cartStateStore, PreferencesStore preferencesStore, CartTripApi cartTripApi, LocaleProvider localeProvider, ResultsHolder resultsHolder, BaseDateFormatter baseDateFormatter) {
        // All six arguments are passed straight through in order, and
        // Preconditions.checkNotNullFromProvides throws NullPointerException if the module returns
        // null.
        return (InitializePaymentSessionUseCase) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideInitializePaymentSessionUseCase(cartStateStore, preferencesStore, cartTripApi, localeProvider, resultsHolder, baseDateFormatter));
    }
}
