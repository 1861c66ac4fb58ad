package app.di.data;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;

import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

/**
 * Despite its name, this supplies the locale date formatter.
 */
public abstract class LocalCacheProvider implements ProviderFactory
{
    public static BaseDateFormatter provideLocalCache(LocaleModule localeModule, LocaleProvider localeProvider) {
        return Preconditions.checkNotNull(localeModule.provideLocaleDateFormatter(localeProvider));
    }
}
