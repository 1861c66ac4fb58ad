@file:JvmName("SearchLocationKt")

package com.raldevio.android.domain.models

import com.raldevio.android.api.network.models.enums.PlaceType

/**
 * Display label: the location name, followed by the city name unless the location is a city.
 */
val SearchLocation.FullLocation?.label: String
    get() = when {
        // A missing location gives an empty label instead of throwing.
        this == null -> ""
        // A city already names itself, so its city name is not appended; otherwise e.g. "Central
        // Station, Montreal".
        type == PlaceType.CITY -> locationName
        else -> "$locationName, $cityName"
    }

/**
 * Falls back to an empty string so tracking always receives a non-null value.
 */
val SearchLocation.FullLocation?.cityNameForTracking: String
    get() = this?.cityName ?: ""

val SearchLocation.FullLocation?.countryNameForTracking: String
    get() = this?.countryName ?: ""
