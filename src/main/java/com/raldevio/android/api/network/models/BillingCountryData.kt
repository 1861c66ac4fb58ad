/*
 * Holds one required country code string, mapped from the JSON key country_code.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillingCountryData(@Json(name = "country_code") val countryCode: String)
