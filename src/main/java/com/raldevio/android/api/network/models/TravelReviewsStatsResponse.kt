/*
 * Holds review statistics: a total count, an overall rating, an optional breakdown and optional
 * per-aspect ratings.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * countTotal and globalRating are non-null and have no defaults, so JSON lacking either fails to
 * parse; the other fields have no defaults either, and the adapter passes null for them.
 */
@JsonClass(generateAdapter = true)
data class TravelReviewsStatsResponse(
    @Json(name = "count_total") val countTotal: Int,
    @Json(name = "ratings_breakdown") val ratingsBreakdown: RatingsBreakdownResponse?,
    @Json(name = "global_rating") val globalRating: Double,
    @Json(name = "staff_rating") val staffRating: Double?,
    @Json(name = "timeliness_rating") val timelinessRating: Double?,
    @Json(name = "seats_rating") val seatsRating: Double?,
    @Json(name = "bus_temperature_rating") val busTemperatureRating: Double?,
    @Json(name = "departure_location_rating") val departureLocationRating: Double?,
    @Json(name = "cleanliness_rating") val cleanlinessRating: Double?,
    @Json(name = "wifi_rating") val wifiRating: Double?,
    @Json(name = "power_outlets_rating") val powerOutletsRating: Double?,
    @Json(name = "value_for_money_rating") val valueForMoneyRating: Double?,
    @Json(name = "ticket_access_rating") val ticketAccessRating: Double?
)
