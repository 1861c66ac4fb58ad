/*
 * Holds the optional redirect result sent under the JSON key "payload", null by default.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedirectionResultRequestData(
        @Json(name = "payload")
        val redirectResult: String? = null
)
