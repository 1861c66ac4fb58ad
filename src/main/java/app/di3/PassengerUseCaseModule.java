/*
 * Static provider that builds GetSavedPassengersUseCase from the passengers API, the session
 * service, the local passenger source and the logger, all passed to PassengerProviders.INSTANCE.
 */
package app.di3;

import app.search.SavedPassengerApi;
import app.search.UserSessionService;
import app.search3.SearchSource;

import app.logging.Logger;

import com.raldevio.android.domain.usecase.passengers.GetSavedPassengersUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PassengerUseCaseModule implements Factory {
    public static GetSavedPassengersUseCase provideGetSavedPassengersUseCase(SavedPassengerApi passengersApi, UserSessionService userSessionService, SearchSource localPassengerDataSource, Logger logger) {
        // A null result from the provider throws here through checkNotNull instead of being
        // injected. A result of another type fails the cast.
        return (GetSavedPassengersUseCase) Preconditions.checkNotNull(PassengerProviders.INSTANCE.provideGetSavedPassengersUseCase(passengersApi, userSessionService, localPassengerDataSource, logger));
    }
}
