/*
 * Describes the parameter block of an event payload, mapped to snake_case JSON keys through Gson's
 * SerializedName annotations. Every field has a default, so an instance can be built naming only
 * the keys that apply. The nested required_fields state comes from RequiredFieldsEventsDTO, and
 * latitude and longitude are kept as strings.
 */
package com.valrenix.payments.network.services.core.models

import com.google.gson.annotations.SerializedName

/**
 * Only isDynamicSdk is non-nullable and defaults to false, while every other field defaults to
 * null, so an unset value stays distinct from an explicit false or empty string.
 */
data class ParamsDTO(
    @SerializedName("dynamic_sdk") val isDynamicSdk: Boolean = false,
    @SerializedName("action_required") val actionRequired: String? = null,
    @SerializedName("form_type") val formType: String? = null,
    @SerializedName("step") val step: String? = null,
    @SerializedName("reason") val reason: String? = null,
    @SerializedName("selected_payment_method") val selectedPaymentMethod: String? = null,
    @SerializedName("previous_payment_method") val previousPaymentMethod: String? = null,
    @SerializedName("current_step") val currentStep: String? = null,
    @SerializedName("previous_step") val previousStep: String? = null,
    @SerializedName("payment_status") val paymentStatus: String? = null,
    @SerializedName("enrollment_status") val enrollmentStatus: String? = null,
    @SerializedName("form_enabled") val formEnabled: Boolean? = null,
    @SerializedName("luhn_valid") val luhnValid: Boolean? = null,
    @SerializedName("bin") val bin: String? = null,
    @SerializedName("required_fields") val requiredFields: RequiredFieldsEventsDTO? = null,
    @SerializedName("latitude") val latitude: String? = null,
    @SerializedName("longitude") val longitude: String? = null,
    @SerializedName("vaulted_token") val vaultedToken: Boolean? = null,
    @SerializedName("yuno_payment_status_used") val yunoPaymentStatusUsed: Boolean? = null
)
