/*
 * Holds one purchase decoded from JSON by Moshi, each property bound to its snake_case key through
 * @Json. Trips arrive as a JSON object keyed by string, so they decode to a map rather than a
 * list.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.PurchaseState
import com.raldevio.android.api.network.models.enums.TicketsState
import com.raldevio.android.api.network.models.udm.PurchaseItemResponse
import com.raldevio.android.api.network.models.udm.PurchaseTripResponse
import com.raldevio.android.api.network.models.udm.TicketBundleResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at build time. An absent key takes the Kotlin default, so a missing
 * discounts key yields an empty list. A missing or null value for a non-null property without a
 * default, such as id or charges, makes decoding throw JsonDataException.
 */
@JsonClass(generateAdapter = true)
data class GetPurchaseResponse(
    @Json(name = "id") val id: Long,
    @Json(name = "uuid") val uuid: String,
    @Json(name = "state") val state: PurchaseState,
    @Json(name = "completed_at") val completedAt: String? = null,
    @Json(name = "delivered_at") val deliveredAt: String? = null,
    @Json(name = "tickets_state") val ticketsState: TicketsState,
    @Json(name = "trips") val trips: Map<String, PurchaseTripResponse>,
    @Json(name = "items") val items: List<PurchaseItemResponse>,
    @Json(name = "purchaser") val purchaser: PurchaserResponse,
    @Json(name = "charges") val charges: PurchasePriceResponse,
    @Json(name = "billed_totals") val billedTotals: List<PurchasePriceResponse>,
    @Json(name = "cancellation") val cancellationState: CancellationResponse? = null,
    @Json(name = "stats") val stats: PurchaseStatsResponse?,
    @Json(name = "purchase_reward") val purchaseReward: PurchaseRewardResponse? = null,
    @Json(name = "ticket_bundle") val ticketBundle: TicketBundleResponse? = null,
    @Json(name = "discounts") val discounts: List<DiscountResponse> = emptyList()
)
