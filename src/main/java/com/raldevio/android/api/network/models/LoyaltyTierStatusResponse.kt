/*
 * Holds a loyalty tier as a required integer level and a required status string.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LoyaltyTierStatusResponse(
  @Json(name = "level")
  public val level: Int,
  @Json(name = "status")
  public val status: String,
)
