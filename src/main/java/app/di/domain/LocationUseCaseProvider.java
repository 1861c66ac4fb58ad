/*
 * Returns the Mapper that ResultsMappersModule.INSTANCE.provideBookingRequirementsMapper builds
 * from the ResourceProvider, throwing NullPointerException if that call returns null.
 */
package app.di.domain;

import app.resources3.ResourceProvider;

import app.functions.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocationUseCaseProvider implements Factory
{
    public static Mapper provideLocationUseCase(ResourceProvider resourceProvider) {
        return Preconditions.checkNotNull(ResultsMappersModule.INSTANCE.provideBookingRequirementsMapper(resourceProvider));
    }
}
