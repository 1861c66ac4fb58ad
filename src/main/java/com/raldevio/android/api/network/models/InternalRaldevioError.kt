/*
 * Wraps the details found under a JSON response's top-level "error" key.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InternalRaldevioError(
    @Json(name = "error") val errorDetails: RaldevioErrorDetails
)
