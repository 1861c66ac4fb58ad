/*
 * Vehicle cell kinds, each with its lowercase wire string; unlike most sibling enums here, it has
 * no UNKNOWN member.
 */
package com.raldevio.android.api.network.models.enums

enum class VehicleCellType(val value: String) {
    EMPTY("empty"),
    TV("tv"),
    LUGGAGE("luggage"),
    STAIRS("stairs"),
    KITCHEN("kitchen"),
    DOOR("door"),
    COATRACK("coatrack"),
    BATHROOM("bathroom"),
    BATHROOM_W("bathroom_w"),
    BATHROOM_M("bathroom_m"),
    SEAT("seat"),
    DRIVER("driver"),
}
