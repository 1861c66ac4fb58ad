package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.VehicleFloorResponse
import com.raldevio.android.api.network.models.VehicleRulesResponse
import com.raldevio.android.api.network.models.enums.DriverPosition
import com.squareup.moshi.Json

/**
 * Key naming the vehicle subtype in JSON; none of the adapters shown read it, so it is left for a
 * polymorphic adapter to dispatch on.
 */
const val VEHICLE_TYPE_KEY = "type"

/**
 * Subtypes override rules and also pass it up, so the base property and the override hold the same
 * value.
 */
sealed class SegmentVehicleResponse(
    open val rules: VehicleRulesResponse? = null
) {
    data class Bus(
        @Json(name = "driver")
        val driverPosition: DriverPosition,
        val layout: List<VehicleFloorResponse>? = null,
        override val rules: VehicleRulesResponse? = null
    ) : SegmentVehicleResponse(rules = rules)

    data class Carpool(
        val layout: List<VehicleFloorResponse>? = null,
        override val rules: VehicleRulesResponse? = null
    ) : SegmentVehicleResponse(rules = rules)

    data class Ferry(
        val layout: List<VehicleFloorResponse>? = null,
        override val rules: VehicleRulesResponse? = null
    ) : SegmentVehicleResponse(rules = rules)
}
