/*
 * Holds three optional link strings from the "payment_*" JSON keys and passes them through an
 * Android Parcel, written and read as three strings in the same fixed order.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LinkResourcesDTO(
    @SerializedName("payment_terms_and_conditions")
    val paymentTermsAndConditions: String?,
    @SerializedName("payment_privacy")
    val paymentPrivacy: String?,
    @SerializedName("payment_data_privacy_policy")
    val paymentDataPrivacyPolicy: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkResourcesDTO> =
            object : Parcelable.Creator<LinkResourcesDTO> {
                // No presence flag is needed because Parcel.writeString records a null and
                // readString returns it as null; swapping any two reads here would swap the links.
                override fun createFromParcel(parcel: Parcel): LinkResourcesDTO {
                    return LinkResourcesDTO(
                        paymentTermsAndConditions = parcel.readString(),
                        paymentPrivacy = parcel.readString(),
                        paymentDataPrivacyPolicy = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<LinkResourcesDTO?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * The write order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentTermsAndConditions)
        parcel.writeString(paymentPrivacy)
        parcel.writeString(paymentDataPrivacyPolicy)
    }

    override fun describeContents(): Int {
        return 0
    }
}
