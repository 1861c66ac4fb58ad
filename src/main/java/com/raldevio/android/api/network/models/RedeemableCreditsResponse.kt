/*
 * Pairs two required AccountBalanceResponse values read from "user_balance" and "loyalty_balance";
 * neither has a default.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedeemableCreditsResponse(
        @Json(name = "user_balance")
        val userBalance: AccountBalanceResponse,
        @Json(name = "loyalty_balance")
        val loyaltyBalance: AccountBalanceResponse
)
