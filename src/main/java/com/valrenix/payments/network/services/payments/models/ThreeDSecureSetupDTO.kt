/*
 * Holds four nullable strings and a nullable Long timeout, mapped by Gson from JSON and carried
 * through a Parcel. The strings go out and back in by position, while the timeout is preceded by
 * an Int flag. Keep writeToParcel and createFromParcel in the same field order with the same flag
 * layout.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ThreeDSecureSetupDTO(
    @SerializedName("three_d_secure_setup_id")
    val threeDSecureSetupId: String?,
    @SerializedName("collect_url")
    val collectUrl: String?,
    @SerializedName("token")
    val token: String?,
    @SerializedName("provider_id")
    val providerId: String?,
    @SerializedName("timeout")
    val timeout: Long?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(threeDSecureSetupId)
        parcel.writeString(collectUrl)
        parcel.writeString(token)
        parcel.writeString(providerId)

        // A Long cannot carry null, so an Int flag comes first. Flag 0 means absent and nothing
        // follows it, while flag 1 means a Long follows. For example, a timeout of 30000 writes 1
        // and then 30000.
        if (timeout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(timeout)
        }
    }

    companion object CREATOR : Parcelable.Creator<ThreeDSecureSetupDTO> {

        override fun createFromParcel(parcel: Parcel): ThreeDSecureSetupDTO {
            // The flag read and the readLong both run inside the last argument, after the four
            // strings, which mirrors the write order.
            return ThreeDSecureSetupDTO(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
            )

        }

        override fun newArray(size: Int): Array<ThreeDSecureSetupDTO?> {
            return arrayOfNulls(size)
        }

    }

}
