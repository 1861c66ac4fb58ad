package app.di.data;

import app.logging.Logger;

import application.ApplicationInterface;
import app.network.interceptor.HttpLoggingInterceptor;

import app.inject.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class LoggingInterceptorProvider implements Factory
{
    /**
     * Logging interceptor; the application interface is passed in alongside the logger.
     */
    public static HttpLoggingInterceptor provideCacheMapper(HttpModule module, Logger logger, ApplicationInterface applicationInterface) {
        return Preconditions.checkNotNull(module.provideLoggingInterceptor(logger, applicationInterface));
    }
}
