/*
 * Supplies a LoadPurchasesPageUseCase from TripModule.INSTANCE.provideUserPurchaseUseCase, given
 * the purchase manager, user session service and preferences store.
 */
package app.di.trips;

import app.prefs2.PreferencesStore;
import app.purchases.LoadPurchasesPageUseCase;
import app.search.PurchaseManager;
import app.search.UserSessionService;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class TripScheduleModule implements Provider {
    public static LoadPurchasesPageUseCase provideTripSchedule(PurchaseManager purchaseManager, UserSessionService userSessionService, PreferencesStore preferencesStore) {
        // The module result is null-checked, throwing NullPointerException rather than returning
        // null.
        return (LoadPurchasesPageUseCase) Preconditions.checkNotNullFromProvides(TripModule.INSTANCE.provideUserPurchaseUseCase(purchaseManager, userSessionService, preferencesStore));
    }
}
