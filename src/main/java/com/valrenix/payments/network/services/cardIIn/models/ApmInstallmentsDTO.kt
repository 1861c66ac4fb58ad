/*
 * Groups installments under an id, type and description as decoded by Gson. If the installments
 * key is missing, the list stays at its null default.
 */
package com.valrenix.payments.network.services.cardIIn.models

import com.google.gson.annotations.SerializedName

data class ApmInstallmentsDTO(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("description")
    val description: String? = null,


    @SerializedName("installments")
    val installments: List<ApmInstallmentDTO>? = null
)
