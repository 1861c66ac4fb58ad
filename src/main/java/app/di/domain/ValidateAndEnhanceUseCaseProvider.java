/*
 * Builds ValidateAndEnhanceSearchParamsUseCase via
 * ResultsModule.INSTANCE.provideValidateSearchParamsUseCase from a PassengerListSubmitter, an
 * OfferBatchSource, the SearchSessionStore and a Logger.
 */
package app.di.domain;

import com.raldevio.android.domain.usecase.results.ValidateAndEnhanceSearchParamsUseCase;

import app.search.PassengerListSubmitter;
import app.search.OfferBatchSource;
import app.search.SearchSessionStore;
import app.logging.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ValidateAndEnhanceUseCaseProvider implements Factory
{
    public static ValidateAndEnhanceSearchParamsUseCase provideValidateAndEnhanceUseCase(PassengerListSubmitter passengerListSubmitter, OfferBatchSource offerBatchSource, SearchSessionStore searchSessionStore, Logger logger) {
        // The four inputs pass straight through; this provider adds only the null check, which
        // throws NullPointerException if the module returns null.
        return Preconditions.checkNotNull(ResultsModule.INSTANCE.provideValidateSearchParamsUseCase(passengerListSubmitter, offerBatchSource, searchSessionStore, logger));
    }
}
