/*
 * A hand-parcelled header theme DTO that mixes nullable ints with one colour string.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** Header style block of the SDK settings. */
data class SdkHeaderStyleDto(
    @SerializedName("font_size") val fontSize: Int?,
    @SerializedName("font_weight") val fontWeight: Int?,
    @SerializedName("logo_border_color") val logoBorderColor: String?,
    @SerializedName("logo_border_size") val logoBorderSize: Int?,
    @SerializedName("logo_corner_radius") val logoCornerRadius: Int?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Order is fontSize, fontWeight, logoBorderColor, logoBorderSize, then logoCornerRadius; the
     * ints go through writeValue and the colour through writeString.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(fontSize)
        dest.writeValue(fontWeight)
        dest.writeString(logoBorderColor)
        dest.writeValue(logoBorderSize)
        dest.writeValue(logoCornerRadius)
    }

    companion object CREATOR : Parcelable.Creator<SdkHeaderStyleDto> {
        /**
         * Reads in the same order: the string sits third, between the two pairs of boxed ints, so
         * each readValue or readString must stay in its place.
         */
        override fun createFromParcel(parcel: Parcel) = SdkHeaderStyleDto(
            parcel.readValue(null) as Int?, parcel.readValue(null) as Int?, parcel.readString(),
            parcel.readValue(null) as Int?, parcel.readValue(null) as Int?
        )
        override fun newArray(size: Int): Array<SdkHeaderStyleDto?> = arrayOfNulls(size)
    }
}
