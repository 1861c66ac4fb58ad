/*
 * Combines a Mapper with the SearchSessionStore through
 * ResultsMappersModule.INSTANCE.provideSearchedTripDetailsMapper and returns the new Mapper,
 * rejecting null.
 */
package app.di.domain;

import app.search.SearchSessionStore;

import app.functions.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TripUseCaseProvider implements Factory
{
    public static Mapper provideTripUseCase(Mapper mapper, SearchSessionStore searchSessionStore) {
        return Preconditions.checkNotNull(ResultsMappersModule.INSTANCE.provideSearchedTripDetailsMapper(mapper, searchSessionStore));
    }
}
