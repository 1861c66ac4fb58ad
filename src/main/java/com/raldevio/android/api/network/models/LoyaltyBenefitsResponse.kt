/*
 * Carries the single cashback rate read from the JSON key "cashback_rate".
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyBenefitsResponse(
    @Json(name = "cashback_rate")
    val cashbackRate: Double
)
