/*
 * Static provider that builds the enriched saved-passengers stream use case. It passes the
 * passenger API, the session service and the local search source to PassengerProviders.INSTANCE.
 */
package app.di3;

import app.search.SavedPassengerApi;
import app.search.UserSessionService;
import app.search3.SearchSource;

import app.passengers.usecase.GetEnrichedSavedPassengersStreamUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class OrderModule implements Factory {
    public static GetEnrichedSavedPassengersStreamUseCase provideOrder(SavedPassengerApi apiService, UserSessionService userSessionService, SearchSource localPassengers) {
        // checkNotNull throws if the provider yields null, so injection fails here rather than
        // later. The cast fails if the result has a different type.
        return (GetEnrichedSavedPassengersStreamUseCase) Preconditions.checkNotNull(PassengerProviders.INSTANCE.provideSavedPassengersValidator(apiService, userSessionService, localPassengers));
    }
}
