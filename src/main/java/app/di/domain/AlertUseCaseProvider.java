/*
 * Builds PollDeparturesUseCase through ResultsModule.INSTANCE.provideSearchFlowUseCase from
 * TripSearchRequests and SearchSessionStore; no module instance is passed in, since the
 * ResultsModule singleton is read directly.
 */
package app.di.domain;

import com.raldevio.android.domain.usecase.results.PollDeparturesUseCase;

import app.search.TripSearchRequests;
import app.search.SearchSessionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AlertUseCaseProvider implements Factory
{
    public static PollDeparturesUseCase provideAlertUseCase(TripSearchRequests tripSearchRequests, SearchSessionStore searchSessionStore) {
        return Preconditions.checkNotNull(ResultsModule.INSTANCE.provideSearchFlowUseCase(tripSearchRequests, searchSessionStore));
    }
}
