package app.di.trips;

import app.logging.Logger;
import app.functions.Mapper;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for the cancellation options Mapper.
 */
public abstract class TripLookupModule implements d_2 {
    public static Mapper provideTripLookup(CancellationModule cancellationModule, Logger logger) {
        // The logger is the only input.
        return (Mapper) c_2.c(cancellationModule.provideCancellationOptionsMapper(logger));
    }
}
