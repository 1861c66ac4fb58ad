package app.network.api

import app.network.http.GetRequest
import app.network.http.QueryParam
import com.raldevio.android.api.network.models.GeoEntitiesResponse
import com.raldevio.android.api.network.models.PlaceSuggestionResponse
import app.reactive.Single

/**
 * Both getPlaces overloads hit the same endpoint, one searching by text query and one by
 * coordinates.
 */
interface PlacesApi {

    @GetRequest("/flex/suggestions/points-of-interest")
    fun getPlaces(
        @QueryParam("q") query: String,
        @QueryParam("limit") limit: Int,
        @QueryParam("lang") lang: String,
        @QueryParam("origin_id") origin: String?,
        @QueryParam("exclude_locations") excludeLocations: Boolean = true,
    ): Single<PlaceSuggestionResponse>

    /**
     * Coordinates replace the q parameter; excludeLocations defaults to true in both overloads.
     */
    @GetRequest("/flex/suggestions/points-of-interest")
    fun getPlaces(
        @QueryParam("lat") lat: Double,
        @QueryParam("lon") lon: Double,
        @QueryParam("limit") limit: Int,
        @QueryParam("lang") lang: String,
        @QueryParam("origin_id") origin: String?,
        @QueryParam("exclude_locations") excludeLocations: Boolean = true,
    ): Single<PlaceSuggestionResponse>

    /**
     * This path has no leading slash, unlike the others, so it resolves relative to the base URL.
     * ids is sent already encoded and must be encoded by the caller.
     */
    @GetRequest("flex/suggestions/geo-entities")
    fun searchGeoEntities(
        @QueryParam("ids", encoded = true) ids: String,
        @QueryParam("lang") lang: String,
    ): Single<GeoEntitiesResponse>
}
