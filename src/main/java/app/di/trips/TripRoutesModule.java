/*
 * Supplies a CancelPurchaseUseCase from the passed CancellationModule's
 * provideCancellationUseCase, using the purchase manager, user session service and three Mappers.
 */
package app.di.trips;

import app.functions.Mapper;
import app.purchases.CancelPurchaseUseCase;
import app.search.PurchaseManager;
import app.search.UserSessionService;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class TripRoutesModule implements Provider {
    public static CancelPurchaseUseCase provideTripRoutes(CancellationModule cancellationModule, PurchaseManager purchaseManager, UserSessionService userSessionService, Mapper mapper, Mapper mapper2, Mapper mapper3) {
        // The three Mapper arguments are passed in the order mapper, mapper2, mapper3, and a null
        // result throws NullPointerException.
        return (CancelPurchaseUseCase) Preconditions.checkNotNullFromProvides(cancellationModule.provideCancellationUseCase(purchaseManager, userSessionService, mapper, mapper2, mapper3));
    }
}
