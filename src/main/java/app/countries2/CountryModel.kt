/*
 * Country entry that Gson fills from the serialized JSON keys and that can be sent through a
 * Parcel. The parcel holds the four strings in declaration order, followed directly by the phone
 * prefix's own fields. The Parcel constructor must read them back in exactly that order.
 */
package app.countries2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CountryModel (@SerializedName("country_name") val name: String,
                         @SerializedName("country_code") val code: String,
                         @SerializedName("icon_url") val iconUrl: String?,
                         @SerializedName("icon") val icon: String,
                         @SerializedName("prefix_phone") val prefixPhone: PrefixPhoneModel):Parcelable {

    /**
     * Only iconUrl may come back null; the !! on the other strings throws NullPointerException
     * when the parcel holds null there.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readString(),
            source.readString()!!,
            PrefixPhoneModel.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(code)
        writeString(iconUrl)
        writeString(icon)
        // Written inline with no null flag, so the constructor reads it straight after icon.
        prefixPhone.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountryModel> = object : Parcelable.Creator<CountryModel> {
            override fun createFromParcel(source: Parcel): CountryModel = CountryModel(source)
            override fun newArray(size: Int): Array<CountryModel?> = arrayOfNulls(size)
        }
    }
}
