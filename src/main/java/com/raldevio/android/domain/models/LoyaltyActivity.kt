/*
 * Holds loyalty totals (tickets traveled, countries visited, distance and its unit), with @Json
 * tying each property to a snake_case JSON key. It parcels them as two ints, a long and the unit's
 * enum name, in a fixed order shared by writeToParcel and Creator.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.DistanceUnit
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyActivity(
    @Json(name = "traveled_tickets") val traveledTickets: Int,
    @Json(name = "visited_countries") val visitedCountries: Int,
    @Json(name = "traveled_distance") val traveledDistance: Long,
    @Json(name = "traveled_distance_unit") val traveledDistanceUnit: DistanceUnit
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(traveledTickets)
        dest.writeInt(visitedCountries)
        dest.writeLong(traveledDistance)
        // The unit goes out by its constant name; valueOf on read throws if the name matches no
        // DistanceUnit.
        dest.writeString(traveledDistanceUnit.name)
    }

    class Creator : Parcelable.Creator<LoyaltyActivity> {
        override fun createFromParcel(parcel: Parcel): LoyaltyActivity {
            // The reads must match the write order, or the int and long values would shift into
            // the wrong properties.
            return LoyaltyActivity(
                traveledTickets = parcel.readInt(),
                visitedCountries = parcel.readInt(),
                traveledDistance = parcel.readLong(),
                traveledDistanceUnit = DistanceUnit.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<LoyaltyActivity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LoyaltyActivity> = Creator()
    }

}
