/*
 * Supplies an OfferBatchSource by passing a PlacesApi, a LocaleProvider and a place Mapper to
 * DataModule.INSTANCE.provideFlexRepository; a null result makes checkNotNull throw
 * NullPointerException.
 */
package app.di2;

import app.device.LocaleProvider;
import app.network.api.PlacesApi;
import app.search.OfferBatchSource;
import app.functions.Mapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NotificationServiceFactory implements Factory {
    public static OfferBatchSource create(PlacesApi placesApi, LocaleProvider localeProvider, Mapper placeMapper) {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideFlexRepository(placesApi, localeProvider, placeMapper));
    }
}
