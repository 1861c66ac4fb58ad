/*
 * Carries a three-part size parsed from the single-letter JSON keys h, w and l, and flattens it
 * into an Android Parcel as three ints. writeToParcel and createFromParcel must keep the same
 * height, width, length order, because the parcel holds only positional values.
 */
package com.raldevio.android.api.network.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DimensionsResponse(
    @Json(name = "h") val height: Int,
    @Json(name = "w") val width: Int,
    @Json(name = "l") val length: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(height)
        dest.writeInt(width)
        dest.writeInt(length)
    }

    class Creator : Parcelable.Creator<DimensionsResponse> {
        /**
         * Reads the ints back in the order writeToParcel wrote them; changing either side alone
         * would transpose dimensions.
         */
        override fun createFromParcel(parcel: Parcel): DimensionsResponse {
            return DimensionsResponse(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DimensionsResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, the name Android looks up when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DimensionsResponse> =
            Creator()
    }
}
