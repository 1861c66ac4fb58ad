package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * total is required. raldevio may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class ChargesFeesResponse(
    @Json(name = "total") val total: Double,
    @Json(name = "raldevio") val raldevio: Double? = null
)
