package app.di.domain;

import app.resources3.ResourceProvider;

import app.functions.Mapper;

import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class LocationUseCaseProvider implements ProviderFactory
{
    public static Mapper provideLocationUseCase(ResourceProvider resourceProvider) {
        // Booking mapper using resources only.
        return Preconditions.checkNotNull(ResultsMappersModule.INSTANCE.provideBookingMapper(resourceProvider));
    }
}
