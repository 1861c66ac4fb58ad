/*
 * Forwards five raw Providers unchanged to ResultsModule.INSTANCE.provideOutagesMapper and returns
 * the resulting Mapper; the Providers are untyped, so their order alone ties each one to its
 * parameter.
 */
package app.di.domain;

import javax.inject.Provider;

import app.functions.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FareSearchUseCaseProvider implements Factory
{
    public static Mapper provideFareSearchUseCase(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return Preconditions.checkNotNull(ResultsModule.INSTANCE.provideOutagesMapper(provider, provider2, provider3, provider4, provider5));
    }
}
