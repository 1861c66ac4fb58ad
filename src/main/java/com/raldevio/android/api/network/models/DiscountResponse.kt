/*
 * Holds a discount's code, a Long amount and a currency, all three non-null.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountResponse(
    @Json(name = "code") val code: String,
    @Json(name = "amount") val amount: Long,
    @Json(name = "currency") val currency: String
)
