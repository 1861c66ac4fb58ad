/*
 * Describes one priced ticket option; the JSON key classes fills segmentToClassMapping, and
 * available_seats may be absent, leaving availableSeats null.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchPriceTicketOptionResponse(
  @Json(name = "id")
  val id: String,
  @Json(name = "classes")
  val segmentToClassMapping: Map<String, String>,
  @Json(name = "price")
  val price: TicketOptionPriceResponse,
  @Json(name = "available_seats")
  val availableSeats: Int? = null
)
