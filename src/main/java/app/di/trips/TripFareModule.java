/*
 * Supplies a BaseDateFormatter from TripModule.INSTANCE.provideDateFormatter, built from the
 * date-time service, resource provider and locale provider.
 */
package app.di.trips;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;
import app.time.DateTimeService;
import app.resources3.ResourceProvider;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class TripFareModule implements Provider {
    public static BaseDateFormatter provideTripFare(DateTimeService dateTimeService, ResourceProvider resourceProvider, LocaleProvider localeProvider) {
        // Arguments pass through in declared order, and a null result throws NullPointerException.
        return (BaseDateFormatter) Preconditions.checkNotNullFromProvides(TripModule.INSTANCE.provideDateFormatter(dateTimeService, resourceProvider, localeProvider));
    }
}
