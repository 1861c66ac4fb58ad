/*
 * Builds GetOperatorReviewsUseCase through ResultsModule.INSTANCE.provideOperatorReviewsUseCase
 * from TripSearchApi and Logger; ResultsRepositoryProvider takes this use case type as an input.
 */
package app.di.domain;

import com.raldevio.android.domain.usecase.results.GetOperatorReviewsUseCase;

import app.search.TripSearchApi;
import app.logging.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PriceUseCaseProvider implements Factory
{
    public static GetOperatorReviewsUseCase providePriceUseCase(TripSearchApi tripSearchApi, Logger logger) {
        return Preconditions.checkNotNull(ResultsModule.INSTANCE.provideOperatorReviewsUseCase(tripSearchApi, logger));
    }
}
