/*
 * Carries the cash and loyalty amounts from the "cash" and "loyalty" keys, each null when absent.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedeemableBalanceDetailsResponse(
        @Json(name = "cash")
        val cash: Long? = null,
        @Json(name = "loyalty")
        val loyalty: Long? = null
)
