/*
 * Gson-mapped pair of an optional wallet and an optional type string.
 */
package com.valrenix.payments.network.services.payments.models

import com.google.gson.annotations.SerializedName

data class PaymentMethodDetailsDTO(
    @SerializedName("wallet") val wallet: WalletDTO?,
    @SerializedName("type") val type: String?
)
