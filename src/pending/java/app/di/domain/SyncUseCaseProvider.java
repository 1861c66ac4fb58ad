package app.di.domain;

import app.resources3.ResourceProvider;

import app.functions.Mapper;

import app.inject.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class SyncUseCaseProvider implements Factory
{
    public static Mapper provideSyncUseCase(ResourceProvider resourceProvider) {
        // Journey mapper built from resources alone.
        return Preconditions.checkNotNull(ResultsMappersModule.INSTANCE.provideJourneyMapper(resourceProvider));
    }
}
