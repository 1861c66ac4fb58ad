/*
 * Pairs seat amenities with lowercase string values; LEG_ROOM holds "leg-room".
 */
package com.raldevio.android.api.network.models.enums

enum class SeatAmenity(val value: String) {

    BED("bed"),
    LEG_ROOM("leg-room"),
    POWER("power"),
    RECLINING("reclining"),
    TABLE("table"),
    TV("tv"),
    UNKNOWN("unknown")

}
