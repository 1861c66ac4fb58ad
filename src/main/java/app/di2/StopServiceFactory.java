/*
 * Supplies a LocationSearchApi that DataModule.INSTANCE.provideRecentSearchesRepository builds
 * from a LocationDataSource; a null result throws NullPointerException.
 */
package app.di2;

import app.cache.local.LocationDataSource;
import app.search.LocationSearchApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StopServiceFactory implements Factory {
    public static LocationSearchApi create(LocationDataSource localSuggestionStore) {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideRecentSearchesRepository(localSuggestionStore));
    }
}
