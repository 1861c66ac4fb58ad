/*
 * Static factory that builds the VoiceSearchFormPresenter by handing eight dependencies,
 * unchanged, to MivoNixFactory.INSTANCE.provideVoiceSearchUseCase and rejecting a null result
 * through Dagger's not-null check.
 */
package app.di.providers;

import app.cart.VoiceSearchFormPresenter;
import app.search.PlacesApi;
import app.search.SearchSessionStore;
import app.time.BaseDateFormatter;
import app.time.DateTimeParser;
import com.raldevio.android.domain.usecase.results.PollDeparturesUseCase;
import com.raldevio.android.domain.usecase.results.SearchTripsUseCase;
import com.raldevio.voicesearch.MivoNixMemory;
import com.raldevio.voicesearch.MivoNixState;

/** Provides {@link VoiceSearchFormPresenter} instances from {@link MivoNixFactory}. */
public abstract class ResultsControllerProvider implements dagger.internal.Provider {
    public static VoiceSearchFormPresenter provideResultsController(
            MivoNixMemory memory, DateTimeParser departureDateParser, BaseDateFormatter departureTimeFormatter,
            PlacesApi placesRepository, SearchTripsUseCase createSearchUseCase, PollDeparturesUseCase pollLegSearchResultsUseCase,
            MivoNixState mivoNixLiveDataState, SearchSessionStore searchFlowRepository) {
        // Dagger's checkNotNullFromProvides throws a NullPointerException when the module returns
        // null, so callers never receive a null presenter. The eight parameters are all different
        // types, so passing them to the module in the wrong order fails to compile.
        return (VoiceSearchFormPresenter) dagger.internal.Preconditions.checkNotNullFromProvides(
                MivoNixFactory.INSTANCE.provideVoiceSearchUseCase(memory, departureDateParser,
                        departureTimeFormatter, placesRepository, createSearchUseCase, pollLegSearchResultsUseCase,
                        mivoNixLiveDataState, searchFlowRepository));
    }

}
