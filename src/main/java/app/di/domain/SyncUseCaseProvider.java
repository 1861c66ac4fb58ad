/*
 * Returns ResultsMappersModule.INSTANCE.provideVehicleCellMapper built from the ResourceProvider
 * alone, and throws NullPointerException if the resulting Mapper is null.
 */
package app.di.domain;

import app.resources3.ResourceProvider;

import app.functions.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SyncUseCaseProvider implements Factory
{
    public static Mapper provideSyncUseCase(ResourceProvider resourceProvider) {
        return Preconditions.checkNotNull(ResultsMappersModule.INSTANCE.provideVehicleCellMapper(resourceProvider));
    }
}
