/*
 * Holds a fare with its xid, name and terms; all three are required and non-null, with no
 * defaults.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.TermsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FareResponse(
    @Json(name = "xid") val xid: String,
    @Json(name = "name") val name: String,
    @Json(name = "terms") val terms: TermsResponse,
)
