/*
 * Returns FormattersModule's month BaseDateFormatter, built from the LocaleProvider, and throws
 * NullPointerException if provideMonthFormatter returns null.
 */
package app.di.domain;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UserDataSourceProvider implements Factory
{
    public static BaseDateFormatter provideUserDataSource(FormattersModule formattersModule, LocaleProvider localeProvider) {
        return Preconditions.checkNotNull(formattersModule.provideMonthFormatter(localeProvider));
    }
}
