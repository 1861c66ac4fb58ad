/*
 * Static provider that passes the saved-passengers query use case, the API service, the session
 * service and the mapper to PassengerProviders.INSTANCE.provideSavedPassengersInteractor. It
 * returns the result as the add-or-update use case.
 */
package app.di3;

import app.search.SavedPassengerApi;
import app.search.UserSessionService;

import app.functions.Mapper;

import com.raldevio.android.domain.usecase.passengers.AddOrUpdateSavedPassengersUseCase;
import com.raldevio.android.domain.usecase.passengers.GetSavedPassengersUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PassengerModule implements Factory {
    public static AddOrUpdateSavedPassengersUseCase providePassengers(GetSavedPassengersUseCase getSavedPassengersUseCase, SavedPassengerApi apiService, UserSessionService sessionService, Mapper json) {
        // Preconditions.checkNotNull throws a NullPointerException when the provider returns null,
        // so no null value is handed on. The cast fails if the result has another type.
        return (AddOrUpdateSavedPassengersUseCase) Preconditions.checkNotNull(PassengerProviders.INSTANCE.provideSavedPassengersInteractor(getSavedPassengersUseCase, apiService, sessionService, json));
    }
}
