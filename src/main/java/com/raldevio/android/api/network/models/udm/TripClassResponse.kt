/*
 * Holds a trip class as a pair of required strings, xid and name.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripClassResponse(
    @Json(name = "xid") val xid: String,
    @Json(name = "name") val name: String
)
