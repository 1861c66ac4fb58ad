/*
 * Asks LocaleModule for a locale-aware BaseDateFormatter built from the LocaleProvider and returns
 * it, throwing NullPointerException rather than injecting null.
 */
package app.di.data;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocalCacheProvider implements Factory
{
    public static BaseDateFormatter provideLocalCache(LocaleModule localeModule, LocaleProvider localeProvider) {
        return Preconditions.checkNotNull(localeModule.provideLocaleDateFormatter(localeProvider));
    }
}
