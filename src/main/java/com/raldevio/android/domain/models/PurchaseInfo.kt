/*
 * A purchase's numeric id, UUID and status, read from snake_case JSON keys. generateAdapter makes
 * Moshi use PurchaseInfoJsonAdapter.
 */
package com.raldevio.android.domain.models

import com.raldevio.android.api.network.models.PurchaseStatusResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseInfo(
    @Json(name = "purchase_id") val purchaseId: Long,
    @Json(name = "purchase_uuid") val purchaseUUID: String,
    @Json(name = "status") val status: PurchaseStatusResponse
)
