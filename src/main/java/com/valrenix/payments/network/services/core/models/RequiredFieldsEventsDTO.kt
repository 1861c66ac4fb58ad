/*
 * Records which form inputs are required, as one nullable Boolean per JSON key, and is nested in
 * ParamsDTO under required_fields. None of the flags has a default, so code that constructs it
 * must pass all nine.
 */
package com.valrenix.payments.network.services.core.models

import com.google.gson.annotations.SerializedName

data class RequiredFieldsEventsDTO(
    @SerializedName("document") val document: Boolean?,
    @SerializedName("email") val email: Boolean?,
    @SerializedName("first_name") val firstName: Boolean?,
    @SerializedName("last_name") val lastName: Boolean?,
    @SerializedName("security_code") val securityCode: Boolean?,
    @SerializedName("phone") val phone: Boolean?,
    @SerializedName("installment") val installment: Boolean?,
    @SerializedName("billing_address") val billingAddress: Boolean?,
    @SerializedName("issuers") val issuers: Boolean?,
)
