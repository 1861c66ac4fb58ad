/*
 * Holds one loyalty transaction as decoded from JSON. @Json maps each snake_case key to its
 * property, and only the two amounts may be null.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * These nullabilities decide which keys the generated adapter treats as required.
 */
@JsonClass(generateAdapter = true)
public data class LoyaltyTransactionResponse(
  @Json(name = "purchase_id")
  public val purchaseID: Long,
  @Json(name = "travel_date")
  public val travelDate: String,
  @Json(name = "origin_city")
  public val originCity: LoyaltyCityResponse,
  @Json(name = "destination_city")
  public val destinationCity: LoyaltyCityResponse,
  @Json(name = "is_roundtrip")
  public val isRoundtrip: Boolean,
  @Json(name = "is_cancelled")
  public val isCancelled: Boolean,
  @Json(name = "rewarded_amount")
  public val rewardedAmount: AccountBalanceResponse?,
  @Json(name = "redeemed_amount")
  public val redeemedAmount: AccountBalanceResponse?,
)
