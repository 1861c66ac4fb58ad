/*
 * Holds the top-level SDK configuration that Gson fills from the JSON keys styles, settings,
 * internal_settings and external_fonts, and lets it travel inside an Android Parcel. writeToParcel
 * and CREATOR.createFromParcel walk the four fields in the same fixed order. Each nested object
 * writes its own fields inline into the same stream, so the bytes stay aligned only while every
 * nested writer and its creator also agree on order.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SdkSettingsDto(
    @SerializedName("styles") val styles: SdkStylesDto?,
    @SerializedName("settings") val settings: SdkSettingsObjectDto?,
    @SerializedName("internal_settings") val internalSettings: InternalSettingsDTO?,
    @SerializedName("external_fonts") val externalFonts: List<ExternalFont>?
) : Parcelable {
    override fun toString() =
        "SDKSettingsDTO(styles=$styles, settings=$settings, internalSettings=$internalSettings, externalFonts=$externalFonts)"

    override fun describeContents() = 0

    // Each nullable field is preceded by a presence flag (1 = present, 0 = null)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (styles != null) {
            dest.writeInt(1); styles.writeToParcel(dest, flags)
        } else dest.writeInt(0)
        if (settings != null) {
            dest.writeInt(1); settings.writeToParcel(dest, flags)
        } else dest.writeInt(0)
        if (internalSettings != null) {
            dest.writeInt(1); internalSettings.writeToParcel(dest, flags)
        } else dest.writeInt(0)
        if (externalFonts != null) {
            // The list goes out as the presence flag, then its size, then each element back to
            // back with no per-element flag. For example, two fonts give 1, 2, font0 fields, font1
            // fields.
            dest.writeInt(1); dest.writeInt(externalFonts.size)
            externalFonts.forEach { it.writeToParcel(dest, flags) }
        } else dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SdkSettingsDto> = object : Parcelable.Creator<SdkSettingsDto> {
            override fun createFromParcel(parcel: Parcel): SdkSettingsDto = SdkSettingsDto(
                styles = if (parcel.readInt() != 0) SdkStylesDto.CREATOR.createFromParcel(parcel) else null,
                settings = if (parcel.readInt() != 0) SdkSettingsObjectDto.CREATOR.createFromParcel(parcel) else null,
                internalSettings = if (parcel.readInt() != 0) InternalSettingsDTO.CREATOR.createFromParcel(parcel) else null,
                externalFonts = if (parcel.readInt() != 0) {
                    // An empty list is written as 1 then 0, so it reads back as an empty list
                    // rather than null.
                    val size = parcel.readInt()
                    // The size just read pre-sizes the list, and repeat consumes exactly that many
                    // elements. Any later read then starts where the writer continued.
                    ArrayList<ExternalFont>(size).also { list ->
                        repeat(size) { list.add(ExternalFont.CREATOR.createFromParcel(parcel)) }
                    }
                } else null
            )
            // Returns an all-null array of the requested length.
            override fun newArray(size: Int): Array<SdkSettingsDto?> = arrayOfNulls(size)
        }
    }
}
