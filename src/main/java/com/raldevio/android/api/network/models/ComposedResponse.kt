/*
 * Wraps a payload of any type T together with its RelatedResponse, and both keys are required.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComposedResponse<T>(
    @Json(name = "data")
    val data: T,
    @Json(name = "related")
    val related: RelatedResponse
)
