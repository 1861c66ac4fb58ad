package app.di.data;

import app.http.Cache;
import app.http.HttpClient;
import app.http.Interceptor;

import app.network.interceptor.HttpLoggingInterceptor;

import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class SearchStoreProvider implements ProviderFactory
{
    /**
     * Client without token or server-date interceptors; it still shares the cache and headers
     * interceptor.
     */
    public static HttpClient provideSearchStore(HttpModule module, HttpLoggingInterceptor httpLoggingInterceptor, Cache cache, Interceptor interceptor) {
        return Preconditions.checkNotNull(module.provideUnauthenticatedOkHttpClient(httpLoggingInterceptor, cache, interceptor));
    }
}
