/*
 * Pairs search location kinds with string values; PlaceType.asSearchLocationType returns these.
 */
package com.raldevio.android.api.network.models.enums

enum class SearchLocationType(val value: String) {

    CITY("city"),
    PLACE("place"),
    POINT_OF_INTEREST("point-of-interest"),
    UNKNOWN("unknown")

}
