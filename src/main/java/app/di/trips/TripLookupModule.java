/*
 * Supplies a Mapper from the passed CancellationModule's provideCancellationOptionsMapper, given a
 * logger; a null result throws NullPointerException.
 */
package app.di.trips;

import app.logging.Logger;
import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class TripLookupModule implements Provider {
    public static Mapper provideTripLookup(CancellationModule cancellationModule, Logger logger) {
        return (Mapper) Preconditions.checkNotNullFromProvides(cancellationModule.provideCancellationOptionsMapper(logger));
    }
}
