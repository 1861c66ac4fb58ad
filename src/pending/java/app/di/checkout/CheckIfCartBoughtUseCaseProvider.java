package app.di.checkout;

import app.device.LocaleProvider;
import app.logging.Logger;
import app.search.CartTripApi;
import com.raldevio.android.domain.usecase.checkout.CheckIfCartIsAlreadyBoughtUseCase;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for the already-bought cart check.
 */
public abstract class CheckIfCartBoughtUseCaseProvider implements d_2 {
    public static CheckIfCartIsAlreadyBoughtUseCase provideCheckIfCartBoughtUseCase(CheckoutUseCaseModule checkoutUseCaseModule, CartTripApi cartTripApi, LocaleProvider localeProvider, Logger logger) {
        // The logger is passed last, matching the order the module method declares.
        return (CheckIfCartIsAlreadyBoughtUseCase) c_2.c(checkoutUseCaseModule.provideCheckIfCartIsAlreadyBoughtUseCase(cartTripApi, localeProvider, logger));
    }
}
