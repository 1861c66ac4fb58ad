/*
 * Holds an external booking link as a method, a base url and optional query params. It builds the
 * full link text and parcels itself, keeping a null params map distinct from an empty one.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

data class TripBookingOnExternalDeeplink(
    val method: String,
    val url: String,
    val params: Map<String, String>? = emptyMap() // url params
) : Parcelable {

    fun buildBookingOnExternalLinkIfAvailable(): String {
        // Params are joined as key=value pairs without encoding, for example {a=1, b=2} gives
        // "a=1&b=2".
        val urlParam = params?.map { "${it.key}=${it.value}" }?.joinToString("&") ?: ""

        // A null or empty params map returns the bare url, with no trailing "?".
        return if (urlParam.isEmpty()) {
            url
        } else {
            "$url?$urlParam"
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(method)
        dest.writeString(url)
        // A flag of 0 marks null params; a flag of 1 is followed by the size and then key/value
        // strings.
        if (params == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(params.size)
            for ((key, value) in params) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TripBookingOnExternalDeeplink> {
        override fun createFromParcel(parcel: Parcel): TripBookingOnExternalDeeplink {
            return TripBookingOnExternalDeeplink(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else {
                    LinkedHashMap<String, String>().apply {
                        repeat(parcel.readInt()) {
                            this[parcel.readString()!!] = parcel.readString()!!
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<TripBookingOnExternalDeeplink?> {
            return arrayOfNulls(size)
        }
    }
}
