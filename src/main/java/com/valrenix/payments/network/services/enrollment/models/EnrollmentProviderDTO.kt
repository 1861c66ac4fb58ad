/*
 * Describes the next action the enrollment provider asks for, with optional redirect and 3-D
 * Secure setup or redirect data, mapped from JSON by Gson and carried as a Parcelable. Both parcel
 * methods walk the fields in constructor order, and an int presence flag comes before each
 * nullable nested object.
 */
package com.valrenix.payments.network.services.enrollment.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valrenix.payments.network.services.core.models.RedirectDTO
import com.valrenix.payments.network.services.payments.models.ThreeDSecureRedirectDTO
import com.valrenix.payments.network.services.payments.models.ThreeDSecureSetupDTO

data class EnrollmentProviderDTO(
    @SerializedName("action") val action: String,
    @SerializedName("redirect") val redirect: RedirectDTO?,
    @SerializedName("three_d_secure_setup") val threeDSecureSetup: ThreeDSecureSetupDTO?,
    @SerializedName("three_d_secure_redirect") val threeDSecureRedirect: ThreeDSecureRedirectDTO?,
    @SerializedName("type") val type: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // action is non-null and written first, so the reader forces it with !!.
        parcel.writeString(action)
        // A 0 flag marks an absent redirect. A 1 flag is followed by the redirect's own fields,
        // which must be read completely before the next flag.
        if (redirect == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            redirect.writeToParcel(parcel, flags)
        }
        if (threeDSecureSetup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            threeDSecureSetup.writeToParcel(parcel, flags)
        }
        if (threeDSecureRedirect == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            threeDSecureRedirect.writeToParcel(parcel, flags)
        }
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnrollmentProviderDTO> {
        override fun createFromParcel(parcel: Parcel): EnrollmentProviderDTO {
            // Each flag decides whether a nested object is decoded, so a missing or extra flag
            // shifts type and every later read.
            return EnrollmentProviderDTO(
                parcel.readString()!!,
                parcel.readInt().let {
                    if (it == 0) null else RedirectDTO.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0) null else ThreeDSecureSetupDTO.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0) null else ThreeDSecureRedirectDTO.CREATOR.createFromParcel(parcel)
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EnrollmentProviderDTO?> {
            return arrayOfNulls(size)
        }
    }
}
