/*
 * Says whether a trip is sellable and carries its links, from the JSON keys sellable and links.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripMetadataResponse(
    @Json(name = "sellable")
    val sellable: Boolean,
    @Json(name = "links")
    val links: MetadataLinksResponse
)
