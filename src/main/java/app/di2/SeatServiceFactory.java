/*
 * Supplies a PurchaseManager that DataModule.INSTANCE.providePurchaseRepository builds from a lazy
 * application handle, a network client, a mapper, a session manager, a time service and a logger;
 * a null result throws NullPointerException.
 */
package app.di2;

import app.logging.Logger;
import app.search.PurchaseManager;
import app.session.UserDataManager;
import app.time.DateTimeService;
import app.functions.Mapper;
import com.raldevio.android.api.network.clients.NapiClient;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SeatServiceFactory implements Factory {
    public static PurchaseManager create(dagger.Lazy applicationProvider, NapiClient httpClient, Mapper apiMapper, UserDataManager sessionManager, DateTimeService appTimer, Logger logger) {
        // The dagger.Lazy handle is passed on without get being called, so resolving it is left to
        // the provider.
        return Preconditions.checkNotNull(DataModule.INSTANCE.providePurchaseRepository(applicationProvider, httpClient, apiMapper, sessionManager, appTimer, logger));
    }
}
