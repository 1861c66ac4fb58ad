package app.di.trips;

import app.functions.Mapper;
import app.purchases.CancelPurchaseUseCase;
import app.search.PurchaseManager;
import app.search.UserSessionService;
import pi.c_2;
import pi.d_2;

/**
 * Builds the purchase cancellation use case.
 */
public abstract class TripRoutesModule implements d_2 {
    /**
     * The three Mapper arguments share a type, so only their position tells them apart; keep the
     * order.
     */
    public static CancelPurchaseUseCase provideTripRoutes(CancellationModule cancellationModule, PurchaseManager purchaseManager, UserSessionService userSessionService, Mapper mapper, Mapper mapper2, Mapper mapper3) {
        return (CancelPurchaseUseCase) c_2.c(cancellationModule.provideCancellationUseCase(purchaseManager, userSessionService, mapper, mapper2, mapper3));
    }
}
