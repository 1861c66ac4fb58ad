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

    override fun build(param: Parameters?): Single<NearbySuggestions> = loadSuggestions(param)

    fun loadSuggestions(param: Parameters?): Single<NearbySuggestions> {
        // A null parameter throws NullPointerException before any request is made.
        val location = param!!.location

        return placesRepository.getPlacesForLocation(location.lat, location.lng)
                .x { currentLocationSuggestions ->
                    val departure = currentLocationSuggestions.first()
                    // An empty query with the departure id asks for places linked to that
                    // departure.
                    placesRepository.getPlaces("", departure.id)
                            .i { suggestions ->
                                val arrivals = suggestions.take(5)

                                citiesRepository
                                        .submitPassengers(arrivals.mapNotNull { it.geohash })
                                        .M(emptyList())
                                        .F { cities ->
                                            NearbySuggestions(departure, arrivals, cities.associateBy({it.geohash}, {it.imageUrl}))
                                        }
                            }
                }
    }

    data class Parameters(internal val location: LocationDetailsContainer.Coordinates)

}
