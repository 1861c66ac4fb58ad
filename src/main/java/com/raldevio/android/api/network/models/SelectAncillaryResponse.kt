/*
 * Moshi-mapped model carrying one required string id from the JSON key id.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectAncillaryResponse(
    @Json(name = "id")
    val id: String
)
