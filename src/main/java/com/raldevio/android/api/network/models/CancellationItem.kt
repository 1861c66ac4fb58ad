/*
 * Holds one item picked for cancellation: its purchase item type and its numeric id, read from the
 * JSON keys type and id.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.PurchaseItemType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancellationItem(
    @Json(name = "type")
    val type: PurchaseItemType,

    @Json(name = "id")
    val id: Long
)
