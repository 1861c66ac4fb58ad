/*
 * Supplies a TripSearchApi from DataModule.INSTANCE.provideReviewsRepository. The two Mapper
 * arguments share a type, so only their order separates the response mapper from the request
 * mapper; a null result throws NullPointerException.
 */
package app.di2;

import app.device.LocaleProvider;
import app.search.TripSearchApi;
import app.functions.Mapper;
import com.raldevio.android.api.network.clients.NapiClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SupportServiceFactory implements Factory {
    public static TripSearchApi create(NapiClient napiClient, Mapper responseMapper, Mapper requestMapper, LocaleProvider localeProvider) {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideReviewsRepository(napiClient, responseMapper, requestMapper, localeProvider));
    }
}
