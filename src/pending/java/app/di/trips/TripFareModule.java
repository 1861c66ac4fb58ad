package app.di.trips;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;
import app.time.DateTimeService;
import app.resources3.ResourceProvider;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for a BaseDateFormatter.
 */
public abstract class TripFareModule implements d_2 {
    public static BaseDateFormatter provideTripFare(DateTimeService dateTimeService, ResourceProvider resourceProvider, LocaleProvider localeProvider) {
        // The result comes from provideDateFormatter with date-time, resources and locale.
        return (BaseDateFormatter) c_2.c(TripModule.instance.provideDateFormatter(dateTimeService, resourceProvider, localeProvider));
    }
}
