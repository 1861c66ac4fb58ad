/*
 * Static factory that obtains a BaseDateFormatter by passing the locale provider to
 * MivoNixFactory.INSTANCE.provideDepartureTimeFormatter, throwing a NullPointerException if that
 * call returns null.
 */
package app.di.providers;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;

/** Provides {@link BaseDateFormatter} instances from {@link MivoNixFactory}. */
public abstract class SearchCacheProvider implements dagger.internal.Provider {
    public static BaseDateFormatter provideSearchCache(LocaleProvider localeProvider) {
        return (BaseDateFormatter) dagger.internal.Preconditions.checkNotNullFromProvides(
                MivoNixFactory.INSTANCE.provideDepartureTimeFormatter(localeProvider));
    }

}
