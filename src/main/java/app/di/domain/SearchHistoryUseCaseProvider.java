/*
 * Returns the Mapper built by ResultsModule.INSTANCE.provideReviewsMapper from a ResourceProvider,
 * a StringFormatter and a BaseDateFormatter; several BaseDateFormatter bindings exist, and which
 * one arrives is decided where this provider is wired.
 */
package app.di.domain;

import app.resources3.ResourceProvider;
import app.format3.StringFormatter;
import app.time.BaseDateFormatter;

import app.functions.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SearchHistoryUseCaseProvider implements Factory
{
    public static Mapper provideSearchHistoryUseCase(ResourceProvider resourceProvider, StringFormatter stringFormatter, BaseDateFormatter dateFormatter) {
        return Preconditions.checkNotNull(ResultsModule.INSTANCE.provideReviewsMapper(resourceProvider, stringFormatter, dateFormatter));
    }
}
