/*
 * Holds one searched trip's prices as read from JSON, with snake_case wire names mapped onto the
 * properties; only sourceName may be absent or null, and it defaults to null.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SearchedTripPricesResponse(
  @Json(name = "segment_ids")
  public val segmentIds: List<String>,
  @Json(name = "currency")
  public val currency: String,
  @Json(name = "fixed_prices")
  public val fixedPrices: FixedPricesResponse,
  @Json(name = "group_options")
  public val groupOptions: List<PriceGroupOptionResponse>,
  @Json(name = "source_name")
  public val sourceName: String? = null,
)
