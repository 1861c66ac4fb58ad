/*
 * Models search metadata with a default for every field: links defaults to a SearchLinksResponse
 * with all links null, and displayOptions defaults to an empty list but may still be null when the
 * JSON carries null.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.SearchDisplayOption
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchMetadataResponse(
    @Json(name = "links")
    val links: SearchLinksResponse = SearchLinksResponse(null),
    @Json(name = "complete")
    val isComplete: Boolean? = null,
    @Json(name = "interval")
    val interval: Long? = null,
    @Json(name = "ttl")
    val ttl: String? = null,
    @Json(name = "display_options")
    val displayOptions: List<SearchDisplayOption>? = emptyList()
)
