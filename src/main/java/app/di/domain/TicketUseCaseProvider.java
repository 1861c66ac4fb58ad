/*
 * Builds a Mapper through ResultsModule.INSTANCE.provideLuggageTermsMapper from two Mappers, the
 * SearchSessionStore, the ResourceProvider and the LocaleProvider; the two Mappers share one type,
 * so their order decides which parameter each fills.
 */
package app.di.domain;

import app.search.SearchSessionStore;
import app.device.LocaleProvider;
import app.resources3.ResourceProvider;

import app.functions.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TicketUseCaseProvider implements Factory
{
    public static Mapper provideTicketUseCase(Mapper mapper, Mapper mapper2, SearchSessionStore searchSessionStore, ResourceProvider resourceProvider, LocaleProvider localeProvider) {
        return Preconditions.checkNotNull(ResultsModule.INSTANCE.provideLuggageTermsMapper(mapper, mapper2, searchSessionStore, resourceProvider, localeProvider));
    }
}
