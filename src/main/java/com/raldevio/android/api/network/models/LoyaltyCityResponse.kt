/*
 * Holds a city's name and an image URL that may be null, from snake_case keys.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyCityResponse(
    @Json(name = "name")
    val name: String,
    @Json(name = "image_url")
    val imageURL: String?
)
