/*
 * Request body adding one trip and its passengers to a cart; both fields are required.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddTripToCartRequestData(
    @Json(name = "trip_id") val tripId: String,
    @Json(name = "passengers") val passengers: List<AddTripPassengerRequestData>,
)
