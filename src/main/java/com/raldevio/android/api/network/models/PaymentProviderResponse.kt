/*
 * Models a payment-provider payload as a sealed family: each subclass passes its own fixed
 * PaymentProvider value to the base, so which subclass is built decides the provider. None of the
 * subclasses takes the provider as a constructor parameter. Spreedly carries card brand names,
 * Adyen a raw JSONObject of methods, Yuno a checkout session, and the unknown variant only a raw
 * provider name.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.PaymentProvider
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.json.JSONObject

sealed class PaymentProviderResponse(
    @Json(name = "provider")
    val provider: PaymentProvider
) {

    @JsonClass(generateAdapter = true)
    data class SpreedlyPaymentProviderResponse(
        @Json(name = "supported_credit_cards")
        val supportedCreditCards: List<String>,
        @Json(name = "installments_supported")
        val installmentsSupported: Boolean? = null
    ) : PaymentProviderResponse(PaymentProvider.SPREEDLY)

    @JsonClass(generateAdapter = true)
    data class AdyenPaymentProviderResponse(
        @Json(name = "data")
        val adyenPaymentMethods: JSONObject,
        @Json(name = "installments_supported")
        val installmentsSupported: Boolean? = null
    ) : PaymentProviderResponse(PaymentProvider.ADYEN)

    @JsonClass(generateAdapter = true)
    data class YunoPaymentProviderResponse(
        @Json(name = "checkout_session")
        val checkoutSession: String,
        @Json(name = "country_code")
        val countryCode: String? = null
    ) : PaymentProviderResponse(PaymentProvider.YUNO)

    /**
     * Here the "provider" key is read as a plain nullable string, while the base field of the same
     * JSON name stays UNKNOWN.
     */
    @JsonClass(generateAdapter = true)
    data class UnknownPaymentProviderResponse(
        @Json(name = "provider")
        val providerName: String? = null
    ) : PaymentProviderResponse(PaymentProvider.UNKNOWN)
}
