/*
 * Static provider that hands out the TimestampHolder from ApiConfigFactory.INSTANCE, throwing
 * NullPointerException if it were null.
 */
package app.di.data;

import app.time2.TimestampHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ApiServiceProvider implements Factory
{
    public static TimestampHolder provideApiService() {
        return Preconditions.checkNotNull(ApiConfigFactory.INSTANCE.createApiConfig());
    }
}
