/*
 * Holds the Gson-mapped "MASTERCARD" JSON array as an optional list of MastercardIntegrationDTO
 * and carries it across an Android Parcel, writing a presence flag, size and items that the
 * CREATOR reads back in the same order.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IntegrationItemDTO(
    @SerializedName("MASTERCARD")
    val mastercard: List<MastercardIntegrationDTO>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntegrationItemDTO> =
            object : Parcelable.Creator<IntegrationItemDTO> {

                // For 1, 2, item, item it reads the flag, then the size 2, then runs
                // MastercardIntegrationDTO's creator twice; 1, 0 yields an empty list, not null.
                override fun createFromParcel(parcel: Parcel): IntegrationItemDTO {
                    return IntegrationItemDTO(
                        mastercard = if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                            (MastercardIntegrationDTO.CREATOR.createFromParcel(parcel))
                        }
                    )
                }

                override fun newArray(size: Int): Array<IntegrationItemDTO?> {
                    return arrayOfNulls(size)
                }
            }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a null list, 1 a list followed by its size and items
        if (mastercard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(mastercard.size)
            mastercard.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
