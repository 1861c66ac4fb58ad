/*
 * Supplies a Mapper from the module's provideDefaultTripDetailsMapper with no inputs, failing with
 * NullPointerException if the module returns null.
 */
package app.di.checkout;

import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class CheckoutPaymentOptionsProvider implements Provider {
    public static Mapper provideCheckoutPaymentOptions(CheckoutUseCaseModule checkoutUseCaseModule) {
        return (Mapper) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideDefaultTripDetailsMapper());
    }
}
