package app.di2;

import app.device.LocaleProvider;
import app.search.PlaceSuggestionSource;
import provider.Provider;
import dagger.internal.Preconditions;
import injection.ProviderFactory;

public abstract class PassengerServiceFactory implements ProviderFactory {
    /**
     * Both Provider arguments have the same type, so the compiler cannot catch a swap. Keep
     * napiClient before applicationConfig.
     */
    public static PlaceSuggestionSource create(Provider napiClient, LocaleProvider localeProvider, Provider applicationConfig) {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideSuggestionsRepository(napiClient, localeProvider, applicationConfig));
    }
}
