/*
 * Moshi-mapped time value: timestamp is a required string, a missing timezone becomes null and a
 * missing estimated becomes false.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeResponse(
    @Json(name = "timestamp") val timestamp: String,
    @Json(name = "timezone") val timezone: String? = null,
    @Json(name = "estimated") val estimated: Boolean? = false
)
