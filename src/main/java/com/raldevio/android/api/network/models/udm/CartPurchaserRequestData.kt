/*
 * Wraps purchaser data in a JSON object under the single required key purchaser.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartPurchaserRequestData(
    @Json(name = "purchaser")
    val purchaser: PurchaserData
)
