/*
 * Holds one nullable string from the JSON key "mobile" and parcels it as a single string.
 * writeToParcel and MobileSettingsCreator each touch exactly one string, so any added field needs
 * a matching write and read at the same position.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MobileSettingsDto(
    @SerializedName("mobile") val mobile: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "SDKTypeSettingsDTO(mobile=$mobile)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString accepts null, so a missing value reads back as null.
        out.writeString(this.mobile)
    }

    class MobileSettingsCreator : Parcelable.Creator<MobileSettingsDto> {
        override fun createFromParcel(parcel: Parcel): MobileSettingsDto {
            return MobileSettingsDto(parcel.readString())
        }

        override fun newArray(size: Int): Array<MobileSettingsDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileSettingsDto> = MobileSettingsCreator()
    }
}
