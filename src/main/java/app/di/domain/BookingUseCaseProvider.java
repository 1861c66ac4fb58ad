/*
 * Returns the Mapper that ResultsModule.INSTANCE.provideHeaderMapper builds from a
 * BaseDateFormatter and a ResourceProvider; a null return raises NullPointerException instead of
 * being injected.
 */
package app.di.domain;

import app.time.BaseDateFormatter;
import app.resources3.ResourceProvider;

import app.functions.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BookingUseCaseProvider implements Factory
{
    public static Mapper provideBookingUseCase(BaseDateFormatter dateFormatter, ResourceProvider resourceProvider) {
        return Preconditions.checkNotNull(ResultsModule.INSTANCE.provideHeaderMapper(dateFormatter, resourceProvider));
    }
}
