package app.di.domain;

import app.functions.Mapper;

import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class FavouriteUseCaseProvider implements ProviderFactory
{
    public static Mapper provideFavouriteUseCase(Mapper mapper) {
        // Wraps the given mapper as a vehicle-cell wrapper.
        return Preconditions.checkNotNull(ResultsMappersModule.INSTANCE.provideVehicleCellWrapper(mapper));
    }
}
