/*
 * Response model for a trip class whose JSON keys match its property names. An absent amenities or
 * reviewed falls back to an empty list or false.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.VehicleAmenity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchedTripClassResponse(
    @Json(name = "xid") val xid: String,
    @Json(name = "name") val name: String,
    @Json(name = "id") val id: String,
    @Json(name = "amenities") val amenities: List<VehicleAmenity> = emptyList(),
    @Json(name = "reviewed") val reviewed: Boolean = false
)
