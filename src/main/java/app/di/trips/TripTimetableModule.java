/*
 * Supplies a TicketStatusUseCase from TripModule.INSTANCE.provideTicketStatusUseCase, which needs
 * only the purchase manager; a null result throws NullPointerException.
 */
package app.di.trips;

import app.purchases.TicketStatusUseCase;
import app.search.PurchaseManager;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class TripTimetableModule implements Provider {
    public static TicketStatusUseCase provideTripTimetable(PurchaseManager purchaseManager) {
        return (TicketStatusUseCase) Preconditions.checkNotNullFromProvides(TripModule.INSTANCE.provideTicketStatusUseCase(purchaseManager));
    }
}
