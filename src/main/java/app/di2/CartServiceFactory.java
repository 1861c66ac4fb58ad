/*
 * Supplies an AuthTokenService from DataModule.INSTANCE.provideSessionRepository. The five
 * dagger.Lazy handles are forwarded without get being called, so their values are resolved only if
 * the provider calls get; a null result throws NullPointerException.
 */
package app.di2;

import app.search.AuthTokenService;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import application.ApplicationInterface;

public abstract class CartServiceFactory implements Factory {
    public static AuthTokenService create(dagger.Lazy applicationProvider, dagger.Lazy deviceManager, dagger.Lazy gson, dagger.Lazy httpClient, ApplicationInterface preferencesStore, dagger.Lazy appConfiguration) {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideSessionRepository(applicationProvider, deviceManager, gson, httpClient, preferencesStore, appConfiguration));
    }
}
