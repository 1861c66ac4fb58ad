/*
 * Runs a completable from the location search API on the IO dispatcher given to SuspendUseCase.
 * Any failure is logged and then turned into normal completion, so the caller gets no error.
 */
package app.search2

import app.device.CoroutineDispatcherProvider
import app.logging.Logger
import app.search.LocationSearchApi
import app.scheduling.SuspendUseCase
import com.raldevio.android.core.logging.logError

class ClearRecentSearchesUseCase(
        private val recentSearchesRepository: LocationSearchApi,
        private val logger: Logger,
        coroutinesDispatcherProvider: CoroutineDispatcherProvider
) : SuspendUseCase<Void?, Unit>(coroutinesDispatcherProvider.io) {

    override suspend fun execute(param: Void?) = clearRecentSearches(param)

    protected suspend fun clearRecentSearches(param: Void?) {
        // doOnError comes before onErrorComplete so the error is logged before it is swallowed;
        // blockingAwait holds the dispatcher thread until the completable ends, and the parameter
        // is not used.
        recentSearchesRepository.getRecentLocations()
                .doOnError { throwable -> logError(logger, "ClearRecentLocationsUseCase", throwable, "Could not clear recent searches") }
                .onErrorComplete()
                .blockingAwait()
    }

}
