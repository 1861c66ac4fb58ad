/*
 * Carries the required set of payment providers, serialized under the JSON key
 * "supported_payment_providers".
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.PaymentProvider
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateCartRequestData(
    @Json(name = "supported_payment_providers") val supportedPaymentProviders: Set<PaymentProvider>,
)
