/*
 * Forms the enrollment request body from card, payer (sent under "customer_payer"), wallet,
 * one-time password and bank transfer details. Every part defaults to null, so a caller passes
 * only the parts it has.
 */
package com.valrenix.payments.network.services.enrollment.models

import com.google.gson.annotations.SerializedName
import com.valrenix.payments.network.services.payments.models.BankTransferInfoDTO
import com.valrenix.payments.network.services.payments.models.WalletInformationDTO

data class EnrollBodyDTO(
    @SerializedName("card")
    private val card: CardDTO? = null,
    @SerializedName("customer_payer")
    private val customer: CustomerDTO? = null,
    @SerializedName("wallet")
    private val wallet: WalletInformationDTO? = null,
    @SerializedName("otp")
    private val otp: String? = null,
    @SerializedName("bank_transfer")
    private val bankTransferInfo: BankTransferInfoDTO? = null
)
