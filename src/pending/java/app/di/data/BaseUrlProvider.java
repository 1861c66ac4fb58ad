package app.di.data;

import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class BaseUrlProvider implements ProviderFactory
{
    /**
     * The config returns a constant, so the null check can only pass.
     */
    public static String provideBaseUrl(BaseUrlConfig baseUrlConfig) {
        return Preconditions.checkNotNull(baseUrlConfig.getBaseUrl());
    }
}
