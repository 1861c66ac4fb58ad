/*
 * Wraps HttpModule.provideForceCacheInterceptor, passing the Logger, and fails with
 * NullPointerException if the module returns null; the result is one of the OkHttpClient
 * interceptors.
 */
package app.di.data;

import app.logging.Logger;

import app.network.interceptor.ForceCacheInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ForceCacheInterceptorProvider implements Factory
{
    public static ForceCacheInterceptor provideCacheAdapter(HttpModule module, Logger logger) {
        return Preconditions.checkNotNull(module.provideForceCacheInterceptor(logger));
    }
}
