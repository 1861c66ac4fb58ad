package com.valrenix.payments.network.services.payments.models

import com.google.gson.annotations.SerializedName

/** The "bank_transfer" block of a payment or enrollment request; a field left null is not written. */
data class BankTransferInfoDTO(
    @SerializedName("bank_code") val bankCode: String? = null,
    @SerializedName("account_number") val accountNumber: String? = null,
    @SerializedName("account_type") val accountType: String? = null,
    @SerializedName("slots") val slots: String? = null,
    @SerializedName("reference") val reference: String? = null,
    @SerializedName("issuer_id") val issuerId: String? = null,
)
