/*
 * Returns the BaseDateFormatter that FormattersModule.provideHeaderFormatter builds from the
 * LocaleProvider; a null result throws NullPointerException instead of being injected.
 */
package app.di.domain;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TicketDataSourceProvider implements Factory
{
    public static BaseDateFormatter provideTicketDataSource(FormattersModule formattersModule, LocaleProvider localeProvider) {
        return Preconditions.checkNotNull(formattersModule.provideHeaderFormatter(localeProvider));
    }
}
