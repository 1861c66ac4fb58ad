/*
 * Carries card details mapped to the snake_case JSON keys shown, with the expiry month and year as
 * integers. The properties are private and default to null, so callers fill only the fields they
 * have through the constructor.
 */
package com.valrenix.payments.network.services.enrollment.models

import com.google.gson.annotations.SerializedName

data class CardDTO(
    @SerializedName("expiration_month")
    private val expirationMonth: Int? = null,
    @SerializedName("expiration_year")
    private val expirationYear: Int? = null,
    @SerializedName("holder_name")
    private val holderName: String? = null,
    @SerializedName("number")
    private val number: String? = null,
    @SerializedName("brand")
    private val brand: String? = null,
    @SerializedName("security_code")
    private val securityCode: String? = null,
    @SerializedName("type")
    private val type: String? = null,
)
