package app.di.checkout;

import app.functions.Mapper;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for a trip-details Mapper.
 */
public abstract class CheckoutPaymentMethodsProvider implements d_2 {
    public static Mapper provideCheckoutPaymentMethods(CheckoutUseCaseModule checkoutUseCaseModule) {
        // The Mapper comes from provideTripDetailsMapper.
        return (Mapper) c_2.c(checkoutUseCaseModule.provideTripDetailsMapper());
    }
}
