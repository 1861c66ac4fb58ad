/*
 * Wraps the OkHttp Cache in a CacheFlusher via HttpModule.provideHttpCacheStore; a null result
 * throws NullPointerException.
 */
package app.di.data;

import app.cache.CacheFlusher;

import okhttp3.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SearchFilterProvider implements Factory
{
    public static CacheFlusher provideSearchFilter(HttpModule module, Cache cache) {
        return Preconditions.checkNotNull(module.provideHttpCacheStore(cache));
    }
}
