package app.di.domain;

import com.raldevio.android.domain.usecase.results.PollDeparturesUseCase;

import app.search.TripSearchRequests;
import app.search.SearchSessionStore;

import app.inject.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.inject.ProviderFactory;

public abstract class AlertUseCaseProvider implements Factory
{
    /**
     * Returns a polling use case built from search requests and session state.
     */
    public static PollDeparturesUseCase provideAlertUseCase(TripSearchRequests tripSearchRequests, SearchSessionStore searchSessionStore) {
        return Preconditions.checkNotNull(ResultsModule.INSTANCE.provideSearchFlowUseCase(tripSearchRequests, searchSessionStore));
    }
}
