/*
 * Holds optional figures for one installment, decoded by Gson from an additional_data object.
 * Every field is mutable and most default to zero.
 */
package com.valrenix.payments.network.services.cardIIn.models

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "interest" lands in cetByMonths, and interestAmount is the only field here that
 * cannot be null.
 */
data class ApmInstallmentAdditionalDataDTO(
    @SerializedName("amount")
    var amount: Double? = 0.0,

    @SerializedName("cet")
    var cet: Double? = 0.0,

    @SerializedName("interest")
    var cetByMonths: Double? = null,

    @SerializedName("installment_plan_additional_limit")
    var installmentPlanAdditionalLimit: Double? = null,

    @SerializedName("interest_amount")
    var interestAmount: Double = 0.0,

    @SerializedName("iof")
    var iof: Double? = 0.0,

    @SerializedName("quantity")
    var quantity: Int? = 0
)
