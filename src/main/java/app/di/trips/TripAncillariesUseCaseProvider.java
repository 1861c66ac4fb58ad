/*
 * Supplies a GetTripAncillariesUseCase from the shared TripModule.INSTANCE. It forwards the
 * contact form API, request signer, locale provider, preferences store, date formatter, coroutine
 * dispatcher provider and logger.
 */
package app.di.trips;

import app.device.CoroutineDispatcherProvider;
import app.device.LocaleProvider;
import app.logging.Logger;
import app.prefs2.PreferencesStore;
import app.search.ContactFormApi;
import app.search.RequestSigner;
import app.time.BaseDateFormatter;
import com.raldevio.android.domain.usecase.trips.GetTripAncillariesUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class TripAncillariesUseCaseProvider implements Provider {
    public static GetTripAncillariesUseCase provideGetTripAncillariesUseCase(ContactFormApi contactFormApi, RequestSigner requestSigner, LocaleProvider localeProvider, PreferencesStore preferencesStore, BaseDateFormatter baseDateFormatter, CoroutineDispatcherProvider coroutineDispatcherProvider, Logger logger) {
        // No module argument is needed because TripModule is reached through its single INSTANCE,
        // and a null result throws NullPointerException.
        return (GetTripAncillariesUseCase) Preconditions.checkNotNullFromProvides(TripModule.INSTANCE.provideGetTripAncillariesUseCase(contactFormApi, requestSigner, localeProvider, preferencesStore, baseDateFormatter, coroutineDispatcherProvider, logger));
    }
}
