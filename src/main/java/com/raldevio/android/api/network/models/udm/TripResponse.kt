/*
 * Holds a trip decoded from JSON by Moshi; deeplinks and annotations default to empty lists when
 * their keys are absent.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "journey_id")
    val journeyId: String?,
    @Json(name = "segments")
    val segments: List<TripSegmentResponse>,
    @Json(name = "prices")
    val prices: List<TripSegmentPricesResponse>,
    @Json(name = "trip_legs")
    val tripLegs: List<TripLegsResponse>,
    @Json(name = "metadata")
    val metadata: TripMetadataResponse?,
    @Json(name = "deeplinks")
    val deeplinks: List<TripDeepLinksResponse> = emptyList(),
    @Json(name = "annotations")
    val annotations: List<TripAnnotationResponse> = emptyList()
) {
    /**
     * Keeps this trip's id, journeyId, metadata and annotations, appends the other trip's
     * segments, prices and deeplinks with duplicates kept, and sorts the joined legs stably by
     * leg.
     */
    fun mergeWith(otherTrip: TripResponse): TripResponse = this.copy(
        segments = this.segments + otherTrip.segments,
        prices = this.prices + otherTrip.prices,
        tripLegs = (this.tripLegs + otherTrip.tripLegs).sortedBy { it.leg },
        deeplinks = this.deeplinks + otherTrip.deeplinks
    )
}
