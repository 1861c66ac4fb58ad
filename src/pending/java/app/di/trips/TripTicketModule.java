package app.di.trips;

import app.prefs2.PreferencesStore;
import app.purchases.FetchPurchaseUseCase;
import app.search.PurchaseManager;
import app.search.UserSessionService;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for FetchPurchaseUseCase.
 */
public abstract class TripTicketModule implements d_2 {
    public static FetchPurchaseUseCase provideTripTicket(PurchaseManager purchaseManager, UserSessionService userSessionService, PreferencesStore preferencesStore) {
        // Takes the same three inputs as TripScheduleModule but calls a different module method.
        return (FetchPurchaseUseCase) c_2.c(TripModule.instance.provideFetchPurchaseUseCase(purchaseManager, userSessionService, preferencesStore));
    }
}
