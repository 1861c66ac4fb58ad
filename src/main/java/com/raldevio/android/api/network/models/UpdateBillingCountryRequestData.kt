/*
 * Request body carrying one BillingCountryData, which Moshi reads and writes under the JSON key
 * billing_address.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateBillingCountryRequestData(
        @Json(name = "billing_address")
        val countryCode: BillingCountryData
)
