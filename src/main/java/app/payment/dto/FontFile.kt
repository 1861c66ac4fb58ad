/*
 * One font file, a weight and a URL, parsed by Gson and parcelled as a double followed by a
 * string. It is written inline by ExternalFont and read back through this CREATOR in the same
 * order.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FontFile(
    @SerializedName("weight")
    val weight: Double,
    @SerializedName("url")
    val url: String
) : Parcelable {

    override fun describeContents() = 0

    override fun toString() = "FontFileDTO(weight=$weight, url=$url)"

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeDouble(weight)
        writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<FontFile> {
        /**
         * readDouble must come first because writeToParcel writes the weight before the URL; url!!
         * throws if a null string was read.
         */
        override fun createFromParcel(parcel: Parcel): FontFile = FontFile(
            weight = parcel.readDouble(),
            url = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<FontFile?> = arrayOfNulls(size)
    }
}
