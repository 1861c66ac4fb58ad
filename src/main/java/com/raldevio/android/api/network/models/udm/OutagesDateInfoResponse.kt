/*
 * Holds a typed date entry read from JSON: a type label, a timestamp held as ZonedDateTime next to
 * a separate timezone string, and an optional estimated flag.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

/**
 * Moshi has no built-in ZonedDateTime adapter, so reading timestamp needs one registered on the
 * Moshi instance.
 */
@JsonClass(generateAdapter = true)
data class OutagesDateInfoResponse(
    @Json(name = "type") val type: String,
    @Json(name = "timestamp") val timestamp: ZonedDateTime,
    @Json(name = "timezone") val timezone: String,
    @Json(name = "estimated") val estimated: Boolean?,
)
