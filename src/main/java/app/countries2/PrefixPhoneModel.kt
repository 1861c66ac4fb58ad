/*
 * Phone prefix and its validation pattern string, filled by Gson from the prefix and regex keys
 * and parcelled as two strings, name first; CountryModel embeds these fields inside its own
 * parcel.
 */
package app.countries2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PrefixPhoneModel(@SerializedName("prefix") val name: String,
                            @SerializedName("regex")
                            val regexValidator: String
):Parcelable {

    /**
     * Reads in write order; a null in either slot throws on the !!.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(regexValidator)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrefixPhoneModel> = object : Parcelable.Creator<PrefixPhoneModel> {
            override fun createFromParcel(source: Parcel): PrefixPhoneModel = PrefixPhoneModel(source)
            override fun newArray(size: Int): Array<PrefixPhoneModel?> = arrayOfNulls(size)
        }
    }
}
