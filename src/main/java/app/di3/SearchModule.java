/*
 * Static provider that turns the SavedPassengerApi into a GetSavedPassengersUseCase2 through
 * provideSavedPassengersStore. It throws if that call returns null.
 */
package app.di3;

import app.search.SavedPassengerApi;

import app.passengers.usecase.GetSavedPassengersUseCase2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SearchModule implements Factory {
    public static GetSavedPassengersUseCase2 provideSearch(SavedPassengerApi getSavedPassengersUseCase) {
        return (GetSavedPassengersUseCase2) Preconditions.checkNotNull(PassengerProviders.INSTANCE.provideSavedPassengersStore(getSavedPassengersUseCase));
    }
}
