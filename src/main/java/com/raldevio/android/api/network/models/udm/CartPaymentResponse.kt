/*
 * Holds a cart payment reply: a required provider, an optional payment-methods object under the
 * "data" key, and an optional list of supported card names, both null when absent.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.PaymentProvider
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class CartPaymentResponse(
    @Json(name = "provider") val provider: PaymentProvider,
    @Json(name = "data") val adyenPaymentMethods: JSONObject? = null,
    @Json(name = "supported_credit_cards") val supportedCreditCards: List<String>? = null
)
