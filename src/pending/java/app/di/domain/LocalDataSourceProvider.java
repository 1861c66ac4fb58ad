package app.di.domain;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;

import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class LocalDataSourceProvider implements ProviderFactory
{
    public static BaseDateFormatter provideLocalDataSource(LocaleProvider localeProvider) {
        // Uses DateFormatModule's singleton, not FormattersModule, unlike the other formatter
        // providers.
        return Preconditions.checkNotNull(DateFormatModule.INSTANCE.provideDateFormatter(localeProvider));
    }
}
