package app.di.data;

import app.network.client.Retrofit;

import app.network.api.GuestTokenApi;

import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class NapiRepositoryProvider implements ProviderFactory
{
    public static GuestTokenApi provideNapiRepository(ApiModule apiModule, Retrofit retrofit) {
        // Unauthenticated API, typically fed the no-token Retrofit to avoid needing a token to get
        // one.
        return Preconditions.checkNotNull(apiModule.provideUnauthenticatedApi(retrofit));
    }
}
