/*
 * Supplies a CartInfoSource by handing a NapiClient, LoyaltyProgramDataSource, LocaleProvider and
 * DateTimeService, in that order, to DataModule.INSTANCE.provideLoyaltyProgramRepository;
 * checkNotNull passes the instance back, or throws NullPointerException on null.
 */
package app.di2;

import app.cache.local.LoyaltyProgramDataSource;
import app.device.LocaleProvider;
import app.search.CartInfoSource;
import app.time.DateTimeService;
import com.raldevio.android.api.network.clients.NapiClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ReviewServiceFactory implements Factory {
    public static CartInfoSource create(NapiClient napiClient, LoyaltyProgramDataSource recordMapper, LocaleProvider localeProvider, DateTimeService formatDateService) {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideLoyaltyProgramRepository(napiClient, recordMapper, localeProvider, formatDateService));
    }
}
