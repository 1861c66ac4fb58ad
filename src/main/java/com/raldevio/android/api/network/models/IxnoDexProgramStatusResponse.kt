/*
 * Moshi-mapped model of a program status reply: an eligible flag, an optional discount and expiry
 * string, and required nested program details that hold a discount percent and an eligibility
 * length in days.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IxnoDexProgramStatusResponse(
    @Json(name = "eligible")
    val eligible: Boolean,
    @Json(name = "discount_percent")
    val discountPercent: Float?,
    @Json(name = "eligible_until")
    val eligibleUntil: String?,
    @Json(name = "program_details")
    val programDetails: ProgramDetails,
) {
    /**
     * Both nested fields are non-null, so the generated adapter rejects a reply whose
     * program_details lacks either one.
     */
    @JsonClass(generateAdapter = true)
    data class ProgramDetails(
        @Json(name = "discount_percent")
        val discountPercent: Float,
        @Json(name = "eligibility_in_days")
        val eligibilityInDays: Int,
    )
}
