/*
 * Pairs place kinds with string values and maps each onto a SearchLocationType.
 */
package com.raldevio.android.api.network.models.enums

enum class PlaceType(val value: String) {

    CITY("city"),
    LOCATION("location"),
    POINT_OF_INTEREST("point-of-interest"),
    UNKNOWN("unknown");

    /**
     * The when is an expression and must stay exhaustive, so any new constant needs a mapping
     * before it compiles; LOCATION becomes PLACE.
     */
    fun asSearchLocationType() = when(this) {
        CITY -> SearchLocationType.CITY
        LOCATION -> SearchLocationType.PLACE
        POINT_OF_INTEREST -> SearchLocationType.POINT_OF_INTEREST
        UNKNOWN -> SearchLocationType.UNKNOWN
    }

}
