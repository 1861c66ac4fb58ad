/*
 * Pairs search display options with hyphenated string values, including UNKNOWN.
 */
package com.raldevio.android.api.network.models.enums

enum class SearchDisplayOption(val value: String) {

    GROUP_BY_VEHICLE("group-by-vehicle"),
    PRICE_EXCLUDES_FEES("price-excludes-fees"),
    UNKNOWN("unknown")

}
