/*
 * Supplies a BaseDateFormatter from TripModule.INSTANCE.provideRoundtripDateFormatter with only
 * the locale provider; the module must not return null or NullPointerException is thrown.
 */
package app.di.trips;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class TripLocaleModule implements Provider {
    public static BaseDateFormatter provideTripLocale(LocaleProvider localeProvider) {
        return (BaseDateFormatter) Preconditions.checkNotNullFromProvides(TripModule.INSTANCE.provideRoundtripDateFormatter(localeProvider));
    }
}
