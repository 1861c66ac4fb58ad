/*
 * Vehicle kinds, each with its lowercase wire string, plus an UNKNOWN entry.
 */
package com.raldevio.android.api.network.models.enums

enum class VehicleType(val value: String) {
    BUS("bus"),
    CARPOOL("carpool"),
    FERRY("ferry"),
    SHUTTLE("shuttle"),
    TRAIN("train"),
    VAN("van"),
    UNKNOWN("unknown"),
}
