/*
 * Describes one payment method inside a create-payment request, which Gson maps to snake_case JSON
 * keys. Only type is non-null; every other token, flag and nested object is nullable.
 */
package com.valrenix.payments.network.services.payments.models

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default value, so code that builds this must pass every field, passing null
 * explicitly for unused ones.
 */
data class CreatePaymentDTO(
    @SerializedName("vaulted_token") val vaultedToken: String?,
    @SerializedName("vault_on_success") val vaultOnSuccess: Boolean?,
    @SerializedName("type") val type: String,
    @SerializedName("issuer_id") val issuer_id: String?,
    @SerializedName("card") val card: CardInformationDTO?,
    @SerializedName("customer") val customer: CustomerPayerDTO?,
    @SerializedName("security_code") val securityCode: String?,
    @SerializedName("installment") val installment: InstallmentsInformationDTO?,
    @SerializedName("wallet") val wallet: WalletInformationDTO?,
    @SerializedName("ticket") val ticket: TicketInfoDTO?,
    @SerializedName("three_d_secure") val threeDSecure: ThreeDSecureDTO?,
    @SerializedName("bank_transfer")  val bankTransfer: BankTransferInfoDTO?
)
