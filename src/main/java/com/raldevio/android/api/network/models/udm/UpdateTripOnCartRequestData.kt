/*
 * Request body with a required passenger list and a required map from string keys to TicketType,
 * carried under "passengers" and "ticket_types".
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.TicketType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateTripOnCartRequestData(
    @Json(name = "passengers") val passengers: List<CartTripPassengerResponse>,
    @Json(name = "ticket_types") val ticketTypes: Map<String, TicketType>
)
