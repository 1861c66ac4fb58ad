/*
 * Returns FormattersModule's time formatter, typed BaseDateFormatter and built from the
 * LocaleProvider; several providers here return BaseDateFormatter from different FormattersModule
 * methods.
 */
package app.di.domain;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CacheDataSourceProvider implements Factory
{
    public static BaseDateFormatter provideCacheDataSource(FormattersModule formattersModule, LocaleProvider localeProvider) {
        return Preconditions.checkNotNull(formattersModule.provideTimeFormatter(localeProvider));
    }
}
