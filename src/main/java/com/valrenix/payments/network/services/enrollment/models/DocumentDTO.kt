/*
 * Holds an identity document's number and type, both nullable strings under snake_case keys.
 */
package com.valrenix.payments.network.services.enrollment.models

import com.google.gson.annotations.SerializedName

data class DocumentDTO(
    @SerializedName("document_number")
    private val documentNumber: String? = null,
    @SerializedName("document_type")
    private val documentType: String? = null,
)
