/*
 * Holds an optional regular price read from the regular_price JSON key of partner data.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.udm.SimplePriceResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AncillaryPartnerData(
    @Json(name = "regular_price")
    val price: SimplePriceResponse?
)
