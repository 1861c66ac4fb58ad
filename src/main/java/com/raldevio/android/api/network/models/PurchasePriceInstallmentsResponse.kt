/*
 * Pairs an installments quantity with an amount; both keys must be present, since neither has a
 * default.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchasePriceInstallmentsResponse(
        @Json(name = "quantity") val quantity: Int,
        @Json(name = "amount") val amount: Long
)
