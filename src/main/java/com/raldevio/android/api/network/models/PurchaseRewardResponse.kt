/*
 * Describes a purchase reward. The JSON key "amount" feeds creditsEarned, the dates stay raw
 * strings, and rewarded_at and amount_in_wallet_currency become null when absent.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseRewardResponse(
        @Json(name = "amount") val creditsEarned: AccountBalanceResponse,
        @Json(name = "tickets_count") val ticketsCount: Int,
        @Json(name = "purchased_at") val purchasedAt: String,
        @Json(name = "travel_date") val travelDate: String,
        @Json(name = "rewarded_at") val rewardedAt: String? = null,
        @Json(name = "amount_in_wallet_currency") val creditsEarnedInWalletCurrency: AccountBalanceResponse? = null
)
