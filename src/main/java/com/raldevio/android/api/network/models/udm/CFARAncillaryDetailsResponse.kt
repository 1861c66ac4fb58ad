/*
 * Pairs two required objects, display data and policies, read from the JSON keys display_data and
 * policies.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CFARAncillaryDetailsResponse(
    @Json(name = "display_data")
    val displayData: AncillaryDisplayDataResponse,
    @Json(name = "policies")
    val policies: AncillaryPoliciesResponse,
)
