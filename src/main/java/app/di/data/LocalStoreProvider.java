/*
 * Returns the DateTimeParser produced by LocaleModule.provideLocaleNumberFormatter for the
 * LocaleProvider; RemoteStoreProvider gets a second DateTimeParser from the same module's currency
 * method.
 */
package app.di.data;

import app.device.LocaleProvider;
import app.time.DateTimeParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocalStoreProvider implements Factory
{
    public static DateTimeParser provideLocalStore(LocaleModule localeModule, LocaleProvider localeProvider) {
        return Preconditions.checkNotNull(localeModule.provideLocaleNumberFormatter(localeProvider));
    }
}
