/*
 * Holds a single required name string, read and written under the JSON key name.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContractorResponse(
        @Json(name = "name")
        val name: String
)
