/*
 * Models the cart that the API returns, and each property is bound to a snake_case JSON key
 * through its @Json name.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.AccountBalanceResponse
import com.raldevio.android.api.network.models.BillingAddressResponse
import com.raldevio.android.api.network.models.PaymentProviderResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Purchaser, payment providers, reward and billing address are nullable, so they may be absent or
 * null, while the other four properties are required.
 */
@JsonClass(generateAdapter = true)
data class CartResponse(
    @Json(name = "id") val id: String,
    @Json(name = "purchaser") val purchaser: PurchaserData?,
    @Json(name = "items") val items: List<CartItemResponse>,
    @Json(name = "charges") val charges: ChargesResponse,
    @Json(name = "payment_providers") val paymentProviders: List<PaymentProviderResponse>?,
    @Json(name = "metadata") val metadata: CartPollMetadataResponse,
    @Json(name = "cart_reward") val reward: AccountBalanceResponse?,
    @Json(name = "billing_address") val billingAddress: BillingAddressResponse?,
)
