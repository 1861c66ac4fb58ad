/*
 * Holds a traveler's loyalty activity totals: ticket and country counts as Int, distance as Long
 * with its DistanceUnit, each mapped from a snake_case JSON key.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.DistanceUnit
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyActivityResponse(
    @Json(name = "traveled_tickets")
    val traveledTickets: Int,
    @Json(name = "visited_countries")
    val visitedCountries: Int,
    @Json(name = "traveled_distance")
    val traveledDistance: Long,
    @Json(name = "traveled_distance_unit")
    val traveledDistanceUnit: DistanceUnit
)
