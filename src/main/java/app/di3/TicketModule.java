/*
 * Static provider that builds the enriched saved-passengers use case from the API, the session
 * service and the local source, through PassengerProviders.INSTANCE.provideSavedPassengersSync.
 */
package app.di3;

import app.search.SavedPassengerApi;
import app.search.UserSessionService;
import app.search3.SearchSource;

import app.passengers.usecase.GetEnrichedSavedPassengersUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TicketModule implements Factory {
    public static GetEnrichedSavedPassengersUseCase provideTicket(SavedPassengerApi apiService, UserSessionService userSessionService, SearchSource localPassengers) {
        // checkNotNull turns a null provider result into an immediate NullPointerException.
        return (GetEnrichedSavedPassengersUseCase) Preconditions.checkNotNull(PassengerProviders.INSTANCE.provideSavedPassengersSync(apiService, userSessionService, localPassengers));
    }
}
