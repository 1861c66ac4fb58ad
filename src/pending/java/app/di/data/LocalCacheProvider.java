package app.di.data;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;

import app.inject.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

/**
 * Despite its name, this supplies the locale date formatter.
 */
public abstract class LocalCacheProvider implements Factory
{
    public static BaseDateFormatter provideLocalCache(LocaleModule localeModule, LocaleProvider localeProvider) {
        return Preconditions.checkNotNull(localeModule.provideLocaleDateFormatter(localeProvider));
    }
}
