/*
 * Models one user purchase decoded from JSON by a Moshi-generated adapter, with each property
 * bound to its snake_case key, and converts it into a GetPurchaseResponse.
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
 * Properties without a default must be present and non-null in the JSON; those declared nullable
 * with = null may be absent and then stay null.
 */
@JsonClass(generateAdapter = true)
data class UserPurchaseResponse(
    @Json(name = "id")
    val id: Long,
    @Json(name = "uuid")
    val uuid: String,
    @Json(name = "state")
    val state: PurchaseState,
    @Json(name = "completed_at")
    val completedAt: String? = null,
    @Json(name = "delivered_at")
    val deliveredAt: String? = null,
    @Json(name = "tickets_state")
    val ticketsState: TicketsState,
    @Json(name = "trips")
    val trips: Map<String, PurchaseTripResponse>,
    @Json(name = "items")
    val items: List<PurchaseItemResponse>,
    @Json(name = "purchaser")
    val purchaser: PurchaserResponse,
    @Json(name = "charges")
    val charges: PurchasePriceResponse,
    @Json(name = "billed_totals")
    val billedTotals: List<PurchasePriceResponse>,
    @Json(name = "cancellation")
    val cancellationState: CancellationResponse? = null,
    @Json(name = "purchase_reward")
    val purchaseReward: PurchaseRewardResponse? = null,
    @Json(name = "ticket_bundle")
    val ticketBundle: TicketBundleResponse? = null
)
{
    /**
     * Copies every property across unchanged. The unnamed null follows the named cancellationState
     * argument, so it fills the GetPurchaseResponse parameter in that position, for which this
     * model holds no value.
     */
    fun toPurchaseResponse() : GetPurchaseResponse {
        return GetPurchaseResponse(
            id = id,
            uuid = uuid,
            state = state,
            completedAt = completedAt,
            deliveredAt = deliveredAt,
            ticketsState = ticketsState,
            trips = trips,
            items = items,
            purchaser = purchaser,
            charges = charges,
            billedTotals = billedTotals,
            cancellationState = cancellationState,
            null,
            purchaseReward = purchaseReward,
            ticketBundle = ticketBundle
        )
    }
}
