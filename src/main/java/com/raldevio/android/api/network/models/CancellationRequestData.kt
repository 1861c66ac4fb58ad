/*
 * Holds a mutable list of cancellation options, serialized under the cancellation_options key.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancellationRequestData(

    @Json(name = "cancellation_options")
    var cancellationOptions: List<CancellationOption>
)
