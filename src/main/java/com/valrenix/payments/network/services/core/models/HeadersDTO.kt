/*
 * Maps request header values to JSON keys for Gson. Only sdkType is public; the other fields are
 * reached only through reflection or the generated data-class members.
 */
package com.valrenix.payments.network.services.core.models

import com.google.gson.annotations.SerializedName

data class HeadersDTO(
    @SerializedName("accept_language")
    private val acceptLanguage: String? = null,
    @SerializedName("platform")
    private val platform: String? = null,
    @SerializedName("sdk_type")
    val sdkType: String? = null,
    @SerializedName("x-version")
    private val xVersion: String? = null
)
