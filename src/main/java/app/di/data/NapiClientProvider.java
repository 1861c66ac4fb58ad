/*
 * Turns a Retrofit instance into a NapiClient via ApiModule.provideNapiClient; two Retrofit
 * providers exist, so which one arrives depends on how this is wired.
 */
package app.di.data;

import retrofit2.Retrofit;

import com.raldevio.android.api.network.clients.NapiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NapiClientProvider implements Factory
{
    public static NapiClient provideNapiClient(ApiModule apiModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(apiModule.provideNapiClient(retrofit));
    }
}
