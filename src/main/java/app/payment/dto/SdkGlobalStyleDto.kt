/*
 * A Gson-mapped DTO for the SDK's global theme strings, parcelled by hand in one fixed order.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** Global colours and font of the SDK settings, all as raw strings. */
data class SdkGlobalStyleDto(
    @SerializedName("accent_color") val accentColor: String?,
    @SerializedName("font_family") val fontFamily: String?,
    @SerializedName("primary_background_color") val primaryBackgroundColor: String?,
    @SerializedName("primary_button_text_color") val primaryButtonTextColor: String?,
    @SerializedName("primary_text_color") val primaryTextColor: String?,
    @SerializedName("secondary_background_color") val secondaryBackgroundColor: String?,
    @SerializedName("secondary_button_background_color") val secondaryButtonBackgroundColor: String?,
    @SerializedName("secondary_button_text_color") val secondaryButtonTextColor: String?,
    @SerializedName("secondary_text_color") val secondaryTextColor: String?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes the nine strings in declaration order; writeString also records null, so an absent
     * colour reads back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(accentColor, fontFamily, primaryBackgroundColor, primaryButtonTextColor, primaryTextColor,
            secondaryBackgroundColor, secondaryButtonBackgroundColor, secondaryButtonTextColor, secondaryTextColor)
            .forEach(dest::writeString)
    }

    companion object CREATOR : Parcelable.Creator<SdkGlobalStyleDto> {
        /**
         * Reads the nine strings back by position only. Since every field is a String, swapping
         * two entries in writeToParcel would not fail; it would quietly swap the two colours.
         */
        override fun createFromParcel(parcel: Parcel) = SdkGlobalStyleDto(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
        )
        /**
         * Parcelable.Creator requires newArray so that typed arrays of this class can be built.
         */
        override fun newArray(size: Int): Array<SdkGlobalStyleDto?> = arrayOfNulls(size)
    }
}
