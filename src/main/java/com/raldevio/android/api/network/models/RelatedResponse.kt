/*
 * Wraps an optional map of UserResponse objects, keyed by string, read from the "users" key.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelatedResponse(
        @Json(name = "users")
        val usersMap: Map<String, UserResponse>? = null
)
