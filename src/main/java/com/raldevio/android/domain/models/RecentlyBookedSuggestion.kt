/*
 * Groups an origin, a destination and passengers from a past booking.
 */
package com.raldevio.android.domain.models

data class RecentlyBookedSuggestion(
    val origin: Location,
    val destination: Location,
    val passengers: List<Passenger>
)
