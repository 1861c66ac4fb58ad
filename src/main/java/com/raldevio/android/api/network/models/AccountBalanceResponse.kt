/*
 * Account balance read from JSON: a long amount under the key value, and a currency string.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountBalanceResponse(
        @Json(name = "value") val amount: Long,
        @Json(name = "currency") val currency: String)
