package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both keys are required; ticket_options may be an empty array but not null or absent.
 */
@JsonClass(generateAdapter = true)
data class SearchPricePassengersResponse(
  @Json(name = "category")
  val category: PassengerCategory,
  @Json(name = "ticket_options")
  val ticketOptions: List<SearchPriceTicketOptionResponse>
)
