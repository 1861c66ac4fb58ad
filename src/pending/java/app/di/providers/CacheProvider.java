package app.di.providers;

import app.device.LocaleProvider;
import app.time.DateTimeParser;

/** Provides {@link DateTimeParser} instances from {@link MivoNixModule}. */
public abstract class CacheProvider implements pi.d_2 {
    public static DateTimeParser provideCache(LocaleProvider localeProvider) {
        // The cast assumes departureDateParser yields a DateTimeParser.
        return (DateTimeParser) pi.c_2.c(
                MivoNixModule.INSTANCE.departureDateParser(localeProvider));
    }

}
