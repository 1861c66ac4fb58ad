/*
 * Holds nullable male and female counts that can be read from JSON and passed through an Android
 * Parcel. Each count is written as a presence flag followed by its value. The Creator reads the
 * values back in that same order.
 */
package com.raldevio.android.api.network.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenderedSeatCountResponse(
    @param:Json(name = "male")
    val male: Int? = null,
    @param:Json(name = "female")
    val female: Int? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // With male 3 and female null, the parcel holds 1, 3, 0.
        if (this.male == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(this.male!!) }
        if (this.female == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(this.female!!) }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GenderedSeatCountResponse> {
        override fun createFromParcel(parcel: Parcel): GenderedSeatCountResponse {
            // Kotlin evaluates arguments left to right, which keeps these four reads in the same
            // order as the writes.
            return GenderedSeatCountResponse(if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<GenderedSeatCountResponse?> {
            return arrayOfNulls<GenderedSeatCountResponse?>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenderedSeatCountResponse> = Creator()
    }
}
