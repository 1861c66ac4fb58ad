/*
 * Pairs each fee kind with a snake_case string value equal to its lowercased name, e.g.
 * PER_EXTRA_KG with "per_extra_kg".
 */
package com.raldevio.android.api.network.models.enums

enum class FeeType(val value: String) {

    NOT_ALLOWED("not_allowed"),
    PER_EXTRA_CHECKED_IN("per_extra_checked_in"),
    PER_EXTRA_KG("per_extra_kg"),
    PER_OVERSIZED_CHECKED_IN("per_oversized_checked_in"),
    SEE_IN_STATION("see_in_station"),
    BUY_EXTRA_SEAT("buy_extra_seat"),
    UNKNOWN("unknown")

}
