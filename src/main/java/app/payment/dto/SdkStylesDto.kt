/*
 * Holds the three required style sections under the JSON "styles" key and parcels them in a fixed
 * order: button, global, header. The fields are non-null, so no presence flags are written. The
 * single flag that SdkSettingsDto writes before the styles block covers all three sections.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SdkStylesDto(
    @SerializedName("button") val button: SdkButtonStyleDto,
    @SerializedName("global") val global: SdkGlobalStyleDto,
    @SerializedName("header") val header: SdkHeaderStyleDto
) : Parcelable {
    override fun toString() = "SDKStylesDTO(button=$button, global=$global, header=$header)"

    override fun describeContents() = 0
    /**
     * Writes the sections back to back. createFromParcel must read them in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        button.writeToParcel(dest, flags)
        global.writeToParcel(dest, flags)
        header.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SdkStylesDto> = object : Parcelable.Creator<SdkStylesDto> {
            // Each nested creator consumes exactly its own section's bytes, leaving the Parcel
            // positioned at the next section.
            override fun createFromParcel(parcel: Parcel): SdkStylesDto = SdkStylesDto(
                button = SdkButtonStyleDto.CREATOR.createFromParcel(parcel),
                global = SdkGlobalStyleDto.CREATOR.createFromParcel(parcel),
                header = SdkHeaderStyleDto.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int): Array<SdkStylesDto?> = arrayOfNulls(size)
        }
    }
}
