/*
 * Holds API version numbers as doubles: one stable version plus lists of supported and deprecated
 * versions, all required.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiVersionsResponse(
    @Json(name = "stable")
    val stable: Double,

    @Json(name = "supported")
    val supported: List<Double>,

    @Json(name = "deprecated")
    val deprecated: List<Double>
)
