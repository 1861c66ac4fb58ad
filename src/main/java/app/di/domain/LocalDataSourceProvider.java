/*
 * Obtains a BaseDateFormatter from the DateFormatModule singleton's long-weekday method using the
 * LocaleProvider; no module argument is needed, since DateFormatModule.INSTANCE is used directly.
 */
package app.di.domain;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocalDataSourceProvider implements Factory
{
    public static BaseDateFormatter provideLocalDataSource(LocaleProvider localeProvider) {
        return Preconditions.checkNotNull(DateFormatModule.INSTANCE.provideLongWeekdayDateFormatter(localeProvider));
    }
}
