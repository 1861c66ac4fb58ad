/*
 * Builds a Mapper through ResultsModule.INSTANCE.provideSearchResultsMapper from the session
 * store, two BaseDateFormatters, resources and two Providers.
 */
package app.di.domain;

import app.search.SearchSessionStore;
import app.time.BaseDateFormatter;
import app.resources3.ResourceProvider;
import javax.inject.Provider;

import app.functions.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BookingRepositoryProvider implements Factory
{
    public static Mapper provideBookingRepository(SearchSessionStore searchSessionStore, BaseDateFormatter dateFormatter, BaseDateFormatter dateFormatter2, ResourceProvider resourceProvider, Provider provider, Provider provider2) {
        // The two formatters share one type, so only their position picks the parameter each
        // fills; the Providers go through as they are, without a Lazy wrapper.
        return Preconditions.checkNotNull(ResultsModule.INSTANCE.provideSearchResultsMapper(searchSessionStore, dateFormatter, dateFormatter2, resourceProvider, provider, provider2));
    }
}
