/*
 * Holds SDK settings that Gson maps from the snake_case JSON keys shown, with nested DTOs for the
 * dynamic SDK, form flags and payment method list. Every parameter defaults to null, so a missing
 * key leaves its setting null.
 */
package com.valrenix.payments.network.services.core.models

import com.google.gson.annotations.SerializedName

data class SdkSettingsItemDTO (
    @SerializedName("c2p_webview_url")
    private var c2pWebViewUrl: String? = null,
    @SerializedName("headless_challenge_url")
    private var headlessChallengeUrl: String? = null,
    @SerializedName("dynamic_sdk")
    private var dynamicSdk: DynamicSdkSettingsItemDTO? = null,
    @SerializedName("only_credit_card_type")
    private var onlyCreditCardType: Boolean? = null,
    @SerializedName("unfolded_form_flags")
    private var unfoldedFormFlags: UnfoldedFormFlagsDTO? = null,
    @SerializedName("payment_method_list")
    private var paymentMethodList: PaymentMethodListDTO? = null
)
