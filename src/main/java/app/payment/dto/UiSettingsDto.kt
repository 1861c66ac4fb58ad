/*
 * Holds one optional dark-mode flag from JSON and parcels it. A Boolean? has no direct Parcel
 * form, so it goes out as a presence int followed by 1 or 0, and UiSettingsCreator decodes the
 * same two-step layout.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UiSettingsDto(
    @SerializedName("dark_mode") val darkMode: Boolean?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "SDKUiSettingsDTO(darkMode=$darkMode)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // null writes just 0; false writes 1,0; true writes 1,1.
        out.writeInt(if (darkMode == null) 0 else 1)
        if (darkMode != null) {
            out.writeInt(if (darkMode) 1 else 0)
        }
    }

    class UiSettingsCreator : Parcelable.Creator<UiSettingsDto> {
        override fun createFromParcel(parcel: Parcel): UiSettingsDto {
            // The second readInt runs only when the flag is nonzero, and any nonzero value decodes
            // as true.
            return UiSettingsDto(if (parcel.readInt() == 0) null else (parcel.readInt() != 0))
        }

        override fun newArray(size: Int): Array<UiSettingsDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiSettingsDto> = UiSettingsCreator()
    }
}
