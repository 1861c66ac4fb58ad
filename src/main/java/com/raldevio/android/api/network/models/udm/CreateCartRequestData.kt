/*
 * Holds four request values that the matching adapter writes and reads under snake_case JSON keys;
 * only billingCountry may be null, so it alone can be left out when decoding.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.CartSupportedFeatures
import com.raldevio.android.api.network.models.enums.PaymentProvider
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateCartRequestData(
        @Json(name = "supported_payment_providers")
        val supportedPaymentProviders: Set<PaymentProvider>,
        @Json(name = "supported_features")
        val supportedFeatures: Set<CartSupportedFeatures>,
        @Json(name = "user_currency")
        val userCurrency: String,
        @Json(name = "billing_country")
        val billingCountry: String?
)
