/*
 * Holds one country entry for choosing a phone prefix: the numeric calling code, the ISO
 * two-letter code, a flag emoji and a display name. It passes through an Android Parcel by writing
 * the int and then the three strings, and CREATOR reads them back in that exact order.
 */
package com.raldevio.android.domain.models

import android.os.Parcel
import android.os.Parcelable

data class PhoneNumberCountryCode(
        val phoneCountryCode: Int,
        val iso2CountryCode: String,
        val flagEmoji: String,
        val countryName: String) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel, since Parcel fields carry no
     * names and a mismatch would shift values into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(phoneCountryCode)
        dest.writeString(iso2CountryCode)
        dest.writeString(flagEmoji)
        dest.writeString(countryName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneNumberCountryCode> =
                object : Parcelable.Creator<PhoneNumberCountryCode> {
                    override fun createFromParcel(source: Parcel): PhoneNumberCountryCode =
                            PhoneNumberCountryCode(
                                    source.readInt(),
                                    source.readString()!!,
                                    source.readString()!!,
                                    source.readString()!!
                            )

                    override fun newArray(size: Int): Array<PhoneNumberCountryCode?> = arrayOfNulls(size)
                }
    }
}
