/*
 * Data carrier for a cart purchase result; Moshi maps snake_case JSON keys to these properties,
 * and userId is optional.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartPurchaseResponse(
    @Json(name = "purchase_id") val purchaseId: Long,
    @Json(name = "purchase_uuid") val purchaseUuid: String,
    @Json(name = "user_id") val userId: String? = null
)
