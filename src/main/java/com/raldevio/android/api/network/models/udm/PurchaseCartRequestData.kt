/*
 * Request body for buying a cart: a cart id, optional payment data, a delayable flag, a token and
 * a locale. Each is mapped to a snake_case JSON name for the generated adapter.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

const val PURCHASE_CART_PAYMENT_TYPE_KEY: String = "provider"

@JsonClass(generateAdapter = true)
data class PurchaseCartRequestData(
    @Json(name = "cart_id")
    val cartId: String,

    @Json(name = "payment")
    val payment: PurchaseCartPaymentRequestData?,

    @Json(name = "delayable")
    val delayable: Boolean,

    @Json(name = "forter_token")
    val forterToken: String,

    @Json(name = "locale")
    val locale: String,
)
