/*
 * Creates the PlacesApi through ApiModule.provideAuthenticatedApi from a Retrofit instance, and
 * throws NullPointerException if the module gives back null.
 */
package app.di.data;

import retrofit2.Retrofit;

import app.network.api.PlacesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RequestMapperProvider implements Factory
{
    public static PlacesApi provideRequestMapper(ApiModule apiModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(apiModule.provideAuthenticatedApi(retrofit));
    }
}
