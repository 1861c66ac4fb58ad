/*
 * Wraps a given Mapper via ResultsMappersModule.INSTANCE.provideVehicleFloorMapper and returns the
 * result, rejecting null with NullPointerException.
 */
package app.di.domain;

import app.functions.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FavouriteUseCaseProvider implements Factory
{
    public static Mapper provideFavouriteUseCase(Mapper mapper) {
        return Preconditions.checkNotNull(ResultsMappersModule.INSTANCE.provideVehicleFloorMapper(mapper));
    }
}
