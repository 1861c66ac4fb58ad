/*
 * Supplies a Mapper from the passed CancellationModule's provideCancellationMapper, which takes no
 * inputs; null throws NullPointerException.
 */
package app.di.trips;

import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class TripStatusModule implements Provider {
    public static Mapper provideTripStatus(CancellationModule cancellationModule) {
        return (Mapper) Preconditions.checkNotNullFromProvides(cancellationModule.provideCancellationMapper());
    }
}
