package app.di.domain;

import app.resources3.ResourceProvider;

import app.functions.Mapper;

import app.inject.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class LocationUseCaseProvider implements Factory
{
    public static Mapper provideLocationUseCase(ResourceProvider resourceProvider) {
        // Booking mapper using resources only.
        return Preconditions.checkNotNull(ResultsMappersModule.INSTANCE.provideBookingMapper(resourceProvider));
    }
}
