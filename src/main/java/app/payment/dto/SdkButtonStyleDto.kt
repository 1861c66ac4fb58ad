/*
 * A Gson-mapped DTO that writes and reads its own Parcel by hand, so the write order and the read
 * order must match field for field.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** Button style block of the SDK settings; nullable ints travel with writeValue so null survives. */
data class SdkButtonStyleDto(
    @SerializedName("border_size") val borderSize: Int?,
    @SerializedName("corner_radius") val cornerRadius: Int?,
    @SerializedName("font_size") val fontSize: Int?,
    @SerializedName("font_weight") val fontWeight: Int?,
    @SerializedName("primary_border_color") val primaryBorderColor: String?,
    @SerializedName("secondary_border_color") val secondaryBorderColor: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order is borderSize, cornerRadius, fontSize and fontWeight, then the two border colours;
        // createFromParcel reads them back in exactly this sequence.
        listOf(borderSize, cornerRadius, fontSize, fontWeight).forEach(dest::writeValue)
        dest.writeString(primaryBorderColor)
        dest.writeString(secondaryBorderColor)
    }

    companion object CREATOR : Parcelable.Creator<SdkButtonStyleDto> {
        /**
         * readValue(null) uses the default class loader, which is enough for boxed Integers. If
         * the order drifted, a String would be cast to Int here and throw.
         */
        override fun createFromParcel(parcel: Parcel) = SdkButtonStyleDto(
            parcel.readValue(null) as Int?, parcel.readValue(null) as Int?, parcel.readValue(null) as Int?,
            parcel.readValue(null) as Int?, parcel.readString(), parcel.readString()
        )
        override fun newArray(size: Int): Array<SdkButtonStyleDto?> = arrayOfNulls(size)
    }
}
