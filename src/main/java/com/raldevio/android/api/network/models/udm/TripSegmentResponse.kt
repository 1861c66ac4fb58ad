/*
 * Describes one trip segment as Moshi reads it from JSON, with each property bound to a snake_case
 * key. The generated TripSegmentResponseJsonAdapter builds it from JSON and writes it back.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.TicketType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Properties with defaults may be absent from the JSON. ticketTypes then becomes an empty list and
 * the nullable ones become null, while every other property must be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class TripSegmentResponse(
    @Json(name = "id")
    val id: String,

    @Json(name = "origin")
    val origin: SegmentLocationResponse,

    @Json(name = "destination")
    val destination: SegmentLocationResponse,

    @Json(name = "ticket_types")
    val ticketTypes: List<TicketType> = listOf(),

    @Json(name = "operator")
    val operator: OperatorResponse,

    @Json(name = "contractor")
    val contractor: ContractorResponse? = null,

    @Json(name = "disclaimers")
    val disclaimers: Map<String, List<String>>? = null,

    @Json(name = "departure_time")
    val departureTime: TimeResponse,

    @Json(name = "arrival_time")
    val arrivalTime: TimeResponse? = null,

    @Json(name = "stops")
    val stops: List<SegmentStopResponse>? = null,

    @Json(name = "vehicle")
    val vehicle: SegmentVehicleResponse,

    @Json(name = "fare")
    val fare: SearchedTripFareResponse? = null
)
