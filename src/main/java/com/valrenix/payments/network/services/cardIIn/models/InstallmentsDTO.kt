/*
 * Gson target whose JSON keys installments and id map to installment and code.
 */
package com.valrenix.payments.network.services.cardIIn.models

import com.google.gson.annotations.SerializedName

internal data class InstallmentsDTO(
    @SerializedName("installments") var installment: List<Installment>,
    @SerializedName("id") var code: String?
)
