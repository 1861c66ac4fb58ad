/*
 * Builds GetTripDetailsUseCase through ResultsModule.INSTANCE.provideTripsUseCase from
 * preferences, the locale, a LocalizedContentApi and a GetOperatorReviewsUseCase, so the reviews
 * use case must be resolved first.
 */
package app.di.domain;

import com.raldevio.android.domain.usecase.results.GetOperatorReviewsUseCase;
import com.raldevio.android.domain.usecase.results.GetTripDetailsUseCase;

import app.prefs2.PreferencesStore;
import app.device.LocaleProvider;
import app.search.LocalizedContentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ResultsRepositoryProvider implements Factory
{
    public static GetTripDetailsUseCase provideResultsRepository(PreferencesStore preferencesStore, LocaleProvider localeProvider, LocalizedContentApi localizedContentApi, GetOperatorReviewsUseCase getOperatorReviewsUseCase) {
        // Preconditions.checkNotNull throws NullPointerException on a null use case, so a null
        // return shows up here rather than at its first use.
        return Preconditions.checkNotNull(ResultsModule.INSTANCE.provideTripsUseCase(preferencesStore, localeProvider, localizedContentApi, getOperatorReviewsUseCase));
    }
}
