/*
 * Holds the id and metadata of a created search, both required non-null values.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateSearchResponse(
    @Json(name = "id") val id: String,
    @Json(name = "metadata") val metadata: SearchMetadataResponse
)
