/*
 * Supplies a Mapper from the module's provideTripDetailsMapper, which takes no inputs; a null
 * result throws NullPointerException.
 */
package app.di.checkout;

import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class CheckoutPaymentMethodsProvider implements Provider {
    public static Mapper provideCheckoutPaymentMethods(CheckoutUseCaseModule checkoutUseCaseModule) {
        return (Mapper) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideTripDetailsMapper());
    }
}
