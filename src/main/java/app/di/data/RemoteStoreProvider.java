/*
 * Same shape as LocalStoreProvider, but delegates to LocaleModule.provideLocaleCurrencyFormatter;
 * a null DateTimeParser throws NullPointerException instead of being injected.
 */
package app.di.data;

import app.device.LocaleProvider;
import app.time.DateTimeParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RemoteStoreProvider implements Factory
{
    public static DateTimeParser provideRemoteStore(LocaleModule localeModule, LocaleProvider localeProvider) {
        return Preconditions.checkNotNull(localeModule.provideLocaleCurrencyFormatter(localeProvider));
    }
}
