/*
 * Holds an amount as a whole Long plus a currency string, both required.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SimplePriceResponse(
    @Json(name = "amount")
    val amount: Long,
    @Json(name = "currency")
    val currency: String)
