/*
 * Obtains a FileResolver by passing the OkHttpClient and a Mapper to
 * HttpModule.provideNetworkFetcher; a null result raises NullPointerException instead of being
 * injected.
 */
package app.di.data;

import download.FileResolver;
import okhttp3.OkHttpClient;

import app.functions.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CacheManagerProvider implements Factory
{
    public static FileResolver provideCacheManager(HttpModule module, OkHttpClient httpClient, Mapper mapper) {
        return Preconditions.checkNotNull(module.provideNetworkFetcher(httpClient, mapper));
    }
}
