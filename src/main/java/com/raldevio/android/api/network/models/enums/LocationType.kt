/*
 * Enumerates kinds of locations, each with a snake_case string value equal to its lowercased name,
 * e.g. SUBWAY_STATION holds "subway_station". OTHER and UNKNOWN are distinct constants with
 * distinct values.
 */
package com.raldevio.android.api.network.models.enums

enum class LocationType(val value: String) {

    AIRPORT("airport"),
    BUS_STATION("bus_station"),
    BUS_STOP("bus_stop"),
    SUBWAY_STATION("subway_station"),
    TRAIN_STATION("train_station"),
    PORT("port"),
    TRANSIT_STATION("transit_station"),
    CITY_CENTER("city_center"),
    AMUSEMENT_PARK("amusement_park"),
    ATTRACTION_PARK("attraction_park"),
    HOTEL("hotel"),
    TOURIST_ATTRACTION("tourist_attraction"),
    UNIVERSITY("university"),
    OTHER("other"),
    UNKNOWN("unknown")

}
