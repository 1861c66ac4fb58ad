/*
 * Wraps the list under the cancellation_options key; Moshi generates its adapter from the
 * annotation.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancellationOptionsResponse(

    @Json(name = "cancellation_options")
    val cancellationOptions: List<CancellationOptionResponse>
)
