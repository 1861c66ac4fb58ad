package app.di.checkout;

import app.logging.Logger;
import app.functions.Mapper;
import app.resources3.ResourceProvider;
import app.search3.SearchSource;
import app.search.PurchaseUrlFactory;
import pi.c_2;
import pi.d_2;

/**
 * Builds a Mapper that depends on another Mapper.
 */
public abstract class CheckoutPaymentUpdateProvider implements d_2 {
    /**
     * The incoming mapper is wrapped, not returned, so it must be built before this provider runs.
     */
    public static Mapper provideCheckoutPaymentUpdate(CheckoutUseCaseModule checkoutUseCaseModule, Mapper mapper, PurchaseUrlFactory purchaseUrlFactory, SearchSource searchSource, ResourceProvider resourceProvider, Logger logger) {
        return (Mapper) c_2.c(checkoutUseCaseModule.provideTripDetailsMapperWithDependencies(mapper, purchaseUrlFactory, searchSource, resourceProvider, logger));
    }
}
