package app.di2;

import app.cache.local.LocationDataSource;
import app.search.LocationSearchApi;
import dagger.internal.Preconditions;
import injection.ProviderFactory;

public abstract class StopServiceFactory implements ProviderFactory {
    /**
     * Wraps only the local data source; no network client reaches provideRecentSearchesRepository.
     */
    public static LocationSearchApi create(LocationDataSource localSuggestionStore) {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideRecentSearchesRepository(localSuggestionStore));
    }
}
