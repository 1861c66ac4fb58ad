/*
 * Fare entry of a searched trip. Its four properties have no defaults, so Moshi rejects JSON that
 * lacks any of the keys.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.TermsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchedTripFareResponse(
    @Json(name = "xid") val xid: String,
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "terms") val terms: TermsResponse
)
