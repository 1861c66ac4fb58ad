package app.di.trips;

import app.prefs2.PreferencesStore;
import app.purchases.LoadPurchasesPageUseCase;
import app.search.PurchaseManager;
import app.search.UserSessionService;
import pi.c_2;
import pi.d_2;

/**
 * Builds the paged purchases loader through the shared TripModule instance.
 */
public abstract class TripScheduleModule implements d_2 {
    public static LoadPurchasesPageUseCase provideTripSchedule(PurchaseManager purchaseManager, UserSessionService userSessionService, PreferencesStore preferencesStore) {
        // The module is read from TripModule.instance, not passed in.
        return (LoadPurchasesPageUseCase) c_2.c(TripModule.instance.provideUserPurchaseUseCase(purchaseManager, userSessionService, preferencesStore));
    }
}
