/*
 * Supplies a Mapper from TripModule.INSTANCE.provideTripDateInfoMapper, given three
 * BaseDateFormatter instances and the date-time service.
 */
package app.di.trips;

import app.functions.Mapper;
import app.time.BaseDateFormatter;
import app.time.DateTimeService;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class TripPricingModule implements Provider {
    /**
     * The three formatters share one type, so only their position tells them apart, and a null
     * result throws NullPointerException.
     */
    public static Mapper provideTripPricing(BaseDateFormatter dateDayOfWeekFormatter, BaseDateFormatter roundtripDateFormatter, BaseDateFormatter tripCountdownFormatter, DateTimeService dateTimeService) {
        return (Mapper) Preconditions.checkNotNullFromProvides(TripModule.INSTANCE.provideTripDateInfoMapper(dateDayOfWeekFormatter, roundtripDateFormatter, tripCountdownFormatter, dateTimeService));
    }
}
