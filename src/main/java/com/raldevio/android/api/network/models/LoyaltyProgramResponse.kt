/*
 * Holds a loyalty tier's status, benefits and required activity, each a required property read
 * from the JSON key given by @Json.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyProgramResponse(
        @Json(name = "tier_status")
        val tierStatus: LoyaltyTierStatusResponse,
        @Json(name = "benefits")
        val benefits: LoyaltyBenefitsResponse,
        @Json(name = "required_activity")
        val requiredActivity: LoyaltyActivityResponse
)
