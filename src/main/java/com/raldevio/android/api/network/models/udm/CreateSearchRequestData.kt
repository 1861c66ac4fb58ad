/*
 * Request body for creating a search: legs, passengers and options, each required and non-null,
 * mapped by Moshi to JSON keys of the same name.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateSearchRequestData (
    @Json(name = "legs")
    val legs: List<LegRequestData>,

    @Json(name = "passengers")
    val passengers: List<AddTripPassengerRequestData>,

    @Json(name = "options")
    val options: SearchOptionsRequestData
)
