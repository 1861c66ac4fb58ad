/*
 * Creates the ServerDateInterceptor from a TimestampHolder via
 * HttpModule.provideServerDateInterceptor; ApiServiceProvider supplies that holder type, backed by
 * DateTimeHolder.
 */
package app.di.data;

import app.network.interceptor.ServerDateInterceptor;
import app.time2.TimestampHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DomainMapperProvider implements Factory
{
    public static ServerDateInterceptor provideDomainMapper(HttpModule module, TimestampHolder timestampHolder) {
        return Preconditions.checkNotNull(module.provideServerDateInterceptor(timestampHolder));
    }
}
