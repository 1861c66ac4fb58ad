/*
 * Supplies an InitializeCheckoutUseCase by forwarding seven dependencies to the module's
 * provideInitializeCheckoutUseCase. These include a GetSavedPassengersUseCase and the user session
 * service alongside the cart trip API and cart state store.
 */
package app.di.checkout;

import app.device.LocaleProvider;
import app.logging.Logger;
import app.prefs2.PreferencesStore;
import app.search.CartStateStore;
import app.search.CartTripApi;
import app.search.UserSessionService;
import com.raldevio.android.domain.usecase.checkout.InitializeCheckoutUseCase;
import com.raldevio.android.domain.usecase.passengers.GetSavedPassengersUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class InitializeCheckoutUseCaseProvider implements Provider {
    public static InitializeCheckoutUseCase provideInitializeCheckoutUseCase(CheckoutUseCaseModule checkoutUseCaseModule, GetSavedPassengersUseCase getSavedPassengersUseCase, UserSessionService userSessionService, PreferencesStore preferencesStore, CartTripApi cartTripApi, CartStateStore cartStateStore, LocaleProvider localeProvider, Logger logger) {
        // Arguments keep their declared order, starting with the saved-passengers use case. The
        // module's result is null-checked, so a null throws NullPointerException rather than being
        // injected.
        return (InitializeCheckoutUseCase) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideInitializeCheckoutUseCase(getSavedPassengersUseCase, userSessionService, preferencesStore, cartTripApi, cartStateStore, localeProvider, logger));
    }
}
