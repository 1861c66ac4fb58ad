/*
 * Checks a policy window against elapsed hours. The local hours function turns the window's
 * reference point into fractional hours, and the window type decides which range of hours counts.
 */
package com.raldevio.android.domain.models.extensions

import com.raldevio.android.api.network.models.enums.CutoffReference
import com.raldevio.android.domain.models.Policy
import com.raldevio.android.domain.models.PolicyWindow
import com.raldevio.android.domain.models.Purchase
import java.time.Duration
import java.time.ZonedDateTime

/**
 * Whether the policy applies at [date]: hours are counted until the first departure, or since the
 * purchase was completed; a policy without a window always applies.
 */
fun Policy<*>.isApplicable(purchase: Purchase, date: ZonedDateTime): Boolean {
    val window = window ?: return true
    // Durations are converted through whole seconds divided by 3600.0, so 90 minutes gives 1.5.
    // Hours before departure are positive while the departure still lies after date.
    fun hours(reference: CutoffReference): Double? = when (reference) {
        CutoffReference.DEPARTURE_DATE -> Duration.between(date, purchase.trips.first().trip.legs.first().segments.first().departureDate)
        CutoffReference.PURCHASE_DATE -> purchase.completedAt?.let { Duration.between(it, date) }
    }?.seconds?.div(3600.0)
    // When hours cannot be computed, as for a purchase without completedAt, every window type
    // answers false. Within also rejects negative hours, so a departure already past is never
    // within.
    return when (window) {
        is PolicyWindow.Over -> hours(window.reference)?.let { it >= window.hours } ?: false
        is PolicyWindow.Within -> hours(window.reference)?.let { it >= 0 && it <= window.hours } ?: false
        is PolicyWindow.Between -> hours(window.reference)?.let { it >= window.lowerRangeHours && it <= window.upperRangeHours } ?: false
    }
}
