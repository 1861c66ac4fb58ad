/*
 * Pairs a drawable name with the origin and destination cities.
 */
package com.raldevio.android.domain.models

data class SuggestedTrip(val drawableName: String, val origin: SuggestedTripCity, val destination: SuggestedTripCity)
