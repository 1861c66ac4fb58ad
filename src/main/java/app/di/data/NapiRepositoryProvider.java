/*
 * Creates the GuestTokenApi through ApiModule.provideUnauthenticatedApi from the given Retrofit;
 * the TokenInterceptor provider takes this API as an argument.
 */
package app.di.data;

import retrofit2.Retrofit;

import app.network.api.GuestTokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NapiRepositoryProvider implements Factory
{
    public static GuestTokenApi provideNapiRepository(ApiModule apiModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(apiModule.provideUnauthenticatedApi(retrofit));
    }
}
