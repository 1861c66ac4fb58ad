/*
 * Groups ticket, country and distance counts, with the distance read in its own DistanceUnit.
 */
package com.raldevio.android.domain.models

import com.raldevio.android.api.network.models.enums.DistanceUnit

data class LoyaltyProgramLevelRequirements(
    val traveledTickets: Int,
    val visitedCountries: Int,
    val traveledDistance: Long,
    val traveledDistanceUnit: DistanceUnit,
)
