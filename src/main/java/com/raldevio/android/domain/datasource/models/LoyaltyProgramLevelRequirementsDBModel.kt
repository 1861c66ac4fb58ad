/*
 * Immutable holder for a level's ticket, country and distance thresholds, with the distance unit
 * kept as text.
 */
package com.raldevio.android.domain.datasource.models

data class LoyaltyProgramLevelRequirementsDBModel(
    val traveledTickets: Int,
    val visitedCountries: Int,
    val traveledDistance: Long,
    val traveledDistanceUnit: String,
)
