package com.raldevio.android.api.network.models.udm

import kotlinx.parcelize.Parcelize
import android.os.Parcelable
import com.raldevio.android.api.network.models.VehicleFloorResponse
import com.raldevio.android.api.network.models.VehicleRulesResponse
import com.raldevio.android.api.network.models.enums.DriverPosition
import com.raldevio.android.api.network.models.enums.VehicleType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Key naming the vehicle subtype in JSON; none of the adapters shown read it, so it is left for a
 * polymorphic adapter to dispatch on.
 */
const val VEHICLE_TYPE_KEY = "type"

/**
 * Subtypes override rules and also pass it up, so the base property and the override hold the same
 * value.
 */
/**
 * Base of every segment vehicle. vehicleType is fixed by each subclass through the constructor.
 */
sealed class SegmentVehicleResponse(
    @Json(name = "type") val vehicleType: VehicleType) : Parcelable {

    abstract val layout: List<VehicleFloorResponse>?
    abstract val rules: VehicleRulesResponse?

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Bus(
        @Json(name = "driver") val driverPosition: DriverPosition,
        @Json(name = "layout") override val layout: List<VehicleFloorResponse>? = null,
        @Json(name = "rules") override val rules: VehicleRulesResponse? = null
    ) : SegmentVehicleResponse(VehicleType.BUS)

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Carpool(
        @Transient override val layout: List<VehicleFloorResponse>? = null,
        @Json(name = "rules") override val rules: VehicleRulesResponse? = null
    ) : SegmentVehicleResponse(VehicleType.CARPOOL)

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Ferry(
        @Transient override val layout: List<VehicleFloorResponse>? = null,
        @Json(name = "rules") override val rules: VehicleRulesResponse? = null
    ) : SegmentVehicleResponse(VehicleType.FERRY)

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Shuttle(
        @Json(name = "driver") val driverPosition: DriverPosition,
        @Json(name = "layout") override val layout: List<VehicleFloorResponse>? = null,
        @Json(name = "rules") override val rules: VehicleRulesResponse? = null
    ) : SegmentVehicleResponse(VehicleType.SHUTTLE)

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Train(
        @Transient override val layout: List<VehicleFloorResponse>? = null,
        @Json(name = "rules") override val rules: VehicleRulesResponse? = null,
        @Json(name = "service_name") val serviceName: String? = null,
        @Json(name = "service_number") val serviceNumber: String? = null
    ) : SegmentVehicleResponse(VehicleType.TRAIN)

    /**
     * Unknown carries no driver or train fields and keeps only layout and rules.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Unknown(
        @Transient override val layout: List<VehicleFloorResponse>? = null,
        @Json(name = "rules") override val rules: VehicleRulesResponse? = null
    ) : SegmentVehicleResponse(VehicleType.UNKNOWN)

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Van(
        @Json(name = "driver") val driverPosition: DriverPosition,
        @Json(name = "layout") override val layout: List<VehicleFloorResponse>? = null,
        @Json(name = "rules") override val rules: VehicleRulesResponse? = null
    ) : SegmentVehicleResponse(VehicleType.VAN)
}
