/*
 * Returns the BaseDateFormatter from FormattersModule.provideShortDateFormatter for the given
 * LocaleProvider; a null result throws NullPointerException rather than reaching injection sites.
 */
package app.di.domain;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RemoteDataSourceProvider implements Factory
{
    public static BaseDateFormatter provideRemoteDataSource(FormattersModule formattersModule, LocaleProvider localeProvider) {
        return Preconditions.checkNotNull(formattersModule.provideShortDateFormatter(localeProvider));
    }
}
