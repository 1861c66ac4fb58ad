package app.di.trips;

import app.purchases.TicketStatusUseCase;
import app.search.PurchaseManager;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for TicketStatusUseCase.
 */
public abstract class TripTimetableModule implements d_2 {
    public static TicketStatusUseCase provideTripTimetable(PurchaseManager purchaseManager) {
        // The purchase manager is the only dependency.
        return (TicketStatusUseCase) c_2.c(TripModule.instance.provideTicketStatusUseCase(purchaseManager));
    }
}
