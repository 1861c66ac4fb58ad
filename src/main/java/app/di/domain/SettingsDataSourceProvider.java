/*
 * Returns FormattersModule's day-of-week BaseDateFormatter for the given LocaleProvider, throwing
 * NullPointerException if the module method returns null.
 */
package app.di.domain;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SettingsDataSourceProvider implements Factory
{
    public static BaseDateFormatter provideSettingsDataSource(FormattersModule formattersModule, LocaleProvider localeProvider) {
        return Preconditions.checkNotNull(formattersModule.provideDayOfWeekFormatter(localeProvider));
    }
}
