/*
 * Holds an ancillary's cutoff_to number and terms_and_conditions_link string, both required when
 * decoded from JSON.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AncillaryPoliciesResponse(
    @Json(name = "cutoff_to")
    val cutoffTo: Double,
    @Json(name = "terms_and_conditions_link")
    val termsAndConditionsLink: String
)
