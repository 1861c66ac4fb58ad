/*
 * Vehicle amenities mapped to wire strings; each value is the enum name in lowercase with
 * underscores kept, for example FULL_RECLINE_SEAT to full_recline_seat, with UNKNOWN as the last
 * entry.
 */
package com.raldevio.android.api.network.models.enums

enum class VehicleAmenity(val value: String) {
    AC("ac"),
    AVERAGE_SEAT("average_seat"),
    BUS_ATTENDANT("bus_attendant"),
    CAFE("cafe"),
    CHECKED_BAGGAGE("checked_baggage"),
    FOOD("food"),
    FULL_RECLINE_SEAT("full_recline_seat"),
    HOT_MEAL("hot_meal"),
    INDIVIDUAL_SATELLITE_TV("individual_satellite_tv"),
    INDIVIDUAL_TV("individual_tv"),
    LOUNGE_ACCESS("lounge_access"),
    POWER_OUTLETS("power_outlets"),
    QUIET_ZONE("quiet_zone"),
    REFRESHMENT("refreshment"),
    RESTAURANT("restaurant"),
    SMALL_SEAT("small_seat"),
    TRAY_MEAL("tray_meal"),
    TOILET("toilet"),
    TV("tv"),
    WHEELCHAIR_RAMP("wheelchair_ramp"),
    WIFI("wifi"),
    XL_SEAT("xl_seat"),
    UNKNOWN("unknown"),
}
