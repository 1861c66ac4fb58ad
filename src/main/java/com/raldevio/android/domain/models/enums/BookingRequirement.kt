/*
 * Booking requirements, each paired with the lowercase string in its value.
 */
package com.raldevio.android.domain.models.enums

enum class BookingRequirement(val value: String) {
    EXPLICIT_OPT_IN("explicit_opt_in"),
    DISCOUNT_ELIGIBILITY_PROOF("discount_eligibility_proof")
}
