/*
 * Holds six nullable address fields that Gson fills from snake_case JSON keys through
 * @SerializedName, and lets Android pass them between components as a Parcelable. writeToParcel
 * writes each field as one string in declaration order, and AddressAutocompleteCreator reads them
 * back in that same order into the constructor, so the two sequences must stay aligned.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AddressAutocompleteDto(
    @SerializedName("address_line_1") val addressLine1: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("zip_code") val zipCode: String?,
    @SerializedName("neighborhood") val neighborhood: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "AddressAutocompleteDTO(addressLine1=$addressLine1, country=$country, state=$state, city=$city, zipCode=$zipCode, neighborhood=$neighborhood)"
    }

    /**
     * writeString and readString both carry null, so absent JSON fields stay null after the round
     * trip; a new field has to go in at the same position here and in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(addressLine1)
        out.writeString(country)
        out.writeString(state)
        out.writeString(city)
        out.writeString(zipCode)
        out.writeString(neighborhood)
    }

    class AddressAutocompleteCreator : Parcelable.Creator<AddressAutocompleteDto> {
        override fun createFromParcel(parcel: Parcel): AddressAutocompleteDto {
            return AddressAutocompleteDto(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<AddressAutocompleteDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressAutocompleteDto> = AddressAutocompleteCreator()
    }
}
