package app.di.trips;

import app.purchases.HasNewPurchasesUseCase;
import app.search.PurchaseManager;
import app.search.UserSessionService;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for HasNewPurchasesUseCase.
 */
public abstract class TripItineraryModule implements d_2 {
    public static HasNewPurchasesUseCase provideTripItinerary(PurchaseManager purchaseManager, UserSessionService userSessionService) {
        // The result comes from provideUserPurchasesUseCase with no preferences input.
        return (HasNewPurchasesUseCase) c_2.c(TripModule.instance.provideUserPurchasesUseCase(purchaseManager, userSessionService));
    }
}
