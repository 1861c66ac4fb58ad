/*
 * Carries a list of searched trips plus route, completion and display flags and optional polling
 * values; every field except trips has a default.
 */
package com.raldevio.android.domain.models

data class XDepartures(
    val trips: List<SearchedTrip>,
    val isValidRoute: Boolean = false,
    val isComplete: Boolean = false,
    val ttl: Long = 60 * 1000L,
    val pollNextLeg: String? = null,
    val pollCitiesFallback: String? = null,
    val currentLegIndex: Int = 0,
    val containsAlternativeLocations: Boolean = false,
    val showTicketPriceWithoutFees: Boolean = false,
    val shouldShowBrazilAnttBanner: Boolean = false,
)
