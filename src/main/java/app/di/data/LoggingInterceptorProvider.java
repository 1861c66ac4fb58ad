/*
 * Builds OkHttp's HttpLoggingInterceptor through HttpModule.provideLoggingInterceptor from the
 * Logger and ApplicationInterface; both the authenticated and unauthenticated OkHttpClient
 * providers take an interceptor of this type.
 */
package app.di.data;

import app.logging.Logger;

import application.ApplicationInterface;
import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LoggingInterceptorProvider implements Factory
{
    public static HttpLoggingInterceptor provideCacheMapper(HttpModule module, Logger logger, ApplicationInterface applicationInterface) {
        return Preconditions.checkNotNull(module.provideLoggingInterceptor(logger, applicationInterface));
    }
}
