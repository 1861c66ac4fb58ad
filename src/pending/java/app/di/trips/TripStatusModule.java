package app.di.trips;

import app.functions.Mapper;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for the cancellation Mapper.
 */
public abstract class TripStatusModule implements d_2 {
    public static Mapper provideTripStatus(CancellationModule cancellationModule) {
        // The result comes from provideCancellationMapper.
        return (Mapper) c_2.c(cancellationModule.provideCancellationMapper());
    }
}
