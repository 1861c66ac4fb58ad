/*
 * Supplies a FetchPurchaseUseCase from TripModule.INSTANCE.provideFetchPurchaseUseCase, given the
 * purchase manager, user session service and preferences store.
 */
package app.di.trips;

import app.prefs2.PreferencesStore;
import app.purchases.FetchPurchaseUseCase;
import app.search.PurchaseManager;
import app.search.UserSessionService;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class TripTicketModule implements Provider {
    public static FetchPurchaseUseCase provideTripTicket(PurchaseManager purchaseManager, UserSessionService userSessionService, PreferencesStore preferencesStore) {
        // A null from the module makes the check throw NullPointerException before the cast.
        return (FetchPurchaseUseCase) Preconditions.checkNotNullFromProvides(TripModule.INSTANCE.provideFetchPurchaseUseCase(purchaseManager, userSessionService, preferencesStore));
    }
}
