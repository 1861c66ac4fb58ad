/*
 * Holds an optional question and answer, a list of passenger categories and an integer list under
 * age_range. Every field defaults to null, so even an empty JSON object decodes.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConditionResponse(
    @Json(name = "question")
    val question: String? = null,
    @Json(name = "answer")
    val answer: String? = null,
    @Json(name = "passenger_categories")
    val passengerCategories: List<PassengerCategory>? = null,
    @Json(name = "age_range")
    val ageRange: List<Int>? = null
)
