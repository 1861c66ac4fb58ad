/*
 * Builds a Mapper through ResultsMappersModule.INSTANCE.provideDepartureHeaderMapper from three
 * BaseDateFormatters and a ResourceProvider; the three formatters share one type, so only their
 * position tells the module method which is which.
 */
package app.di.domain;

import app.time.BaseDateFormatter;
import app.resources3.ResourceProvider;

import app.functions.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StationUseCaseProvider implements Factory
{
    public static Mapper provideStationUseCase(BaseDateFormatter dateFormatter, BaseDateFormatter dateFormatter2, BaseDateFormatter dateFormatter3, ResourceProvider resourceProvider) {
        return Preconditions.checkNotNull(ResultsMappersModule.INSTANCE.provideDepartureHeaderMapper(dateFormatter, dateFormatter2, dateFormatter3, resourceProvider));
    }
}
