package app.di.checkout;

import app.device.LocaleProvider;
import app.prefs2.PreferencesStore;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.GetCartUseCase;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for GetCartUseCase.
 */
public abstract class CheckoutSessionUseCaseProvider implements d_2 {
    public static GetCartUseCase provideCheckoutSessionUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartTripApi cartTripApi, LocaleProvider localeProvider, PreferencesStore preferencesStore) {
        // The result comes from provideGetAvailableAncillariesUseCase;
        // CheckoutCompletionUseCaseProvider consumes it.
        return (GetCartUseCase) c_2.c(checkoutUseCaseModule.provideGetAvailableAncillariesUseCase(cartTripApi, localeProvider, preferencesStore));
    }
}
