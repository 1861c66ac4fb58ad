/*
 * Holds a list of payment methods and an optional event log config, filled from JSON keys by Gson
 * and passed between Android components through Parcel. Write and read follow one order: list
 * size, each element, then a 0/1 presence flag before the optional config.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valrenix.payments.network.services.core.models.EventLogConfigDTO

data class PaymentMethodDTOResponse(
    @SerializedName("payment_methods") val paymentMethodsDTO: List<PaymentMethodDTO>,
    @SerializedName(value = "event") val eventConfig: EventLogConfigDTO?,
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size prefix tells createFromParcel how many elements to read back; two methods write
        // 2 and then two element bodies.
        parcel.writeInt(paymentMethodsDTO.size)
        paymentMethodsDTO.forEach { it.writeToParcel(parcel, flags) }
        if (eventConfig == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            eventConfig.writeToParcel(parcel, flags)
        }
    }

    /**
     * The companion is named CREATOR because Android's Parcelable machinery looks up a static
     * field with that name.
     */
    companion object CREATOR : Parcelable.Creator<PaymentMethodDTOResponse> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodDTOResponse {
            val paymentMethodsSize = parcel.readInt()
            val mutableList = mutableListOf<PaymentMethodDTO>()
            for(i in 0 until paymentMethodsSize) mutableList.add(PaymentMethodDTO.CREATOR.createFromParcel(parcel))
            val eventConfig = if (parcel.readInt() == 0) null else EventLogConfigDTO.CREATOR.createFromParcel(parcel)
            return PaymentMethodDTOResponse(mutableList, eventConfig)
        }
        override fun newArray(size: Int): Array<PaymentMethodDTOResponse?> = arrayOfNulls(size)
    }
}
