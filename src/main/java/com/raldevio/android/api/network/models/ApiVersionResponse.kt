/*
 * Wraps the required versions object of an API version response.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiVersionResponse(
    @Json(name = "versions")
    val versions: ApiVersionsResponse
)
