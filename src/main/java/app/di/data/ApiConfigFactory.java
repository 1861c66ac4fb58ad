/*
 * Singleton factory whose createApiConfig returns a fresh DateTimeHolder, typed as
 * TimestampHolder, on every call.
 */
package app.di.data;

import app.time2.DateTimeHolder;
import app.time2.TimestampHolder;

public final class ApiConfigFactory
{
    public static final ApiConfigFactory INSTANCE = new ApiConfigFactory();

    private ApiConfigFactory()
    {
    }

    public final TimestampHolder createApiConfig()
    {
        return new DateTimeHolder();
    }
}
