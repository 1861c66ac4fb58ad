/*
 * Carries request metadata as a data class whose JSON keys are set by SerializedName. publicApiKey
 * and language are private, so only Gson reflection and the generated data-class members reach
 * them.
 */
package com.valrenix.payments.network.services.core.models

import com.google.gson.annotations.SerializedName

data class EventMetaDataDTO(
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("public_api_key")
    private val publicApiKey: String? = null,
    @SerializedName("language")
    private val language: String? = null,
    @SerializedName("document_type")
    val documentType: String? = null,
    @SerializedName("document_number")
    val documentNumber: String? = null,
    @SerializedName("document_regex")
    val documentRegex: String? = null,
    @SerializedName("document_function")
    val documentFunction: String? = null
)
