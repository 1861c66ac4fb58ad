package app.di.trips;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for a BaseDateFormatter.
 */
public abstract class TripCurrencyModule implements d_2 {
    public static BaseDateFormatter provideTripCurrency(LocaleProvider localeProvider) {
        // The result comes from provideDayOfWeekFormatter.
        return (BaseDateFormatter) c_2.c(TripModule.instance.provideDayOfWeekFormatter(localeProvider));
    }
}
