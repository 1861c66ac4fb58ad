package app.di.domain;

import app.device.LocaleProvider;
import app.time.BaseDateFormatter;

import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class TicketDataSourceProvider implements ProviderFactory
{
    public static BaseDateFormatter provideTicketDataSource(FormattersModule formattersModule, LocaleProvider localeProvider) {
        // Header date formatter; same type as the other formatters, so binding keys matter.
        return Preconditions.checkNotNull(formattersModule.provideHeaderFormatter(localeProvider));
    }
}
