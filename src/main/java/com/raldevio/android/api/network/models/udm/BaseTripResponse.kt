/*
 * Requires implementers to expose a trip id, lists of deeplinks, legs, segments and annotations,
 * and nullable metadata.
 */
package com.raldevio.android.api.network.models.udm

interface BaseTripResponse {
    val id: String
    val deeplinks: List<TripDeepLinksResponse>
    val tripLegs: List<TripLegsResponse>
    val segments: List<TripSegmentResponse>
    val metadata: TripMetadataResponse?
    val annotations: List<TripAnnotationResponse>
}
