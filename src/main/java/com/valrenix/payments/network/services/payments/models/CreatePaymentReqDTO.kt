/*
 * Wraps one CreatePaymentDTO under the JSON key payment_method.
 */
package com.valrenix.payments.network.services.payments.models

import com.google.gson.annotations.SerializedName

data class CreatePaymentReqDTO (
    @SerializedName("payment_method") val paymentMethod: CreatePaymentDTO
)
