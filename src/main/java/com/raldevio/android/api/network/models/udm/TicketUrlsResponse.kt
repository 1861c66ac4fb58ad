/*
 * Moshi-mapped ticket download links (PDF, pkpass and transit object JWT), each null when its key
 * is absent.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketUrlsResponse(
    @Json(name = "pdf") val pdf: String? = null,
    @Json(name = "pkpass") val pkpass: String? = null,
    @Json(name = "transit_object_jwt") val googlePassJwt: String? = null
)
