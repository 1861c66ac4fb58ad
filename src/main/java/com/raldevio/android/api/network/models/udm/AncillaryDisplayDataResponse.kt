/*
 * Holds a single required title string, mapped from the JSON key title.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AncillaryDisplayDataResponse(
    @Json(name = "title")
    val title: String
)
