/*
 * Converts the enums of a vehicle and its seat map for Moshi, which picks each method by the enum
 * type in its signature. Reading goes through parseValue with a fallback for each enum, so no
 * unknown name fails a vehicle. Writing emits the enum's value, so a fallback is written back
 * instead of the original text.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.DriverPosition
import com.raldevio.android.api.network.models.enums.Gender
import com.raldevio.android.api.network.models.enums.SeatAmenity
import com.raldevio.android.api.network.models.enums.VehicleAmenity
import com.raldevio.android.api.network.models.enums.VehicleCellType
import com.raldevio.android.api.network.models.enums.VehicleType
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Reads the enums of a vehicle and its seat map. Unknown names fall back to UNKNOWN; an unknown
 * cell is EMPTY, an unknown driver side LEFT, and a seat gender other than female or male
 * ("other") is ANY.
 */
class VehicleJsonAdapter {
    @FromJson fun vehicleTypeFromJson(name: String) = VehicleType::class.parseValue(name, VehicleType.UNKNOWN)
    @ToJson fun vehicleTypeToJson(type: VehicleType) = type.value
    /**
     * In an amenity list, each unknown entry becomes its own UNKNOWN element, so the list keeps
     * its length.
     */
    @FromJson fun vehicleAmenityFromJson(name: String) = VehicleAmenity::class.parseValue(name, VehicleAmenity.UNKNOWN)
    @ToJson fun vehicleAmenityToJson(amenity: VehicleAmenity) = amenity.value
    @FromJson fun seatAmenityFromJson(name: String) = SeatAmenity::class.parseValue(name, SeatAmenity.UNKNOWN)
    @ToJson fun seatAmenityToJson(amenity: SeatAmenity) = amenity.value
    @FromJson fun cellTypeFromJson(name: String) = VehicleCellType::class.parseValue(name, VehicleCellType.EMPTY)
    @ToJson fun cellTypeToJson(type: VehicleCellType) = type.value
    /**
     * After a read, an unknown side can't be told apart from a real LEFT.
     */
    @FromJson fun driverPositionFromJson(name: String) = DriverPosition::class.parseValue(name, DriverPosition.LEFT)
    @ToJson fun driverPositionToJson(position: DriverPosition) = position.value
    /**
     * Likewise, unknown genders become ANY.
     */
    @FromJson fun genderFromJson(name: String) = Gender::class.parseValue(name, Gender.ANY)
    @ToJson fun genderToJson(gender: Gender) = gender.value
}
