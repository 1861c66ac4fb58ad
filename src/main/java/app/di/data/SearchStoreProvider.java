/*
 * Builds the OkHttpClient without token handling via
 * HttpModule.provideUnauthenticatedOkHttpClient; unlike SearchRepositoryProvider it gets only the
 * logging interceptor, the Cache and one extra Interceptor, with no token, server-date or
 * force-cache interceptor.
 */
package app.di.data;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SearchStoreProvider implements Factory
{
    public static OkHttpClient provideSearchStore(HttpModule module, HttpLoggingInterceptor httpLoggingInterceptor, Cache cache, Interceptor interceptor) {
        return Preconditions.checkNotNull(module.provideUnauthenticatedOkHttpClient(httpLoggingInterceptor, cache, interceptor));
    }
}
