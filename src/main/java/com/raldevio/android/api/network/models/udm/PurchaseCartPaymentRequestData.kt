/*
 * Models the provider-specific payment data sent when purchasing a cart, as a sealed hierarchy.
 * Each of the three subclasses fixes the provider it passes to the base constructor. Adyen and
 * Spreedly carry their payload as a JSONObject, while Yuno's fields are all optional.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.PaymentProvider
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.json.JSONObject

sealed class PurchaseCartPaymentRequestData(
    @Json(name = "provider") val provider: PaymentProvider
) {

    @JsonClass(generateAdapter = true)
    data class AdyenCartPaymentRequestData(
        @Json(name = "data") val data: JSONObject,
        @Json(name = "return_url") val returnUrl: String,
        @Json(name = "origin_url") val originUrl: String = "https://www.travel.example"
    ) : PurchaseCartPaymentRequestData(PaymentProvider.ADYEN)

    @JsonClass(generateAdapter = true)
    data class SpreedlyPaymentRequestData(
        @Json(name = "data") val data: JSONObject,
        @Json(name = "return_url") val returnUrl: String
    ) : PurchaseCartPaymentRequestData(PaymentProvider.SPREEDLY)

    /**
     * Every field has a default, so YunoPaymentRequestData() yields null token, details and
     * session along with the fixed returnUrl.
     */
    @JsonClass(generateAdapter = true)
    data class YunoPaymentRequestData(
        @Json(name = "one_time_token") val oneTimeToken: String? = null,
        @Json(name = "payment_method_details") val paymentMethodDetails: YunoPaymentMethodDetails? = null,
        @Json(name = "checkout_session") val checkoutSession: String? = null,
        @Json(name = "return_url") val returnUrl: String = "https://www.travel.example"
    ) : PurchaseCartPaymentRequestData(PaymentProvider.YUNO)
}
