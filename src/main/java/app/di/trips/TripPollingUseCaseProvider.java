/*
 * Supplies a FetchPurchaseAndPollTicketStatusUseCase from TripModule.INSTANCE, built from the
 * purchase manager, cart purchase API, date-time service and logger.
 */
package app.di.trips;

import app.logging.Logger;
import app.search.CartPurchaseApi;
import app.search.PurchaseManager;
import app.time.DateTimeService;
import com.raldevio.android.domain.usecase.trips.FetchPurchaseAndPollTicketStatusUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class TripPollingUseCaseProvider implements Provider {
    public static FetchPurchaseAndPollTicketStatusUseCase provideFetchPurchaseAndPollTicketStatusUseCase(PurchaseManager purchaseManager, CartPurchaseApi cartPurchaseApi, DateTimeService dateTimeService, Logger logger) {
        // Arguments are forwarded in declared order and the result is null-checked, so a null from
        // the module throws NullPointerException instead of being returned.
        return (FetchPurchaseAndPollTicketStatusUseCase) Preconditions.checkNotNullFromProvides(TripModule.INSTANCE.provideFetchPurchaseAndPollTicketStatusUseCase(purchaseManager, cartPurchaseApi, dateTimeService, logger));
    }
}
