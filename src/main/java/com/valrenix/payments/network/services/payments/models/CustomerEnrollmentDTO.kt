/*
 * Carries one customer_session string that Gson fills from JSON and that moves between Android
 * components as a Parcelable.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CustomerEnrollmentDTO (
    @SerializedName("customer_session") val customerSession: String? = null
) : Parcelable {

    /**
     * The parcel holds just this one string, which may be null, so createFromParcel reads exactly
     * one string back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customerSession)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerEnrollmentDTO> {
        override fun createFromParcel(parcel: Parcel): CustomerEnrollmentDTO {
            return CustomerEnrollmentDTO(
                parcel.readString()
            )
        }

        /**
         * Gives the Parcelable framework an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<CustomerEnrollmentDTO?> {
            return arrayOfNulls(size)
        }
    }
}
