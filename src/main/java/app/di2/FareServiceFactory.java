/*
 * Supplies a TripSearchRequests from DataModule.INSTANCE.providePollRepository, passing the
 * NapiClient, BaseDateFormatter, DateTimeService and Mapper in the order received; checkNotNull
 * returns that instance, or throws NullPointerException when it is null.
 */
package app.di2;

import app.search.TripSearchRequests;
import app.time.BaseDateFormatter;
import app.time.DateTimeService;
import app.functions.Mapper;
import com.raldevio.android.api.network.clients.NapiClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FareServiceFactory implements Factory {
    public static TripSearchRequests create(NapiClient napiClient, BaseDateFormatter responseMapper, DateTimeService calendar, Mapper searchRequester) {
        return Preconditions.checkNotNull(DataModule.INSTANCE.providePollRepository(napiClient, responseMapper, calendar, searchRequester));
    }
}
