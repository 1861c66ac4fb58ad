/*
 * Supplies a SavedPassengerApi by passing a NapiClient, a Mapper and a BaseDateFormatter to
 * DataModule.INSTANCE.provideSavedPassengerRepository; checkNotNull returns that instance, or
 * throws NullPointerException when it is null.
 */
package app.di2;

import app.search.SavedPassengerApi;
import app.time.BaseDateFormatter;
import app.functions.Mapper;
import com.raldevio.android.api.network.clients.NapiClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SearchHistoryServiceFactory implements Factory {
    public static SavedPassengerApi create(NapiClient napiClient, Mapper responseMapper, BaseDateFormatter dateResponseMapper) {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideSavedPassengerRepository(napiClient, responseMapper, dateResponseMapper));
    }
}
