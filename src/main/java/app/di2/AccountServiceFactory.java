/*
 * Supplies a PassengerListSubmitter by passing the NapiClient and response Mapper to
 * DataModule.INSTANCE.provideSearchRepository; checkNotNull hands back the same instance, or
 * throws NullPointerException when the provider yields null.
 */
package app.di2;

import app.search.PassengerListSubmitter;
import app.functions.Mapper;
import com.raldevio.android.api.network.clients.NapiClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AccountServiceFactory implements Factory {
    public static PassengerListSubmitter create(NapiClient napiClient, Mapper responseMapper) {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideSearchRepository(napiClient, responseMapper));
    }
}
