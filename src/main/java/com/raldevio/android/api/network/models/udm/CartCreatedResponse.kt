/*
 * Holds a single required string id, read from JSON key id.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartCreatedResponse(
    @Json(name = "id") val id: String,
)
