/*
 * Holds cart poll metadata: links, a numeric interval and a ttl kept as a string, all of them
 * required.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartPollMetadataResponse(
    @Json(name = "links")
    val links: MetadataLinksResponse,
    @Json(name = "interval")
    val interval: Long,
    @Json(name = "ttl")
    val ttl: String
)
