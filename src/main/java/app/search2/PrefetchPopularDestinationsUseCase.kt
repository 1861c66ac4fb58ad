/*
 * Fetches a place by its origin id on the IO dispatcher only to warm it up. The result is thrown
 * away and any fetch error is ignored.
 */
package app.search2

import app.device.CoroutineDispatcherProvider
import app.logging.Logger
import app.search.PlacesApi
import app.scheduling.SuspendUseCase

class PrefetchPopularDestinationsUseCase(
        private val placesRepository: PlacesApi,
        private val logger: Logger,
        coroutinesDispatcherProvider: CoroutineDispatcherProvider
) : SuspendUseCase<PrefetchPopularDestinationsUseCase.Parameters?, Unit>(coroutinesDispatcherProvider.io) {

    override suspend fun execute(param: Parameters?) = prefetch(param)

    protected suspend fun prefetch(input: Parameters?) {
        // Input must not be null; the non-null assertion throws before the request starts.
        logger.debug("PrefetchPopularDestinationsUseCase", "Prefetching popular destinations for originId=%s", input!!.originId)

        // blockingSubscribe keeps the suspend call waiting until the fetch ends, and
        // onErrorComplete turns a failed fetch into plain completion.
        placesRepository.getPlaceById(input.originId)
                .onErrorComplete()
                .blockingSubscribe()
    }

    data class Parameters(internal val originId: String)

}
