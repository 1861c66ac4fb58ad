/*
 * Holds purchaser details under snake_case JSON keys; phone and opt_in_marketing may be omitted,
 * defaulting to null and false.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaserData(
        @Json(name = "first_name") val firstName: String,
        @Json(name = "last_name") val lastName: String,
        @Json(name = "email") val email: String,
        @Json(name = "phone") val phone: String? = null,
        @Json(name = "opt_in_marketing") val optInMarketing: Boolean = false
)
