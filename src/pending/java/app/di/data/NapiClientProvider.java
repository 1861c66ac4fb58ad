package app.di.data;

import app.network.client.Retrofit;

import com.raldevio.android.api.network.clients.NapiClient;

import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class NapiClientProvider implements ProviderFactory
{
    /**
     * The client is bound to the supplied Retrofit; base URL and auth follow from it.
     */
    public static NapiClient provideNapiClient(ApiModule apiModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(apiModule.provideNapiClient(retrofit));
    }
}
