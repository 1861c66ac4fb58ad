/*
 * Supplies a BaseDateFormatter from TripModule.INSTANCE.provideDayOfWeekFormatter using only the
 * locale provider; a null result throws NullPointerException before it is injected.
 */
package app.di.trips;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class TripCurrencyModule implements Provider {
    public static BaseDateFormatter provideTripCurrency(LocaleProvider localeProvider) {
        return (BaseDateFormatter) Preconditions.checkNotNullFromProvides(TripModule.INSTANCE.provideDayOfWeekFormatter(localeProvider));
    }
}
