package app.di.data;

import app.cache.CacheFlusher;

import app.http.Cache;

import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class SearchFilterProvider implements ProviderFactory
{
    /**
     * Wraps the HTTP cache as a flusher, so it must get the same Cache instance the client uses.
     */
    public static CacheFlusher provideSearchFilter(HttpModule module, Cache cache) {
        return Preconditions.checkNotNull(module.provideHttpCacheStore(cache));
    }
}
