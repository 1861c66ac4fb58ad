package app.di.checkout;

import app.functions.Mapper;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for the default trip-details Mapper.
 */
public abstract class CheckoutPaymentOptionsProvider implements d_2 {
    public static Mapper provideCheckoutPaymentOptions(CheckoutUseCaseModule checkoutUseCaseModule) {
        // This is a different Mapper from the one in CheckoutPaymentMethodsProvider.
        return (Mapper) c_2.c(checkoutUseCaseModule.provideDefaultTripDetailsMapper());
    }
}
