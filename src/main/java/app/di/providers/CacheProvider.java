/*
 * Static factory that obtains a DateTimeParser by passing the locale provider to
 * MivoNixFactory.INSTANCE.provideDepartureDateParser, throwing a NullPointerException if that call
 * returns null.
 */
package app.di.providers;

import app.device.LocaleProvider;
import app.time.DateTimeParser;

/** Provides {@link DateTimeParser} instances from {@link MivoNixFactory}. */
public abstract class CacheProvider implements dagger.internal.Provider {
    public static DateTimeParser provideCache(LocaleProvider localeProvider) {
        return (DateTimeParser) dagger.internal.Preconditions.checkNotNullFromProvides(
                MivoNixFactory.INSTANCE.provideDepartureDateParser(localeProvider));
    }

}
