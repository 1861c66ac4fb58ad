/*
 * Model pairing a PassengerCategory with a Long base, parsed by Moshi and passed between Android
 * components as a Parcelable through hand-written write and read methods that must agree on field
 * order.
 */
package com.raldevio.android.api.network.models

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecificSeatPriceResponse(
    @Json(name = "category")
    val category: PassengerCategory,
    @Json(name = "base")
    val base: Long
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Category is stored by its enum name, then base; the Creator reads them back in that same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(category.name)
        dest.writeLong(base)
    }

    class Creator : Parcelable.Creator<SpecificSeatPriceResponse> {
        override fun createFromParcel(parcel: Parcel): SpecificSeatPriceResponse {
            // Throws if the parcel holds no string, or a name that PassengerCategory does not
            // declare.
            return SpecificSeatPriceResponse(PassengerCategory.valueOf(parcel.readString()!!), parcel.readLong())
        }

        override fun newArray(size: Int): Array<SpecificSeatPriceResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecificSeatPriceResponse> = Creator()
    }

}
