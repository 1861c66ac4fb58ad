package app.di.data;

import app.network.client.Retrofit;

import app.network.api.PlacesApi;

import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class RequestMapperProvider implements ProviderFactory
{
    /**
     * Builds the authenticated API on whichever Retrofit is passed in, so the authenticated
     * instance must be supplied.
     */
    public static PlacesApi provideRequestMapper(ApiModule apiModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(apiModule.provideAuthenticatedApi(retrofit));
    }
}
