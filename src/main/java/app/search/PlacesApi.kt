/*
 * Hands back RxJava Singles of suggestion lists; sessionToken and limit have defaults for Kotlin
 * callers.
 */
package app.search

import com.raldevio.android.domain.models.search.Suggestion
import io.reactivex.rxjava3.core.Single

/** Place suggestions for the search form: by text, near a position, or those linked to an origin. */
interface PlacesApi {

    /**
     * When left out, limit is 5 and sessionToken is null.
     */
    fun getPlaces(query: String, sessionToken: String? = null, limit: Int = 5): Single<List<Suggestion>>

    fun getPlacesForLocation(latitude: Double, longitude: Double, sessionToken: String? = null): Single<List<Suggestion>>

    /**
     * Places are looked up by geohash.
     */
    fun getPlaceById(geohash: String): Single<List<Suggestion>>
}
