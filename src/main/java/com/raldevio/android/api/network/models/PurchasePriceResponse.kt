/*
 * Describes a purchase price: amount and currency are required, while an absent "redeemed_credits"
 * becomes 0 and an absent "installments" becomes null.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchasePriceResponse(
        @Json(name = "amount") val amount: Long,
        @Json(name = "currency") val currency: String,
        @Json(name = "redeemed_credits") val redeemedCredits: Long = 0,
        @Json(name = "installments") val installments: PurchasePriceInstallmentsResponse? = null
)
