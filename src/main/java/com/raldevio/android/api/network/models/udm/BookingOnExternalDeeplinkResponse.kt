/*
 * Describes an external booking deeplink with required method and url strings and an optional
 * params map that defaults to null.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookingOnExternalDeeplinkResponse(
    @Json(name = "method")
    val method: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "params")
    val params: Map<String, String>? = null
)
