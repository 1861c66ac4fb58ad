/*
 * Assembles the OkHttpClient for token-bearing requests through HttpModule.provideOkHttpClient,
 * handing it the logging, token, server-date and force-cache interceptors, the Cache and one
 * further Interceptor.
 */
package app.di.data;

import app.network.interceptor.ForceCacheInterceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import app.network.interceptor.ServerDateInterceptor;
import app.network.interceptor.TokenInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SearchRepositoryProvider implements Factory
{
    public static OkHttpClient provideSearchRepository(HttpModule module, HttpLoggingInterceptor httpLoggingInterceptor, TokenInterceptor tokenInterceptor, ServerDateInterceptor serverDateInterceptor, ForceCacheInterceptor forceCacheInterceptor, Cache cache, Interceptor interceptor) {
        // Each interceptor is passed as a separate argument, so the order in which they run is set
        // inside provideOkHttpClient, not here.
        return Preconditions.checkNotNull(module.provideOkHttpClient(httpLoggingInterceptor, tokenInterceptor, serverDateInterceptor, forceCacheInterceptor, cache, interceptor));
    }
}
