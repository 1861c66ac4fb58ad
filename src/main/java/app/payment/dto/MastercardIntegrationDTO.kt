/*
 * Describes one Mastercard entry, a country and its allowed card brands, and copies it through an
 * Android Parcel as a string followed by a string list.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MastercardIntegrationDTO(
    @SerializedName("country")
    val country: String?,
    @SerializedName("allowed_card_brands")
    val allowedCardBrands: List<String>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MastercardIntegrationDTO> =
            object : Parcelable.Creator<MastercardIntegrationDTO> {
                // Arguments are positional, so country is read first and then the list;
                // createStringArrayList rebuilds what writeStringList wrote and gives null when a
                // null list was written.
                override fun createFromParcel(parcel: Parcel): MastercardIntegrationDTO {
                    return MastercardIntegrationDTO(
                        parcel.readString(),
                        parcel.createStringArrayList()
                    )
                }

                override fun newArray(size: Int): Array<MastercardIntegrationDTO?> {
                    return arrayOfNulls(size)
                }
            }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country)
        parcel.writeStringList(allowedCardBrands)
    }

    override fun describeContents(): Int {
        return 0
    }
}
