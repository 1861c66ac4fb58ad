/*
 * Holds one user's loyalty profile, with each property read from the snake_case JSON key given by
 * @Json.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is non-null, so reading fails if any of the eight keys is missing or holds null.
 */
@JsonClass(generateAdapter = true)
data class LoyaltyProfileResponse(
        @Json(name = "user_id")
        val userId: String,
        @Json(name = "available_balance")
        val availableBalance: AccountBalanceResponse,
        @Json(name = "tier_status")
        val tierStatus: LoyaltyTierStatusResponse,
        @Json(name = "next_tier_status")
        val nextTierStatus: LoyaltyTierStatusResponse,
        @Json(name = "available_redeems")
        val availableRedeems: AvailableRedeemsResponse,
        @Json(name = "yearly_activity")
        val yearlyActivity: LoyaltyActivityResponse,
        @Json(name = "next_tier_status_activity")
        val nextTierStatusActivity: LoyaltyActivityResponse,
        @Json(name = "benefits")
        val benefits: LoyaltyBenefitsResponse
)
