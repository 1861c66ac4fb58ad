/*
 * Models the vehicle attached to a segment as a sealed hierarchy, one data class per VehicleType,
 * each passing its fixed type to the base class and exposing an optional layout and optional
 * rules. Every subclass gets JSON through generated Moshi adapters and hand-writes its Parcelable
 * code. writeToParcel emits fields in a fixed order, and the matching CREATOR reads them back in
 * exactly that order, so the two must change together. Bus, Shuttle and Van also carry a driver
 * position and write its enum name first; Train appends service name and number after the rules.
 * Carpool, Ferry, Train and Unknown mark layout transient, so it never comes from JSON but still
 * travels through a parcel.
 */
package com.raldevio.android.api.network.models.udm

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.VehicleFloorResponse
import com.raldevio.android.api.network.models.VehicleRulesResponse
import com.raldevio.android.api.network.models.enums.DriverPosition
import com.raldevio.android.api.network.models.enums.VehicleType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

/**
 * Matches the JSON name given to vehicleType below.
 */
const val VEHICLE_TYPE_KEY = "type"

/**
 * vehicleType is fixed by each subclass's constructor call rather than stored in the parcel; the
 * subclass's CREATOR rebuilds the right type and so restores it.
 */
sealed class SegmentVehicleResponse(
    @Json(name = "type") val vehicleType: VehicleType) : Parcelable {

    /**
     * Each subclass overrides these as constructor properties, so they take part in that data
     * class's equals, hashCode and copy.
     */
    abstract val layout: List<VehicleFloorResponse>?
    abstract val rules: VehicleRulesResponse?

    @JsonClass(generateAdapter = true)
    data class Bus(
        @Json(name = "driver") val driverPosition: DriverPosition,
        @Json(name = "layout") override val layout: List<VehicleFloorResponse>? = null,
        @Json(name = "rules") override val rules: VehicleRulesResponse? = null
    ) : SegmentVehicleResponse(VehicleType.BUS) {

        override fun describeContents(): Int = 0

        // Parcel order: driver enum name, then layout as a 1/0 presence flag followed by size and
        // each floor, then rules as a 1/0 flag followed by its own data. Example: two floors and
        // no rules write name, 1, 2, floor, floor, 0.
        override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.run {
            writeString(driverPosition.name)
            // The elvis fires only when layout is null, because the let block ends with forEach
            // and yields Unit, which is non-null.
            layout?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { v -> v.writeToParcel(dest, flags) }
            } ?: writeInt(0)
            // Inside apply the receiver is the rules object, so writeToParcel here is the rules'
            // own method writing into dest, while writeInt still resolves to the parcel from run.
            rules?.apply {
                writeInt(1)
                writeToParcel(dest, flags)
            } ?: writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Bus> = object : Parcelable.Creator<Bus> {
                // Reads in the same order writeToParcel wrote; valueOf throws if the stored name
                // matches no DriverPosition constant, and !! throws if the string was null.
                override fun createFromParcel(parcel: Parcel): Bus = parcel.run {
                    Bus(
                        driverPosition = DriverPosition.valueOf(readString()!!),
                        layout = if (readInt() == 0) null else {
                            // Floors carry no type tag in the parcel, so each is rebuilt with the
                            // creator that parcelableCreator finds for VehicleFloorResponse.
                            val c = readInt()
                            ArrayList<VehicleFloorResponse>(c).apply {
                                (0 until c).forEach { _ ->
                                    add(parcelableCreator<VehicleFloorResponse>().createFromParcel(parcel))
                                }
                            }
                        },
                        rules = if (readInt() == 0) null else parcelableCreator<VehicleRulesResponse>().createFromParcel(parcel)
                    )
                }

                // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
                override fun newArray(size: Int): Array<Bus?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * layout is transient for JSON, so a decoded Carpool always has a null layout; a non-null one
     * can come only from the constructor or a parcel.
     */
    @JsonClass(generateAdapter = true)
    data class Carpool(
        @Transient override val layout: List<VehicleFloorResponse>? = null,
        @Json(name = "rules") override val rules: VehicleRulesResponse? = null
    ) : SegmentVehicleResponse(VehicleType.CARPOOL) {

        override fun describeContents(): Int = 0

        /**
         * Same flag layout as Bus without the leading driver name.
         */
        override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.run {
            layout?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { v -> v.writeToParcel(dest, flags) }
            } ?: writeInt(0)
            rules?.apply {
                writeInt(1)
                writeToParcel(dest, flags)
            } ?: writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Carpool> = object : Parcelable.Creator<Carpool> {
                // Mirrors writeToParcel: layout flag, size, floors, then rules flag and rules.
                override fun createFromParcel(parcel: Parcel) = parcel.run {
                    Carpool(
                        layout = if (readInt() == 0) null else {
                            val c = readInt()
                            ArrayList<VehicleFloorResponse>(c).apply {
                                (0 until c).forEach { _ ->
                                    add(parcelableCreator<VehicleFloorResponse>().createFromParcel(parcel))
                                }
                            }
                        },
                        rules = if (readInt() == 0) null else parcelableCreator<VehicleRulesResponse>().createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<Carpool?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Same shape as Carpool: rules come from JSON, layout only from the constructor or a parcel.
     */
    @JsonClass(generateAdapter = true)
    data class Ferry(
        @Transient override val layout: List<VehicleFloorResponse>? = null,
        @Json(name = "rules") override val rules: VehicleRulesResponse? = null
    ) : SegmentVehicleResponse(VehicleType.FERRY) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.run {
            layout?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { v -> v.writeToParcel(dest, flags) }
            } ?: writeInt(0)
            rules?.apply {
                writeInt(1)
                writeToParcel(dest, flags)
            } ?: writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Ferry> = object : Parcelable.Creator<Ferry> {
                override fun createFromParcel(parcel: Parcel) = parcel.run {
                    Ferry(
                        layout = if (readInt() == 0) null else {
                            val c = readInt()
                            ArrayList<VehicleFloorResponse>(c).apply {
                                (0 until c).forEach { _ ->
                                    add(parcelableCreator<VehicleFloorResponse>().createFromParcel(parcel))
                                }
                            }
                        },
                        rules = if (readInt() == 0) null else parcelableCreator<VehicleRulesResponse>().createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<Ferry?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Fields and parcel order match Bus, including the leading driver name.
     */
    @JsonClass(generateAdapter = true)
    data class Shuttle(
        @Json(name = "driver") val driverPosition: DriverPosition,
        @Json(name = "layout") override val layout: List<VehicleFloorResponse>? = null,
        @Json(name = "rules") override val rules: VehicleRulesResponse? = null
    ) : SegmentVehicleResponse(VehicleType.SHUTTLE) {

        override fun describeContents(): Int = 0

        /**
         * driverPosition is non-null, so its name is always written and can be read back with
         * readString()!!.
         */
        override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.run {
            writeString(driverPosition.name)
            layout?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { v -> v.writeToParcel(dest, flags) }
            } ?: writeInt(0)
            rules?.apply {
                writeInt(1)
                writeToParcel(dest, flags)
            } ?: writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Shuttle> = object : Parcelable.Creator<Shuttle> {
                override fun createFromParcel(parcel: Parcel) = parcel.run {
                    Shuttle(
                        driverPosition = DriverPosition.valueOf(readString()!!),
                        layout = if (readInt() == 0) null else {
                            val c = readInt()
                            ArrayList<VehicleFloorResponse>(c).apply {
                                (0 until c).forEach { _ ->
                                    add(parcelableCreator<VehicleFloorResponse>().createFromParcel(parcel))
                                }
                            }
                        },
                        rules = if (readInt() == 0) null else parcelableCreator<VehicleRulesResponse>().createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<Shuttle?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Adds optional service name and number to the transient layout and JSON rules.
     */
    @JsonClass(generateAdapter = true)
    data class Train(
        @Transient override val layout: List<VehicleFloorResponse>? = null,
        @Json(name = "rules") override val rules: VehicleRulesResponse? = null,
        @Json(name = "service_name") val serviceName: String? = null,
        @Json(name = "service_number") val serviceNumber: String? = null
    ) : SegmentVehicleResponse(VehicleType.TRAIN) {

        override fun describeContents(): Int = 0

        /**
         * Writes layout and rules as the other types do, then the two service strings.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            layout?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { v -> v.writeToParcel(dest, flags) }
            } ?: writeInt(0)
            rules?.apply {
                writeInt(1)
                writeToParcel(dest, flags)
            } ?: writeInt(0)
            // Written after rules and read last in the same order; writeString accepts null and
            // readString returns it.
            writeString(serviceName)
            writeString(serviceNumber)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Train> = object : Parcelable.Creator<Train> {
                // Reading the service strings before the flags would shift every later value, so
                // this order must match writeToParcel.
                override fun createFromParcel(parcel: Parcel) = parcel.run {
                    Train(
                        layout = if (readInt() == 0) null else {
                            val c = readInt()
                            ArrayList<VehicleFloorResponse>(c).apply {
                                (0 until c).forEach { _ ->
                                    add(parcelableCreator<VehicleFloorResponse>().createFromParcel(parcel))
                                }
                            }
                        },
                        rules = if (readInt() == 0) null else parcelableCreator<VehicleRulesResponse>().createFromParcel(parcel),
                        serviceName = readString(),
                        serviceNumber = readString()
                    )
                }

                override fun newArray(size: Int): Array<Train?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Same shape as Carpool, with VehicleType.UNKNOWN as its fixed type.
     */
    @JsonClass(generateAdapter = true)
    data class Unknown(
        @Transient override val layout: List<VehicleFloorResponse>? = null,
        @Json(name = "rules") override val rules: VehicleRulesResponse? = null
    ) : SegmentVehicleResponse(VehicleType.UNKNOWN) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.run {
            layout?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { v -> v.writeToParcel(dest, flags) }
            } ?: writeInt(0)
            rules?.apply {
                writeInt(1)
                writeToParcel(dest, flags)
            } ?: writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Unknown> = object : Parcelable.Creator<Unknown> {
                override fun createFromParcel(parcel: Parcel)  = parcel.run {
                    Unknown(
                        layout = if (readInt() == 0) null else {
                            val c = readInt()
                            ArrayList<VehicleFloorResponse>(c).apply {
                                (0 until c).forEach { _ ->
                                    add(parcelableCreator<VehicleFloorResponse>().createFromParcel(parcel))
                                }
                            }
                        },
                        rules = if (readInt() == 0) null else parcelableCreator<VehicleRulesResponse>().createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<Unknown?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Fields and parcel order match Bus and Shuttle.
     */
    @JsonClass(generateAdapter = true)
    data class Van(
        @Json(name = "driver") val driverPosition: DriverPosition,
        @Json(name = "layout") override val layout: List<VehicleFloorResponse>? = null,
        @Json(name = "rules") override val rules: VehicleRulesResponse? = null
    ) : SegmentVehicleResponse(VehicleType.VAN) {

        override fun describeContents(): Int = 0

        /**
         * Order: driver name, layout flag with size and floors, rules flag with rules.
         */
        override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.run {
            writeString(driverPosition.name)
            layout?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { v -> v.writeToParcel(dest, flags) }
            } ?: writeInt(0)
            rules?.apply {
                writeInt(1)
                writeToParcel(dest, flags)
            } ?: writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Van> = object : Parcelable.Creator<Van> {
                // Reading in a different order from writeToParcel would treat flag and size
                // integers as the wrong values, so the two must stay aligned.
                override fun createFromParcel(parcel: Parcel) = parcel.run {
                    Van(
                        driverPosition = DriverPosition.valueOf(readString()!!),
                        layout = if (readInt() == 0) null else {
                            val c = readInt()
                            ArrayList<VehicleFloorResponse>(c).apply {
                                (0 until c).forEach { _ ->
                                    add(parcelableCreator<VehicleFloorResponse>().createFromParcel(parcel))
                                }
                            }
                        },
                        rules = if (readInt() == 0) null else parcelableCreator<VehicleRulesResponse>().createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<Van?> = arrayOfNulls(size)
            }
        }
    }
}
