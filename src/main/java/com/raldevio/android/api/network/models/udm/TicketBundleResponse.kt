/*
 * Holds two optional strings; each is null when its key is absent or null in the JSON.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketBundleResponse (
    @Json(name = "transit_object_jwt")
    val googlePassJwt: String? = null,
    @Json(name = "pdf_url")
    val pdfUrl: String? = null
)
