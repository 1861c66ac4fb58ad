/*
 * Derives a Mapper from another Mapper via
 * ResultsMappersModule.INSTANCE.provideBoardingRequirementsMapper, failing with
 * NullPointerException on a null result.
 */
package app.di.domain;

import app.functions.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CacheUseCaseProvider implements Factory
{
    public static Mapper provideCacheUseCase(Mapper mapper) {
        return Preconditions.checkNotNull(ResultsMappersModule.INSTANCE.provideBoardingRequirementsMapper(mapper));
    }
}
