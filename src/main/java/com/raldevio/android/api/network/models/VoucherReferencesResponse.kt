/*
 * Holds a voucher reference and its ticket ids, bound to the JSON keys "reference" and
 * "ticket_ids".
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoucherReferencesResponse(
    @Json(name = "reference")
    val reference: String,

    @Json(name = "ticket_ids")
    val ticketIds: List<String>
)
