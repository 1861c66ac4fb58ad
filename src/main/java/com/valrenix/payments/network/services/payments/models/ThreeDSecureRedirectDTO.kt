/*
 * Holds six nullable strings that Gson fills from snake_case JSON keys, and moves them between
 * Android components as a Parcelable. writeToParcel writes the fields in declaration order, and
 * CREATOR reads them back in that same order, so the two must always change together.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ThreeDSecureRedirectDTO(
    @SerializedName("init_url")
    val initUrl: String?,
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("redirect_url")
    val redirectUrl: String?,
    @SerializedName("success_url")
    val successUrl: String?,
    @SerializedName("error_url")
    val errorUrl: String?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Each string is written directly with no presence flag, because a Parcel can carry a null
     * string itself. If you add, drop or reorder a field here, make the same change in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(initUrl)
        parcel.writeString(accessToken)
        parcel.writeString(type)
        parcel.writeString(redirectUrl)
        parcel.writeString(successUrl)
        parcel.writeString(errorUrl)
    }

    companion object CREATOR : Parcelable.Creator<ThreeDSecureRedirectDTO> {

        /**
         * The reads are positional, so the n-th readString fills the n-th constructor argument,
         * matching the write order above.
         */
        override fun createFromParcel(parcel: Parcel): ThreeDSecureRedirectDTO {
            return ThreeDSecureRedirectDTO(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ThreeDSecureRedirectDTO?> {
            return arrayOfNulls(size)
        }

    }

}
