/*
 * Supplies a Mapper built by the module's provideTripDetailsMapperWithDependencies. That method
 * receives another Mapper together with a purchase URL factory, search source, resource provider
 * and logger.
 */
package app.di.checkout;

import app.logging.Logger;
import app.functions.Mapper;
import app.resources3.ResourceProvider;
import app.search3.SearchSource;
import app.search.PurchaseUrlFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class CheckoutPaymentUpdateProvider implements Provider {
    public static Mapper provideCheckoutPaymentUpdate(CheckoutUseCaseModule checkoutUseCaseModule, Mapper mapper, PurchaseUrlFactory purchaseUrlFactory, SearchSource searchSource, ResourceProvider resourceProvider, Logger logger) {
        // The incoming mapper is forwarded unchanged as the first argument, and a null result
        // throws NullPointerException.
        return (Mapper) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideTripDetailsMapperWithDependencies(mapper, purchaseUrlFactory, searchSource, resourceProvider, logger));
    }
}
