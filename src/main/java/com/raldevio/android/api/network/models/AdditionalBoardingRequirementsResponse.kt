/*
 * Response listing optional external link strings, which is null when the key is missing.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalBoardingRequirementsResponse(@param:Json(name = "external_links") val externalLinks: List<String>? = null)
