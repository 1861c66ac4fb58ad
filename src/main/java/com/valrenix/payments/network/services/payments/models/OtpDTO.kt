/*
 * Gson-mapped holder of an OTP value, a PIN and optional payment method details, all nullable and
 * defaulting to null, with no Parcelable support.
 */
package com.valrenix.payments.network.services.payments.models

import com.google.gson.annotations.SerializedName

data class OtpDTO(
    @SerializedName("otp")
    val otp: String? = null,
    @SerializedName("pin")
    val pin: String? = null,
    @SerializedName("payment_method_details")
    val paymentMethodDetails: PaymentMethodDetailsDTO? = null
)
