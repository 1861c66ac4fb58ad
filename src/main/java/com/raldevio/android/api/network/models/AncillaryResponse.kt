/*
 * Describes one ancillary item read from JSON. The id, product id, category and price are
 * required. The display data, partner data and mutual exclusivity id may be null or absent.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.udm.SimplePriceResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AncillaryResponse(
    @Json(name = "id")
    val id: String,

    @Json(name = "product_id")
    val productId: String,

    @Json(name = "category")
    val category: String,

    @Json(name = "price")
    val price: SimplePriceResponse,

    @Json(name = "display_data")
    val displayData: AncillaryDisplayData?,

    @Json(name = "partner_data")
    val partnerData: AncillaryPartnerData?,

    @Json(name = "mutual_exclusivity_id")
    val mutualExclusivityId: Int?
)
