/*
 * Builds SearchTripsUseCase via ResultsModule.INSTANCE.provideSearchTripsUseCase from preferences,
 * the locale, TripSearchRequests and the SupportedPaymentProviderSource.
 */
package app.di.domain;

import com.raldevio.android.domain.usecase.results.SearchTripsUseCase;

import app.prefs2.PreferencesStore;
import app.device.LocaleProvider;
import app.search.TripSearchRequests;
import app.checkout.payment.SupportedPaymentProviderSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ResultsUseCaseProvider implements Factory
{
    public static SearchTripsUseCase provideResultsUseCase(PreferencesStore preferencesStore, LocaleProvider localeProvider, TripSearchRequests tripSearchRequests, SupportedPaymentProviderSource supportedPaymentProviderSource) {
        // Arguments pass through unchanged in parameter order; checkNotNull turns a null use case
        // into an immediate NullPointerException.
        return Preconditions.checkNotNull(ResultsModule.INSTANCE.provideSearchTripsUseCase(preferencesStore, localeProvider, tripSearchRequests, supportedPaymentProviderSource));
    }
}
