package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both keys are optional and default to null, so reading {} yields an instance with both fields
 * null.
 */
@JsonClass(generateAdapter = true)
data class MetadataLinksResponse(
    @Json(name = "deeplink") val deeplink: String? = null,
    @Json(name = "poll_next_leg") val pollNextLeg: String? = null,
)
