/*
 * Holds one searched trip as read from JSON. Each key maps to a property, and the type implements
 * BaseTripResponse for the shared id, segments, legs, metadata, deeplinks and annotations. Only
 * metadata may be null, and deeplinks and annotations become empty lists when their keys are
 * absent.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchedTripResponse(
    @Json(name = "id") override val id: String,
    @Json(name = "segments") override val segments: List<TripSegmentResponse>,
    @Json(name = "prices") val prices: List<SearchedTripPricesResponse>,
    @Json(name = "trip_legs") override val tripLegs: List<TripLegsResponse>,
    @Json(name = "fares") val fares: List<SearchedTripFareResponse>,
    @Json(name = "classes") val classes: List<SearchedTripClassResponse>,
    @Json(name = "metadata") override val metadata: TripMetadataResponse?,
    @Json(name = "deeplinks") override val deeplinks: List<TripDeepLinksResponse> = emptyList(),
    @Json(name = "annotations") override val annotations: List<TripAnnotationResponse> = emptyList(),
) : BaseTripResponse
