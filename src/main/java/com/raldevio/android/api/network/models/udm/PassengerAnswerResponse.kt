/*
 * Holds one passenger answer as a question key and a value of any JSON type.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PassengerAnswerResponse(
    @Json(name = "question_key") val questionKey: String,
    @Json(name = "value") val value: Any
)
