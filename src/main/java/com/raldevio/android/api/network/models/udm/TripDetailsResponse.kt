/*
 * Holds a single trip, read from and written to the JSON key trip.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripDetailsResponse(@Json(name = "trip") val trip: SearchedTripResponse)
