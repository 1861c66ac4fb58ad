/*
 * Supplies a HasNewPurchasesUseCase from TripModule.INSTANCE.provideUserPurchasesUseCase, given
 * the purchase manager and user session service; a null result throws NullPointerException rather
 * than being injected.
 */
package app.di.trips;

import app.purchases.HasNewPurchasesUseCase;
import app.search.PurchaseManager;
import app.search.UserSessionService;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class TripItineraryModule implements Provider {
    public static HasNewPurchasesUseCase provideTripItinerary(PurchaseManager purchaseManager, UserSessionService userSessionService) {
        return (HasNewPurchasesUseCase) Preconditions.checkNotNullFromProvides(TripModule.INSTANCE.provideUserPurchasesUseCase(purchaseManager, userSessionService));
    }
}
