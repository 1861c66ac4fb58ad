/*
 * Supplies an app.search.PlacesApi from DataModule.INSTANCE.provideSuggestionsRepository. The two
 * javax.inject.Provider arguments are forwarded without get being called, so their values are
 * fetched only if the provider does so.
 */
package app.di2;

import app.device.LocaleProvider;
import app.search.PlacesApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PassengerServiceFactory implements Factory {
    public static PlacesApi create(Provider napiClient, LocaleProvider localeProvider, Provider applicationConfig) {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideSuggestionsRepository(napiClient, localeProvider, applicationConfig));
    }
}
