/*
 * Response model with a single total, read from the JSON key total.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatedChargesFeesResponse(
        @Json(name = "total")
        val total: Long
)
