/*
 * Holds a purchase's status as read from JSON: the current purchase step and tickets state, both
 * required, plus optional error, drop-in setup, new total, tokenization flag and updated charges.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.PurchaseStep
import com.raldevio.android.api.network.models.enums.TicketsState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every optional property defaults to null, so its key may be absent.
 */
@JsonClass(generateAdapter = true)
data class PurchaseStatusResponse(
    @Json(name = "purchase_step")
    val purchaseStep: PurchaseStep,
    @Json(name = "tickets_state")
    val ticketsState: TicketsState,
    @Json(name = "error")
    val error: RaldevioErrorDetails? = null,
    @Json(name = "dropin_setup")
    val dropinSetup: DropInSetup? = null,
    @Json(name = "new_total")
    val newTotal: Long? = null,
    @Json(name = "requires_tokenization")
    val requiresTokenization: Boolean? = null,
    @Json(name = "updated_charges")
    val updatedCharges: UpdatedChargesResponse? = null
)
