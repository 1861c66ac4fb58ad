package app.di.trips;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for a BaseDateFormatter.
 */
public abstract class TripLocaleModule implements d_2 {
    public static BaseDateFormatter provideTripLocale(LocaleProvider localeProvider) {
        // The result comes from provideRoundtripDateFormatter.
        return (BaseDateFormatter) c_2.c(TripModule.instance.provideRoundtripDateFormatter(localeProvider));
    }
}
