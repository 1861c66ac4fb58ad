/*
 * Supplies the base URL string from BaseUrlConfig.getBaseUrl, which reads a system property with a
 * default, and rejects null.
 */
package app.di.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BaseUrlProvider implements Factory
{
    public static String provideBaseUrl(BaseUrlConfig baseUrlConfig) {
        return Preconditions.checkNotNull(baseUrlConfig.getBaseUrl());
    }
}
