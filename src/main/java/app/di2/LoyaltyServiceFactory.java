/*
 * Supplies a LocalizedContentApi from DataModule.INSTANCE.provideSearchedTripRepository. The two
 * Mapper arguments share a type, so only their order tells the response mapper from the request
 * mapper; a null result throws NullPointerException.
 */
package app.di2;

import app.search.LocalizedContentApi;
import app.functions.Mapper;
import com.raldevio.android.api.network.clients.NapiClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LoyaltyServiceFactory implements Factory {
    public static LocalizedContentApi create(NapiClient napiClient, Mapper responseMapper, Mapper requestMapper) {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideSearchedTripRepository(napiClient, responseMapper, requestMapper));
    }
}
