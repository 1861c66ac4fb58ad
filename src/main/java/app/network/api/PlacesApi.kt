/*
 * Retrofit interface for point-of-interest suggestions, searched either by text or by latitude and
 * longitude, and for looking up geo entities by their ids.
 */
package app.network.api

import retrofit2.http.GET
import retrofit2.http.Query
import com.raldevio.android.api.network.models.GeoEntitiesResponse
import com.raldevio.android.api.network.models.PlaceSuggestionResponse
import io.reactivex.rxjava3.core.Single

interface PlacesApi {

    @GET("/flex/suggestions/points-of-interest")
    fun getPlaces(
        @Query("q") query: String,
        @Query("limit") limit: Int,
        @Query("lang") lang: String,
        @Query("origin_id") origin: String?,
        @Query("exclude_locations") excludeLocations: Boolean = true,
    ): Single<PlaceSuggestionResponse>

    /**
     * Calls the same endpoint as the text overload but sends coordinates instead of q; a null
     * origin leaves origin_id out of the request.
     */
    @GET("/flex/suggestions/points-of-interest")
    fun getPlaces(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("limit") limit: Int,
        @Query("lang") lang: String,
        @Query("origin_id") origin: String?,
        @Query("exclude_locations") excludeLocations: Boolean = true,
    ): Single<PlaceSuggestionResponse>

    @GET("flex/suggestions/geo-entities")
    fun searchGeoEntities(
        @Query("ids", encoded = true) ids: String,
        @Query("lang") lang: String,
    ): Single<GeoEntitiesResponse>
}
