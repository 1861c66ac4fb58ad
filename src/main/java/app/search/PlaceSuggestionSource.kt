package app.search

import io.reactivex.Single

/** Place suggestions for the search form: by text, near a position, or those linked to an origin. */
interface PlaceSuggestionSource {
    fun getPlaces(query: String, region: String?, limit: Int = 10): Single<List<*>>

    fun getPlacesForLocation(lat: Double, lng: Double, region: String?): Single<List<*>>

    fun getPlaceById(originId: String): Single<List<*>>
}
