package app.di.providers;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;

/** Provides {@link BaseDateFormatter} instances from {@link MivoNixModule}. */
public abstract class SearchCacheProvider implements pi.d_2 {
    public static BaseDateFormatter provideSearchCache(LocaleProvider localeProvider) {
        // The cast assumes departureTimeFormatter yields a BaseDateFormatter.
        return (BaseDateFormatter) pi.c_2.c(
                MivoNixModule.INSTANCE.departureTimeFormatter(localeProvider));
    }

}
