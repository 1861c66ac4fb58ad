/*
 * Returns the Mapper from ResultsMappersModule.INSTANCE.provideBoardingMapper, whose only input is
 * the ResourceProvider; a null result throws NullPointerException.
 */
package app.di.domain;

import app.resources3.ResourceProvider;

import app.functions.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DatabaseUseCaseProvider implements Factory
{
    public static Mapper provideDatabaseUseCase(ResourceProvider resourceProvider) {
        return Preconditions.checkNotNull(ResultsMappersModule.INSTANCE.provideBoardingMapper(resourceProvider));
    }
}
