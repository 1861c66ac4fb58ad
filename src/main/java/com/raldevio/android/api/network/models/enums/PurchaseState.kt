/*
 * Pairs purchase states with snake_case string values, including UNKNOWN.
 */
package com.raldevio.android.api.network.models.enums

enum class PurchaseState(val value: String) {

    IN_PROGRESS("in_progress"),
    FAILED("failed"),
    DELAYED("delayed"),
    BOOKED("booked"),
    UNKNOWN("unknown")

}
