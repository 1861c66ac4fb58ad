/*
 * Describes one installment: its number, an Amount and optional extra figures, all nullable for
 * Gson decoding.
 */
package com.valrenix.payments.network.services.cardIIn.models

import com.google.gson.annotations.SerializedName

data class ApmInstallmentDTO(
    @SerializedName("number")
    val number: Int? = null,

    @SerializedName("amount")
    val amount: Amount? = null,

    @SerializedName("additional_data")
    val additionalData: ApmInstallmentAdditionalDataDTO? = null

)
