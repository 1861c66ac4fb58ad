/*
 * Builds nearby suggestions for a pair of coordinates. It looks up places at the coordinates and
 * takes the first as the departure. It then fetches places for that departure's id with an empty
 * query and keeps up to five as arrivals. It looks up the arrivals' geohashes through the
 * passenger submitter and maps each geohash to an image URL.
 */
package app.search2

import geo.LocationDetailsContainer
import app.search.PassengerListSubmitter
import app.search.PlacesApi
import usecase.SingleUseCase
import com.raldevio.android.domain.models.NearbySuggestions
import io.reactivex.rxjava3.core.Single

class LoadNearbySuggestionsUseCase(
        private val placesRepository: PlacesApi,
        private val citiesRepository: PassengerListSubmitter
) : SingleUseCase<LoadNearbySuggestionsUseCase.Parameters?, NearbySuggestions>() {

    override fun execute(parameters: Parameters?): Single<NearbySuggestions> = loadSuggestions(parameters)

    fun loadSuggestions(param: Parameters?): Single<NearbySuggestions> {
        // A null parameter throws here, at call time, before any Single is built.
        val location = param!!.location

        return placesRepository.getPlacesForLocation(location.latitude, location.longitude)
                .flatMap { currentLocationSuggestions ->
                    val departure = currentLocationSuggestions.first()
                    placesRepository.getPlaces("", departure.id)
                            .concatMap { suggestions ->
                                val arrivals = suggestions.take(5)

                                // Arrivals without a geohash are left out of the request. A
                                // failure here becomes an empty list, so suggestions still come
                                // back, only without images.
                                citiesRepository
                                        .submitPassengers(arrivals.mapNotNull { it.geohash })
                                        .onErrorReturnItem(emptyList())
                                        .map { cities ->
                                            NearbySuggestions(departure, arrivals, cities.associateBy({it.geohash}, {it.imageUrl}))
                                        }
                            }
                }
    }

    data class Parameters(internal val location: LocationDetailsContainer.Coordinates)

}
