/*
 * Models a loyalty profile as one of two shapes that can be passed between Android components as
 * Parcelables and are read from snake_case JSON keys through Moshi adapters. Go carries required
 * balance, tier, redeem, activity and benefit data, while IxnoDex holds only an optional discount
 * and an optional eligibility string.
 */
package com.raldevio.android.domain.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so an exhaustive when over a LoyaltyProfile needs only the Go and IxnoDex cases.
 */
sealed interface LoyaltyProfile : Parcelable {

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Go(
            @Json(name = "available_balance") val availableBalance: Price,
            @Json(name = "tier_status") val tierStatus: LoyaltyTierStatus,
            @Json(name = "next_tier_status") val nextTierStatus: LoyaltyTierStatus,
            @Json(name = "redeems_available") val redeemsAvailable: Int,
            @Json(name = "tickets_count_until_redeems") val ticketsCountUntilRedeems: Int,
            @Json(name = "yearly_activity") val yearlyActivity: LoyaltyActivity,
            @Json(name = "next_tier_status_activity") val nextTierStatusActivity: LoyaltyActivity,
            @Json(name = "benefits") val benefits: LoyaltyBenefits,
    ) : LoyaltyProfile

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class IxnoDex(
            @Json(name = "discount_percent") val discountPercent: Float?,
            @Json(name = "eligible_until") val eligibleUntil: String?,
    ) : LoyaltyProfile
}
