/*
 * Supplies a CartPurchaseApi by handing a NapiClient, a DateTimeService and a Logger to
 * DataModule.INSTANCE.provideDateTimeRepository; checkNotNull turns a null result into a
 * NullPointerException.
 */
package app.di2;

import app.logging.Logger;
import app.search.CartPurchaseApi;
import app.time.DateTimeService;
import com.raldevio.android.api.network.clients.NapiClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CatalogServiceFactory implements Factory {
    public static CartPurchaseApi create(NapiClient napiClient, DateTimeService dateTimeProvider, Logger logger) {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideDateTimeRepository(napiClient, dateTimeProvider, logger));
    }
}
