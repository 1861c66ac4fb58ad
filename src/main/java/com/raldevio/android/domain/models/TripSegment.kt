/*
 * Flattens a trip segment into an Android Parcel and rebuilds it from one. writeToParcel and
 * Creator.createFromParcel must stay in lockstep, because fields are written and read in one fixed
 * order with nothing to mark where each begins. Lists are prefixed by their size, and the nullable
 * duration is prefixed by a 0/1 presence flag.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.TicketType
import com.raldevio.android.api.network.models.udm.SegmentVehicleResponse
import java.time.ZonedDateTime

data class TripSegment(
    val id: String,
    val originLocation: Location,
    val destinationLocation: Location,
    val departureDate: ZonedDateTime,
    val arrivalDate: ZonedDateTime?,
    val operator: Operator,
    val tripStops: List<TripStop>,
    val vehicle: SegmentVehicleResponse,
    val ticketTypes: List<TicketType>,
    val duration: Long?,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        originLocation.writeToParcel(dest, flags)
        destinationLocation.writeToParcel(dest, flags)
        dest.writeSerializable(departureDate)
        dest.writeSerializable(arrivalDate)
        operator.writeToParcel(dest, flags)
        // The size prefix tells createFromParcel how many stop records follow; for example, 3
        // stops write 3 and then three stop records back to back.
        dest.writeInt(tripStops.size)
        for (item in tripStops) {
            item.writeToParcel(dest, flags)
        }
        dest.writeParcelable(vehicle, flags)
        dest.writeInt(ticketTypes.size)
        for (item in ticketTypes) {
            // Enums travel as their constant names and are read back with valueOf, which throws if
            // a name is not a TicketType constant.
            dest.writeString(item.name)
        }
        // Presence flag: 0 means null and no long follows, and 1 means the long comes next.
        // Skipping the flag would misalign every later read.
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(duration)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TripSegment> {
        override fun createFromParcel(parcel: Parcel): TripSegment {
            // Arguments are evaluated top to bottom, so each read consumes the parcel in the order
            // writeToParcel wrote it; reordering any argument shifts all later reads.
            return TripSegment(
                id = parcel.readString()!!,
                originLocation = Location.CREATOR.createFromParcel(parcel),
                destinationLocation = Location.CREATOR.createFromParcel(parcel),
                departureDate = parcel.readSerializable() as ZonedDateTime,
                arrivalDate = parcel.readSerializable() as ZonedDateTime?,
                operator = Operator.CREATOR.createFromParcel(parcel),
                tripStops = List(parcel.readInt()) { TripStop.CREATOR.createFromParcel(parcel) },
                vehicle = parcel.readParcelable(
                    TripSegment::class.java.classLoader,
                )!!,
                ticketTypes = List(parcel.readInt()) { TicketType.valueOf(parcel.readString()!!)
                },
                duration = if (parcel.readInt() == 0) null else parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<TripSegment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripSegment> = Creator()
    }
}
