/*
 * Moshi decodes this from a balance object: total and currency are required, and a missing details
 * key yields null.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserRedeemableBalanceResponse(
    @param:Json(name = "total") val total: Long,
    @param:Json(name = "currency") val currency: String,
    @param:Json(name = "details") val details: RedeemableBalanceDetailsResponse? = null
)
