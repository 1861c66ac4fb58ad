/*
 * Carries a server response that asks the client to take a further step, filled by Gson through
 * the serialized names and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must mirror each other exactly: fields go in constructor order, strings
 * directly, and every other nullable field behind an int presence flag. Nested DTOs use their own
 * writeToParcel and CREATOR, so their formats are part of this one.
 */
package com.valrenix.payments.network.services.enrollment.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valrenix.payments.network.services.core.models.RedirectDTO
import com.valrenix.payments.network.services.payments.models.OtpResponseDTO
import com.valrenix.payments.network.services.payments.models.ThreeDSecureRedirectDTO
import com.valrenix.payments.network.services.payments.models.ThreeDSecureSetupDTO

data class RequireActionDTO(
    @SerializedName("action") val action: String? = null,
    @SerializedName("redirect") val redirect: RedirectDTO? = null,
    @SerializedName("otp") val otp: OtpResponseDTO? = null,
    @SerializedName("connect_websocket") val connectWebSocket: Boolean? = null,
    @SerializedName("three_d_secure_setup") val threeDSecureSetup: ThreeDSecureSetupDTO? = null,
    @SerializedName("three_d_secure_redirect") val threeDSecureRedirect: ThreeDSecureRedirectDTO? = null,
    @SerializedName("type") val type: String? = null,
) : Parcelable {

    // Nullable values are written as a 0/1 presence flag followed by the value itself.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel.writeString accepts null and readString gives it back, so the string fields need
        // no presence flag.
        parcel.writeString(action)
        if (redirect == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            redirect.writeToParcel(parcel, flags)
        }
        if (otp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            otp.writeToParcel(parcel, flags)
        }
        if (connectWebSocket == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean takes a second int: null is written as 0, true as 1 then 1, and false as
            // 1 then 0.
            parcel.writeInt(if (connectWebSocket) 1 else 0)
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
        // type is written last, so the reader must take it only after all five flagged fields.
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Other DTOs that nest this one read it through RequireActionDTO.CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<RequireActionDTO> {
        override fun createFromParcel(parcel: Parcel): RequireActionDTO {
            // Kotlin evaluates the arguments left to right, so each readInt here takes the flag of
            // the matching field in write order. Reordering either side shifts every later read.
            return RequireActionDTO(
                parcel.readString(),
                if (parcel.readInt() == 0) null else RedirectDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else OtpResponseDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else ThreeDSecureSetupDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) ThreeDSecureRedirectDTO.CREATOR.createFromParcel(parcel) else null,
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<RequireActionDTO?> {
            return arrayOfNulls(size)
        }
    }
}
