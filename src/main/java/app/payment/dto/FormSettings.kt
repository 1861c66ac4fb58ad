/*
 * Wraps one optional nested setting object that Gson fills from autocomplete_by_zip_code and
 * Android can parcel. writeToParcel writes a presence int, and if the object exists, lets it
 * append its own fields directly into the same parcel. createFromParcel checks the int and, when
 * it is nonzero, hands the parcel straight to the nested CREATOR.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FormSettings(
    @SerializedName("autocomplete_by_zip_code")
    val autocompleteByZipCode: AutocompleteByZipCodeDto?
) : Parcelable {

    override fun describeContents() = 0

    override fun toString() = "FormSettingsDTO(autocompleteByZipCode=$autocompleteByZipCode)"

    // A presence flag (0 = null, 1 = present) precedes the nested value
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        if (autocompleteByZipCode == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The nested object writes its fields inline, not through writeParcelable, so no class
            // name is recorded and the reader must call the nested CREATOR directly.
            autocompleteByZipCode.writeToParcel(out, flags)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<FormSettings> = object : Parcelable.Creator<FormSettings> {
            // A flag of 0 returns null without touching the parcel further; otherwise the nested
            // creator consumes exactly what it wrote.
            override fun createFromParcel(parcel: Parcel): FormSettings = FormSettings(
                autocompleteByZipCode = if (parcel.readInt() == 0) null else AutocompleteByZipCodeDto.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<FormSettings?> = arrayOfNulls(size)
        }
    }
}
