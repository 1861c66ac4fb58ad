package app.di.trips;

import app.device.CoroutineDispatcherProvider;
import app.device.LocaleProvider;
import app.logging.Logger;
import app.prefs2.PreferencesStore;
import app.search.ContactFormApi;
import app.search.RequestSigner;
import app.time.BaseDateFormatter;
import com.raldevio.android.domain.usecase.trips.GetTripAncillariesUseCase;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for GetTripAncillariesUseCase.
 */
public abstract class TripAncillariesUseCaseProvider implements d_2 {
    public static GetTripAncillariesUseCase provideGetTripAncillariesUseCase(ContactFormApi contactFormApi, RequestSigner requestSigner, LocaleProvider localeProvider, PreferencesStore preferencesStore, BaseDateFormatter baseDateFormatter, CoroutineDispatcherProvider coroutineDispatcherProvider, Logger logger) {
        // The dispatcher provider is forwarded as given, and the seven arguments must stay in the
        // module's order.
        return (GetTripAncillariesUseCase) c_2.c(TripModule.instance.provideGetTripAncillariesUseCase(contactFormApi, requestSigner, localeProvider, preferencesStore, baseDateFormatter, coroutineDispatcherProvider, logger));
    }
}
