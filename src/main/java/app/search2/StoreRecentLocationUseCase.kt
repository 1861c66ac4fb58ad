/*
 * Passes a full location to the repository's resolveLocation completable on the IO dispatcher and
 * waits for it to finish. Failures are logged and then swallowed, so storing a recent location
 * never fails the caller with a repository error.
 */
package app.search2

import app.device.CoroutineDispatcherProvider
import app.logging.Logger
import app.search.LocationSearchApi
import app.scheduling.SuspendUseCase
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.SearchLocation

class StoreRecentLocationUseCase(
        private val recentSearchesRepository: LocationSearchApi,
        private val logger: Logger,
        coroutinesDispatcherProvider: CoroutineDispatcherProvider
) : SuspendUseCase<SearchLocation.FullLocation?, Unit>(coroutinesDispatcherProvider.io) {

    override suspend fun execute(param: SearchLocation.FullLocation?) = storeRecentLocation(param)

    protected suspend fun storeRecentLocation(location: SearchLocation.FullLocation?) {
        // A null location is skipped with no call and no log.
        if (location != null) {
            // The error is logged before onErrorComplete hides it, and blockingAwait keeps the
            // thread until the store finishes.
            recentSearchesRepository.resolveLocation(location)
                    .doOnError { throwable -> logError(logger, "StoreRecentLocationUseCase", throwable, "Could not store recent location") }
                    .onErrorComplete()
                    .blockingAwait()
        }
    }


}
