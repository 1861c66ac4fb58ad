/*
 * Emits the repository's currentLocation list, narrowed to entries whose label contains the filter
 * text, ignoring case. A null Parameters gives an error Single instead of a request, and
 * repository errors are logged but still reach the subscriber.
 */
package app.search2

import app.logging.Logger
import app.search.LocationSearchApi
import usecase.SingleUseCase
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.SearchLocation
import com.raldevio.android.domain.models.label
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class GetRecentLocationsUseCase internal constructor(
        private val recentSearchesRepository: LocationSearchApi,
        private val logger: Logger) : SingleUseCase<GetRecentLocationsUseCase.Parameters?, List<SearchLocation>>() {

    override fun execute(parameters: Parameters?): Single<List<SearchLocation>> = getRecentLocations(parameters)

    fun getRecentLocations(param: Parameters?): Single<List<SearchLocation>> {
        return if (param != null) {
            // Unlike the suspend use cases here, there is no onErrorComplete, so a logged error
            // still fails the Single.
            recentSearchesRepository.currentLocation
                    .doOnError { throwable -> logError(logger, "GetRecentLocationsUseCase", throwable, "Could not get recent locations") }
                    .map(LocationFilter(param))
        } else {
            // The error is emitted through the Single rather than thrown, so it arrives in the
            // subscriber's error path.
            Single.error(IllegalArgumentException("Parameters cannot be null"))
        }
    }

    data class Parameters internal constructor(internal val filter: String)

    private class LocationFilter(private val params: GetRecentLocationsUseCase.Parameters) : Function<List<SearchLocation>, List<SearchLocation>> {
        override fun apply(locationList: List<SearchLocation>): List<SearchLocation> {
            // An empty filter returns the list unchanged; a filter "par" keeps a location labelled
            // "Paris" because contains ignores case.
            return if (params.filter.length > 0) {
                locationList.filter { location ->
                    location as SearchLocation.FullLocation
                    location.label.contains(params.filter, true)
                }
            } else {
                locationList
            }
        }
    }

}
