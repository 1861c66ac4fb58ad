/*
 * Declares the trip model for purchase responses, with @Json mapping the snake_case keys for the
 * generated adapter. metadata may be null, and deeplinks and annotations fall back to empty lists
 * when their keys are absent.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PurchaseTripResponse(
  @Json(name = "id") override val id: String,
  @Json(name = "segments") override val segments: List<TripSegmentResponse>,
  @Json(name = "trip_legs") override val tripLegs: List<TripLegsResponse>,
  @Json(name = "fares") public val fares: List<SearchedTripFareResponse>,
  @Json(name = "classes") public val classes: List<SearchedTripClassResponse>,
  @Json(name = "metadata") override val metadata: TripMetadataResponse?,
  @Json(name = "deeplinks") override val deeplinks: List<TripDeepLinksResponse> = emptyList(),
  @Json(name = "annotations") override val annotations: List<TripAnnotationResponse> = emptyList()
) : BaseTripResponse
