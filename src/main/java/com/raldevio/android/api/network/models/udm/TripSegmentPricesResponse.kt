/*
 * Links a set of segment ids to their prices; sourceName is null when source_name is absent.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripSegmentPricesResponse(
    @Json(name = "segment_ids")
    val segmentIds: List<String>,

    @Json(name = "prices")
    val prices: PricesResponse,

    @Json(name = "source_name")
    val sourceName: String? = null
)
